/*
 * Keeps timing and state for the duplication logic in in-memory maps keyed by dimension plus block
 * position; only the hopper delays are keyed by item UUID instead. Each method rebuilds its key
 * from the level and position it receives, so structure-level calls must pass the canonical
 * structure key. Timestamps come from the level's tick counter and are compared against the fixed
 * windows below. cleanup drops old or unloaded entries, and clear wipes everything. None of the
 * maps is synchronised.
 */
package com.example.logic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1542;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_4208;

/** Manages state tracking for tripwire mechanisms, keyed by dimension-aware positions. */
public final class TripwireStateTracker {

    public enum StructureState {
        IDLE,       // Structure not yet validated
        ARMED,      // Structure validated, waiting for a redstone edge
        TRIGGERED   // A duplication has occurred
    }

    /**
     * Ticks that must pass after a duplication before canDuplicate allows another.
     */
    private static final long COOLDOWN_TICKS = 5;
    /**
     * cleanup purges timed entries older than this many ticks.
     */
    private static final long STALE_THRESHOLD = 600;
    /**
     * Ticks after spawn during which shouldDelayHopperCollection keeps returning true.
     */
    private static final long HOPPER_COLLECTION_DELAY_TICKS = 20;
    /**
     * A minecart activation counts as recent for at most this many ticks after it was recorded.
     */
    private static final long MINECART_TRIGGER_WINDOW_TICKS = 2;

    // Dimension-aware keys prevent collisions across different dimensions (Overworld vs Nether)
    private final Map<class_4208, StructureState> structureStates = new HashMap<>();
    /**
     * Last power reading per structure, used to detect unpowered-to-powered changes.
     */
    private final Map<class_4208, Boolean> redstoneEdgeDetectors = new HashMap<>();
    private final Map<class_4208, Long> duplicationCooldowns = new HashMap<>();
    private final Map<class_4208, Long> minecartActivations = new HashMap<>();
    /**
     * Keyed by UUID with no dimension, so cleanup can only drop these by age.
     */
    private final Map<UUID, Long> hopperCollectionDelays = new HashMap<>();
    private final Map<class_4208, Long> doorInteractions = new HashMap<>();

    /**
     * Sets ARMED and forgets the previous power reading, so the next powered reading counts as a
     * rising edge.
     */
    public void armStructure(class_1937 level, class_2338 pos) {
        class_4208 key = class_4208.method_19443(level.method_27983(), pos);
        structureStates.put(key, StructureState.ARMED);
        redstoneEdgeDetectors.put(key, false);
    }

    /**
     * Structures with no entry read as IDLE.
     */
    public StructureState getState(class_1937 level, class_2338 pos) {
        return structureStates.getOrDefault(class_4208.method_19443(level.method_27983(), pos), StructureState.IDLE);
    }

    /**
     * Returns true only on an unpowered-to-powered change and stores the new reading either way; a
     * missing entry counts as unpowered. Example: readings false, true, true, false, true give
     * false, true, false, false, true.
     */
    public boolean detectRedstoneEdge(class_1937 level, class_2338 pos, boolean currentPowerState) {
        class_4208 key = class_4208.method_19443(level.method_27983(), pos);
        boolean previousState = redstoneEdgeDetectors.getOrDefault(key, false);
        boolean isEdge = !previousState && currentPowerState;
        redstoneEdgeDetectors.put(key, currentPowerState);
        return isEdge;
    }

    /**
     * With the 5-tick cooldown, a duplication at tick 100 blocks ticks 101 to 104 and allows tick
     * 105 onward; no record means allowed.
     */
    public boolean canDuplicate(class_1937 level, class_2338 pos) {
        Long lastDuplicate = duplicationCooldowns.get(class_4208.method_19443(level.method_27983(), pos));
        if (lastDuplicate == null) return true;

        long timeSinceLastDupe = level.method_75260() - lastDuplicate;
        return timeSinceLastDupe >= COOLDOWN_TICKS;
    }

    public void recordDuplication(class_1937 level, class_2338 pos) {
        class_4208 key = class_4208.method_19443(level.method_27983(), pos);
        duplicationCooldowns.put(key, level.method_75260());
        structureStates.put(key, StructureState.TRIGGERED);
    }

    public void recordMinecartActivation(class_1937 level, class_2338 structureKey) {
        minecartActivations.put(class_4208.method_19443(level.method_27983(), structureKey), level.method_75260());
    }

    /**
     * Recent means at most 2 ticks old. An activation at tick 200 gives true for ticks 200 to 202;
     * at 203 the entry is removed and false is returned, so later checks also fail until a new
     * activation is recorded.
     */
    public boolean hasRecentMinecartActivation(class_1937 level, class_2338 structureKey) {
        class_4208 key = class_4208.method_19443(level.method_27983(), structureKey);
        Long activationTick = minecartActivations.get(key);
        if (activationTick == null) return false;

        long age = level.method_75260() - activationTick;
        if (age > MINECART_TRIGGER_WINDOW_TICKS) {
            minecartActivations.remove(key);
            return false;
        }
        return true;
    }

    public void delayHopperCollection(class_1937 level, class_1542 itemEntity) {
        hopperCollectionDelays.put(itemEntity.method_5667(), level.method_75260());
    }

    /**
     * Example: an item spawned at tick 300, timed through its own level, is held back at 319 while
     * it passes method_5805. At 320 its entry is removed and false is returned. An untracked item
     * is never delayed.
     */
    public boolean shouldDelayHopperCollection(class_1542 itemEntity) {
        Long spawnTick = hopperCollectionDelays.get(itemEntity.method_5667());
        if (spawnTick == null) return false;

        long age = itemEntity.method_73183().method_75260() - spawnTick;
        if (age < HOPPER_COLLECTION_DELAY_TICKS && itemEntity.method_5805()) {
            return true;
        }

        hopperCollectionDelays.remove(itemEntity.method_5667());
        return false;
    }

    /**
     * The tick comes from the caller, not the level, so it must use the same counter that
     * hasRecentDoorInteraction reads, or the 10-tick window compares unrelated times.
     */
    public void recordDoorInteraction(class_1937 level, class_2338 pos, long gameTime) {
        doorInteractions.put(class_4208.method_19443(level.method_27983(), pos.method_10062()), gameTime);
    }

    /**
     * Scans a 5x5x5 cube (offsets -2 to 2) around each base, 125 positions each, and returns as
     * soon as any door record is at most 10 ticks old. A record at tick 500 still counts at 510
     * but not at 511.
     */
    public boolean hasRecentDoorInteraction(class_1937 level, class_2338 base1, class_2338 base2) {
        long currentTick = level.method_75260();

        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {

                    class_2338 p1 = base1.method_10069(dx, dy, dz);
                    class_4208 gp1 = class_4208.method_19443(level.method_27983(), p1);
                    Long t1 = doorInteractions.get(gp1);
                    if (t1 != null && (currentTick - t1 <= 10)) return true;

                    class_2338 p2 = base2.method_10069(dx, dy, dz);
                    class_4208 gp2 = class_4208.method_19443(level.method_27983(), p2);
                    Long t2 = doorInteractions.get(gp2);
                    if (t2 != null && (currentTick - t2 <= 10)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears state, edge memory and minecart activation, so the next trigger revalidates from
     * IDLE; cooldown and door records are kept, so a reset does not skip the cooldown.
     */
    public void resetStructure(class_1937 level, class_2338 pos) {
        class_4208 key = class_4208.method_19443(level.method_27983(), pos);
        structureStates.remove(key);
        redstoneEdgeDetectors.remove(key);
        minecartActivations.remove(key);
    }

    public void cleanup(class_1937 level) {
        // The age-based passes below measure entries from every dimension against this level's
        // tick, because they do not filter by dimension.
        long currentTick = level.method_75260();

        duplicationCooldowns.entrySet().removeIf(entry -> currentTick - entry.getValue() > STALE_THRESHOLD);
        minecartActivations.entrySet().removeIf(entry -> currentTick - entry.getValue() > STALE_THRESHOLD);
        hopperCollectionDelays.entrySet().removeIf(entry -> currentTick - entry.getValue() > STALE_THRESHOLD);
        doorInteractions.entrySet().removeIf(entry -> currentTick - entry.getValue() > STALE_THRESHOLD);

        // Drop entries in the current dimension whose positions are no longer loaded
        structureStates.keySet().removeIf(gpos ->
                gpos.comp_2207().equals(level.method_27983()) && !level.method_22340(gpos.comp_2208()));

        redstoneEdgeDetectors.keySet().removeIf(gpos ->
                gpos.comp_2207().equals(level.method_27983()) && !level.method_22340(gpos.comp_2208()));

        duplicationCooldowns.keySet().removeIf(gpos ->
                gpos.comp_2207().equals(level.method_27983()) && !level.method_22340(gpos.comp_2208()));

        minecartActivations.keySet().removeIf(gpos ->
                gpos.comp_2207().equals(level.method_27983()) && !level.method_22340(gpos.comp_2208()));

        doorInteractions.keySet().removeIf(gpos ->
                gpos.comp_2207().equals(level.method_27983()) && !level.method_22340(gpos.comp_2208()));
    }

    /**
     * Empties all six maps, returning every structure to IDLE and dropping every cooldown and
     * delay.
     */
    public void clear() {
        structureStates.clear();
        redstoneEdgeDetectors.clear();
        duplicationCooldowns.clear();
        minecartActivations.clear();
        hopperCollectionDelays.clear();
        doorInteractions.clear();
    }
}
