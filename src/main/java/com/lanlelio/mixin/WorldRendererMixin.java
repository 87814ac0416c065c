/*
 * Three hooks on class_761. One draws the replay's own player before the first method_22977 call
 * in method_22710. The other two wrap calls inside method_8563 and work as a pair: the first notes
 * the particle parameters before method_3288 creates the particle, and the second records that
 * particle once method_3084 has set its colour. The recording's pending value is what links the
 * two.
 */
package com.lanlelio.mixin;

import com.lanlelio.P.B.ReplayCapture;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2394;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4599;
import net.minecraft.class_703;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The recorded player drawn in a replay's freecam, and splash potion particles (with their colour)
 * for a match recording.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class WorldRendererMixin {
    /**
     * Shadowed from class_761 so that the freecam draw can pass this renderer's own field_20951
     * instance.
     */
    @Shadow
    @Final
    private class_4599 field_20951;

    @Inject(method = "method_22710", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_761;method_22977(Lnet/minecraft/class_1297;DDDFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;)V", ordinal = 0))
    private void lanlelio$renderRecordedPlayer(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer, class_765 lightmapTextureManager, Matrix4f projectionMatrix, CallbackInfo ci) {
        // Runs only in a replay, and only when shouldRenderSelf is true.
        if (ReplayCapture.isInReplay() && ReplayCapture.getReplayServer().shouldRenderSelf()) {
            // Passes field_1724, this renderer and its field_20951, together with the frame's
            // camera, tickDelta and matrices, with true as the third argument.
            ReplayCapture.getReplayServer().renderPlayerEntityForFreecam(camera, class_310.method_1551().field_1724, true, this.field_20951, (class_761) (Object) this, tickDelta, matrices);
        }
    }

    @WrapOperation(method = "method_8563", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_761;method_3288(Lnet/minecraft/class_2394;ZDDDDDD)Lnet/minecraft/class_703;"))
    private class_703 lanlelio$pendingPotionParticle(class_761 renderer, class_2394 parameters, boolean alwaysSpawn, double x, double y, double z, double velocityX, double velocityY, double velocityZ, Operation<class_703> original) {
        if (ReplayCapture.recording() != null) {
            // Set before original.call so the parameters are already pending while method_3288
            // creates the particle.
            ReplayCapture.recording().setPendingParticle(parameters);
        }
        // Always calls through with every argument unchanged, whether or not a recording exists.
        return original.call(renderer, parameters, alwaysSpawn, x, y, z, velocityX, velocityY, velocityZ);
    }

    @WrapOperation(method = "method_8563", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_703;method_3084(FFF)V"))
    private void lanlelio$recordPotionParticle(class_703 particle, float red, float green, float blue, Operation<Void> original) {
        // The colour call goes first, so recordPotionParticle sees the particle after red, green
        // and blue have been applied.
        original.call(particle, red, green, blue);
        if (ReplayCapture.recording() != null) {
            ReplayCapture.recording().recordPotionParticle(particle);
        }
    }
}
