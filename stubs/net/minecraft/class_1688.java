// Stand-in for the game's minecart.
package net.minecraft;

public class class_1688 extends class_1297 {
    public class_1688(class_1937 level, double x, double y, double z) {
        super(level, x, y, z);
    }
}
