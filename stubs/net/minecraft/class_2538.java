// Stand-in for the game's tripwire string block.
package net.minecraft;

public class class_2538 extends class_2248 {
    public class_2538() {
        super(false, class_2741.field_12484);
    }

    /**
     * Entity inside: the string is powered, then each hook that faces along the string toward it
     * calculates its state.
     */
    public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity, class_10774 effectApplier, boolean flag) {
        // This stub powers the string for any entity and never unpowers it; the game checks which
        // entities are inside and rechecks later.
        level.setBlock(pos, state.with(class_2741.field_12484, true));
        for (class_2350 facing : class_2350.class_2353.field_11062) {
            class_2338 end = pos.method_10093(facing.method_10153());
            while (level.method_8320(end).method_27852(this)) {
                end = end.method_10093(facing.method_10153());
            }
            class_2680 hook = level.method_8320(end);
            if (hook.method_27852(class_2246.field_10348) && hook.method_11654(class_2741.field_12481) == facing) {
                class_2537.method_10776(level, end, hook, false, true, -1, hook);
            }
        }
    }
}
