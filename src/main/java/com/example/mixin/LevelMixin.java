package com.example.mixin;

import com.example.Tripwireduper;

import net.minecraft.class_1937;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_2533;
import net.minecraft.class_2680;
import net.minecraft.class_2741;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Record door open/close interactions.
 * We do this by intercepting block-state writes: when a door changes its OPEN flag, we record it.
 */
@Mixin(class_1937.class)
public abstract class LevelMixin {

    @Shadow
    public abstract class_2680 method_8320(class_2338 pos);

    /**
     * Runs at HEAD, so the world still holds the old state, and the read below gives the state as
     * it was before this write.
     */
    @Inject(method = "method_30092(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;II)Z", at = @At("HEAD"))
    private void onSetBlock(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth, CallbackInfoReturnable<Boolean> cir) {
        class_1937 level = (class_1937) (Object) this;
        // Only server-side worlds record interactions.
        if (level.method_8608()) return; // client-side

        class_2680 oldState = method_8320(pos);
        if (oldState.method_26215()) return;

        // Only care about openable block types
        boolean isDoor = oldState.method_26204() instanceof class_2323
                || oldState.method_26204() instanceof class_2533
                || oldState.method_26204() instanceof class_2349;
        // Other block types are ignored even when their state also changes.
        if (!isDoor) return;

        // The block itself must stay the same
        if (state.method_26204() != oldState.method_26204()) return;
        // Both the old and new states must carry the open property before it is read below.
        if (!oldState.method_28498(class_2741.field_12537) || !state.method_28498(class_2741.field_12537)) return;

        boolean oldOpen = oldState.method_11654(class_2741.field_12537);
        boolean newOpen = state.method_11654(class_2741.field_12537);
        // Writes that leave the open flag unchanged are ignored, so only a real open/close flip is
        // recorded.
        if (oldOpen == newOpen) return;

        // Record the open/close change
        Tripwireduper.TRACKER.recordDoorInteraction(level, pos, level.method_75260());
    }
}
