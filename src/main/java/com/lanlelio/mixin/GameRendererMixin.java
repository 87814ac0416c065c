/*
 * Two render hooks in class_757 take their values from the replay server only while
 * ReplayCapture.isInReplay() holds. Outside a replay, each one returns the value it was given, so
 * normal play is untouched.
 */
package com.lanlelio.mixin;

import com.lanlelio.P.B.ReplayCapture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * The replayed hurt tilt, and the camera moving at real speed in a replay's freecam.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {
    @ModifyVariable(method = "method_3198", at = @At(value = "STORE", ordinal = 1), ordinal = 0)
    private float lanlelio$replayHurtTilt(float tilt, class_4587 matrices, float tickDelta) {
        // Replaces the float that method_3198 stores at STORE ordinal 1 (its first float local)
        // with the replay's tilt for this tickDelta.
        return ReplayCapture.isInReplay() ? ReplayCapture.getReplayServer().getDamageTilt(tickDelta) : tilt;
    }

    @ModifyArg(method = "method_3188", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4184;method_19321(Lnet/minecraft/class_1922;Lnet/minecraft/class_1297;ZZF)V"), index = 4)
    private float lanlelio$freecamDelta(float tickDelta) {
        // When the replay server asks for it, argument index 4 of the class_4184.method_19321 call
        // becomes class_310.method_1551().method_1488() instead of the frame's own tickDelta.
        return ReplayCapture.isInReplay() && ReplayCapture.getReplayServer().useRealDeltaForClientMovement() ? class_310.method_1551().method_1488() : tickDelta;
    }
}
