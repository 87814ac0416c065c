/*
 * Injects at the head of class_746.method_6104 so that every call reports a hand swing to the
 * active match recording. The hand argument is never read, so both hands are recorded the same
 * way.
 */
package com.lanlelio.mixin;

import com.lanlelio.P.B.ReplayCapture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The client player's hand swings, for a match recording.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public class ClientPlayerEntityMixin {
    @Inject(method = "method_6104", at = @At("HEAD"))
    private void lanlelio$recordSwing(class_1268 hand, CallbackInfo ci) {
        // recording() is read twice here. A null first read skips the call, so nothing is recorded
        // when no match is being recorded.
        if (ReplayCapture.recording() != null) {
            ReplayCapture.recording().recordHandSwing();
        }
    }
}
