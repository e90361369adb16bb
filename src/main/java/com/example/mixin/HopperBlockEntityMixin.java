/*
 * Injects at the head of class_2614's method_11247 and, whenever the shared tracker says the given
 * class_1542 should be delayed, cancels the call with a false result so the original body is
 * skipped.
 */
package com.example.mixin;

import com.example.Tripwireduper;

import net.minecraft.class_1263;
import net.minecraft.class_1542;
import net.minecraft.class_2614;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Delay hopper collection during active tripwire dupe sequences.
 */
@Mixin(class_2614.class)
public class HopperBlockEntityMixin {

    @Inject(method = "method_11247(Lnet/minecraft/class_1263;Lnet/minecraft/class_1542;)Z", at = @At("HEAD"), cancellable = true)
    private static void delayTripwireDupeCollection(class_1263 container, class_1542 itemEntity, CallbackInfoReturnable<Boolean> cir) {
        // The tracker alone decides, and when it says no the original method runs unchanged.
        if (Tripwireduper.TRACKER.shouldDelayHopperCollection(itemEntity)) {
            // On a cancellable HEAD injection, setting a return value cancels the call, so the
            // caller receives false.
            cir.setReturnValue(false);
        }
    }
}
