/*
 * Four hooks in class_310. Three sit inside method_1523 and steer replay timing, and one at the
 * end of method_1574 feeds the capture. Their order inside method_1523 is fixed by the targets.
 * The tick count from class_317.method_1658 is taken first, and then, just before
 * class_757.method_3192, the replay ticks and that call's tickDelta is swapped. Outside a replay,
 * each method_1523 hook passes the original value through.
 */
package com.lanlelio.mixin;

import com.lanlelio.P.B.ReplayCapture;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_317;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replay playback on each frame (its ticks, clock and tick delta) and the match recording on each
 * client tick.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftClientMixin {
    @WrapOperation(method = "method_1523", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_317;method_1658(J)I"))
    private int lanlelio$replayTicks(class_317 counter, long time, Operation<Integer> original) {
        // In a replay, onTickStart receives the counter, the time and the original operation, so
        // it decides whether and how the real count is computed. Its int result replaces the one
        // method_1658 would have returned.
        return ReplayCapture.isInReplay() ? ReplayCapture.getReplayServer().onTickStart(counter, time, original) : original.call(counter, time);
    }

    @Inject(method = "method_1523", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_757;method_3192(FJZ)V"))
    private void lanlelio$tickReplay(boolean tick, CallbackInfo ci) {
        if (ReplayCapture.isInReplay()) {
            // Always passes false. This runs right before the method_3192 call, and so after the
            // tick count above.
            ReplayCapture.getReplayServer().tickBeforeRender(false);
        }
    }

    @ModifyArg(method = "method_1523", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_757;method_3192(FJZ)V"), index = 0)
    private float lanlelio$pausedTickDelta(float tickDelta) {
        // When the replay server asks for it, the tickDelta argument of method_3192 becomes the
        // paused value.
        return ReplayCapture.isInReplay() && ReplayCapture.getReplayServer().usePausedDeltaForAllRendering() ? ReplayCapture.getReplayServer().getPausedTickDelta() : tickDelta;
    }

    @Inject(method = "method_1574", at = @At("TAIL"))
    private void lanlelio$recordTick(CallbackInfo ci) {
        // Reads ReplayCapture.capture directly rather than recording(), and skips the tick while
        // field_1724 is null.
        if (ReplayCapture.capture != null && ((class_310) (Object) this).field_1724 != null) {
            ReplayCapture.capture.tick(((class_310) (Object) this).field_1724);
        }
    }
}
