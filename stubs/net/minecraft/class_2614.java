// Stand-in for the game's hopper block entity: a container that pulls item entities in.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2614 implements class_1263 {
    public final List<class_1799> items = new ArrayList<>();

    @Override
    public boolean add(class_1799 stack) {
        return items.add(stack);
    }

    /** The item entity's stack moves into the container, and the entity is removed. */
    public static boolean method_11247(class_1263 container, class_1542 itemEntity) {
        // The move is all or nothing here; the game can move part of a stack.
        if (!container.add(itemEntity.stack)) {
            return false;
        }
        itemEntity.discard();
        return true;
    }
}
