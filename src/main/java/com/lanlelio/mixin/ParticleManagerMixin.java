/*
 * Hooks the return of class_702.method_3056, so the recording sees the particle object the method
 * produced as well as the arguments it was asked for.
 */
package com.lanlelio.mixin;

import com.lanlelio.P.B.ReplayCapture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2394;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Particles added on the client, for a match recording.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_702.class)
public class ParticleManagerMixin {
    @Inject(method = "method_3056", at = @At("RETURN"))
    private void lanlelio$recordParticle(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<class_703> cir) {
        if (ReplayCapture.recording() != null) {
            // The return value is passed as it is, so recordParticle gets the same instance the
            // manager returned, alongside the parameters, position and velocity.
            ReplayCapture.recording().recordParticle(parameters, x, y, z, velocityX, velocityY, velocityZ, cir.getReturnValue());
        }
    }
}
