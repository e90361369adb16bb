// Stand-in for the game's direction: north, south, east, west, up and down with their steps.
package net.minecraft;

import java.util.List;

/**
 * Declared in another order than the game's (down, up, north, south, west, east), so values() and
 * ordinals differ.
 */
public enum class_2350 {
    field_11043(0, 0, -1),
    field_11035(0, 0, 1),
    field_11034(1, 0, 0),
    field_11039(-1, 0, 0),
    UP(0, 1, 0),
    DOWN(0, -1, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    class_2350(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** Opposites are declared in pairs. */
    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }

    public int method_10148() {
        return stepX;
    }

    public int stepY() {
        return stepY;
    }

    public int method_10165() {
        return stepZ;
    }

    /** The direction groups; only the horizontal one is used. */
    public static final class class_2353 {
        public static final List<class_2350> field_11062 = List.of(field_11043, field_11035, field_11034, field_11039);

        private class_2353() {}
    }
}
