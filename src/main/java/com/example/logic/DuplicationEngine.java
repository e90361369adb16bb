/*
 * Turns a tripwire hook update into a possible item spawn. processTrigger maps the hook to a key
 * shared by both ends of its line and arms the structure on its first successful full validation.
 * It then waits for a rising power edge that arrives while a minecart activation is recent, and
 * only then calls attemptDuplication. attemptDuplication applies the cooldown and the stricter
 * duplication checks, spawns one item in front of the hook with an outward push, and records it in
 * the tracker. All state lives in the tracker: the shared Tripwireduper.TRACKER, or the one passed
 * in.
 */
package com.example.logic;

import com.example.Tripwireduper;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

/** Orchestrates the duplication attempt when a tripwire is triggered. */
public final class DuplicationEngine {

    /**
     * Both hooks of one line resolve to the same key, so a trigger from either end reads and
     * updates one shared state.
     */
    public void processTrigger(class_1937 level, class_2338 pos, class_2350 facing, boolean isPowered) {
        class_2338 structureKey = TripwireStructureValidator.getStructureKey(level, pos, facing);
        TripwireStateTracker.StructureState trackerState = Tripwireduper.TRACKER.getState(level, structureKey);

        if (trackerState == TripwireStateTracker.StructureState.IDLE) {
            if (TripwireStructureValidator.validateFullStructure(level, pos, facing)) {
                Tripwireduper.TRACKER.armStructure(level, structureKey);
                // armStructure reset the stored power to unpowered, so a call that arrives already
                // powered counts as a rising edge in this same call.
                trackerState = TripwireStateTracker.StructureState.ARMED;
            }
        }

        if (trackerState == TripwireStateTracker.StructureState.ARMED
                || trackerState == TripwireStateTracker.StructureState.TRIGGERED) {

            // Power readings are only stored while ARMED or TRIGGERED, so changes seen while IDLE
            // leave the edge memory untouched.
            boolean isEdgeDetected = Tripwireduper.TRACKER.detectRedstoneEdge(level, structureKey, isPowered);

            if (isEdgeDetected) {
                if (Tripwireduper.TRACKER.hasRecentMinecartActivation(level, structureKey)) {
                    attemptDuplication(level, pos, facing, Tripwireduper.TRACKER);
                }
            }
        }
    }

    public boolean attemptDuplication(class_1937 level, class_2338 originalHookPos, class_2350 hookFacing, TripwireStateTracker stateTracker) {
        class_2338 structureKey = TripwireStructureValidator.getStructureKey(level, originalHookPos, hookFacing);

        if (!stateTracker.canDuplicate(level, structureKey)) {
            return false; // Cooldown
        }

        if (!TripwireStructureValidator.validateDuplicationConditions(level, originalHookPos, hookFacing, stateTracker)) {
            return false; // Internal safety gate
        }

        // Create the item
        class_1799 hookStack = new class_1799(class_1802.field_8366);

        double fX = hookFacing.method_10148();
        double fZ = hookFacing.method_10165();
        double spawnOffsetForward = 0.75;

        // Example: a hook at x=10, z=20 with X step 1 and Z step 0 spawns at 11.25, y+0.25, 20.5,
        // centred and three quarters of a block out.
        double spawnX = originalHookPos.method_10263() + 0.5 + (fX * spawnOffsetForward);
        double spawnY = originalHookPos.method_10264() + 0.25;
        double spawnZ = originalHookPos.method_10260() + 0.5 + (fZ * spawnOffsetForward);

        // Spawn the item
        class_1542 itemEntity = new class_1542(level, spawnX, spawnY, spawnZ, hookStack);
        double speed = 0.15;
        itemEntity.method_18800(fX * speed, 0.15, fZ * speed);

        // Set a custom pickup delay (20 ticks)
        itemEntity.method_6982(20);
        level.method_8649(itemEntity);

        // Track it in our system
        stateTracker.delayHopperCollection(level, itemEntity);

        // Record duplication
        stateTracker.recordDuplication(level, structureKey);
        return true;
    }
}
