// Stand-in for the game's entity: an id, its level, its position and motion, alive until removed.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 level;
    /**
     * Position is final here, whereas the game's entities move.
     */
    public final double x;
    public final double y;
    public final double z;
    public double motionX;
    public double motionY;
    public double motionZ;
    private boolean removed;

    public class_1297(class_1937 level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_5805() {
        return !removed;
    }

    public class_1937 method_73183() {
        return level;
    }

    public void method_18800(double x, double y, double z) {
        motionX = x;
        motionY = y;
        motionZ = z;
    }

    public void discard() {
        removed = true;
        level.entities.remove(this);
    }
}
