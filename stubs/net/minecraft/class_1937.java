// Stand-in for the game's level: its blocks, entities, dimension and game time, with chunks that can be unloaded.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_1937 implements class_4538 {
    private final class_5321 dimension;
    private final boolean clientSide;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    private final Set<List<Integer>> unloadedChunks = new HashSet<>();
    private long gameTime;

    public class_1937(class_5321 dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public class_5321 method_27983() {
        return dimension;
    }

    public long method_75260() {
        return gameTime;
    }

    public void tick() {
        gameTime++;
    }

    public boolean method_8608() {
        return clientSide;
    }

    public boolean method_22340(class_2338 pos) {
        return !unloadedChunks.contains(chunkOf(pos));
    }

    public void unloadChunkAt(class_2338 pos) {
        unloadedChunks.add(chunkOf(pos));
    }

    private static List<Integer> chunkOf(class_2338 pos) {
        return List.of(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * This stub stores any state and always returns true; the game returns false when nothing
     * changed, honours the flags and sends block updates.
     */
    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        blocks.put(pos, state);
        return true;
    }

    public boolean setBlock(class_2338 pos, class_2680 state) {
        return method_30092(pos, state, 3, 512);
    }

    /**
     * This stub tests only each entity's position point, while the game checks bounding boxes.
     */
    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && box.contains(entity.x, entity.y, entity.z)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public List<class_1297> entities() {
        return List.copyOf(entities);
    }

    /** Has a neighbour signal. */
    public boolean method_49803(class_2338 pos) {
        return method_49804(pos) > 0;
    }

    /** The best signal that a neighbour's POWER gives this position. */
    public int method_49804(class_2338 pos) {
        int best = 0;
        for (class_2350 direction : class_2350.values()) {
            class_2680 neighbour = method_8320(pos.method_10093(direction));
            if (neighbour.method_28498(class_2741.field_12511)) {
                best = Math.max(best, neighbour.method_11654(class_2741.field_12511));
            }
        }
        return best;
    }
}
