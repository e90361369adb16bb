// Stand-in for the game's server: it ticks its levels and tells Fabric API's events.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final List<class_3218> levels = new ArrayList<>();

    public class_3218 createLevel(String dimension) {
        class_3218 level = new class_3218(new class_5321(dimension));
        levels.add(level);
        return level;
    }

    /** Each level's game time moves on by one, then its end-tick event fires. */
    public void tick() {
        for (class_3218 level : levels) {
            level.tick();
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(level);
        }
    }

    /**
     * This stub fires only SERVER_STOPPED; the game also fires stopping first and saves its
     * levels.
     */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
