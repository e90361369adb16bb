/*
 * Runs on the server each time a class_1688 entity triggers class_2538's method_9548. It tests the
 * hook structure on each horizontal side of the string and records a minecart activation with the
 * shared tracker for every side whose full structure validates.
 */
package com.example.mixin;

import com.example.Tripwireduper;
import com.example.logic.TripwireStructureValidator;

import net.minecraft.class_10774;
import net.minecraft.class_1297;
import net.minecraft.class_1688;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2538;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Minecart trigger recorder.
 */
@Mixin(class_2538.class)
public class TripwireBlockMixin {

    @Inject(method = "method_9548", at = @At("HEAD"))
    private void recordMinecartTrigger(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity, class_10774 effectApplier, boolean flag, CallbackInfo ci) {
        // Client levels are skipped, so only the server-side tracker is fed.
        if (level.method_8608()) return;
        // Entities of any other type pass through without a record.
        if (!(entity instanceof class_1688)) return;

        // Look for a valid hook structure on each horizontal side of the string
        for (class_2350 direction : class_2350.class_2353.field_11062) {
            recordIfValidStructure(level, pos, direction);
        }
    }

    private void recordIfValidStructure(class_1937 level, class_2338 stringPos, class_2350 hookFacing) {
        // The candidate hook position comes from the string position and the reverse of
        // hookFacing.
        class_2338 hookPos = stringPos.method_10093(hookFacing.method_10153());

        if (TripwireStructureValidator.validateFullStructure(level, hookPos, hookFacing)) {
            class_2338 structureKey = TripwireStructureValidator.getStructureKey(level, hookPos, hookFacing);
            // The activation is stored under the structure key rather than hookPos, the same key
            // TripwireHookMixin uses for lookups and resets.
            Tripwireduper.TRACKER.recordMinecartActivation(level, structureKey);
        }
    }
}
