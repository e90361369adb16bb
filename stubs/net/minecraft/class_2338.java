// Stand-in for the game's block position: an immutable x, y, z with value equality.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10079(class_2350 direction, int steps) {
        return method_10069(direction.method_10148() * steps, direction.stepY() * steps, direction.method_10165() * steps);
    }

    public class_2338 method_10093(class_2350 direction) {
        return method_10079(direction, 1);
    }

    /** Positions here are immutable already. */
    public class_2338 method_10062() {
        return this;
    }
}
