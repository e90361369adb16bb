// Stand-in for the game's fence gate block.
package net.minecraft;

public class class_2349 extends class_2248 {
    public class_2349() {
        // Only OPEN and POWERED; the game's fence gate also has facing and in-wall.
        super(false, class_2741.field_12537, class_2741.field_12484);
    }
}
