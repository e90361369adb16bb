// Stand-in for the game's door block.
package net.minecraft;

public class class_2323 extends class_2248 {
    public class_2323() {
        // Only OPEN and POWERED; the game's door also has facing, half and hinge.
        super(false, class_2741.field_12537, class_2741.field_12484);
    }
}
