/*
 * Ties class_2537 to the structure validator and the shared tracker and engine through two
 * injections. onCanSurvive forces a true result for a hook whose full structure validates, keeping
 * it in place. onCalculateState runs after method_10776 returns. It resets a tracked structure
 * that no longer validates and otherwise hands the hook's facing and powered flag to the engine.
 */
package com.example.mixin;

import com.example.Tripwireduper;
import com.example.logic.TripwireStateTracker;
import com.example.logic.TripwireStructureValidator;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2537;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_4538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Tripwire dupe engine hooks.
 */
@Mixin(class_2537.class)
public class TripwireHookMixin {

    @Inject(method = "method_9558", at = @At("HEAD"), cancellable = true)
    private void onCanSurvive(class_2680 state, class_4538 level, class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // States without field_12481 fall back to the original check.
        if (!state.method_28498(class_2741.field_12481)) return;

        class_2350 facing = state.method_11654(class_2741.field_12481);

        // Validation needs a class_1937, so other class_4538 readers get the normal result.
        if (level instanceof class_1937 realLevel) {
            if (TripwireStructureValidator.validateFullStructure(realLevel, pos, facing)) {
                cir.setReturnValue(true); // Prevent pop
            }
        }
    }

    @Inject(method = "method_10776", at = @At("RETURN"))
    private static void onCalculateState(class_1937 level, class_2338 pos, class_2680 hookState, boolean beingRemoved, boolean flag, int index, class_2680 blockState, CallbackInfo ci) {
        if (level.method_8608()) return;

        // The state is read back from the level rather than taken from hookState, and nothing
        // happens if the position no longer holds class_2246.field_10348.
        class_2680 currentState = level.method_8320(pos);
        if (!currentState.method_27852(class_2246.field_10348)) return;

        class_2350 facing = currentState.method_11654(class_2741.field_12481);
        boolean isPowered = currentState.method_11654(class_2741.field_12484);

        class_2338 structureKey = TripwireStructureValidator.getStructureKey(level, pos, facing);
        TripwireStateTracker.StructureState trackerState = Tripwireduper.TRACKER.getState(level, structureKey);

        // A structure the tracker already follows that now fails validation is reset and not
        // passed to the engine. Idle structures skip validation here.
        if (trackerState != TripwireStateTracker.StructureState.IDLE &&
                !TripwireStructureValidator.validateFullStructure(level, pos, facing)) {
            Tripwireduper.TRACKER.resetStructure(level, structureKey);
            return;
        }

        // Every remaining update, powered or not, goes to the engine.
        Tripwireduper.ENGINE.processTrigger(level, pos, facing, isPowered);
    }
}
