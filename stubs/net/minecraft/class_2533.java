// Stand-in for the game's trapdoor block.
package net.minecraft;

public class class_2533 extends class_2248 {
    public class_2533() {
        // Only OPEN and POWERED; the game's trapdoor also has facing, half and waterlogged.
        super(false, class_2741.field_12537, class_2741.field_12484);
    }
}
