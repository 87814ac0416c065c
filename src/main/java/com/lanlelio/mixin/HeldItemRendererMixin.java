/*
 * Runs just before method_3228 calls method_3233 to draw a held item, so the pose stack handed on
 * has already been changed. ReplayServer.applyChanges edits the matrices first. Only after that
 * does a match recording, if there is one, keep them, so a recording always sees the pose after
 * those changes.
 */
package com.lanlelio.mixin;

import com.lanlelio.P.B.ReplayCapture;
import com.lanlelio.P.B.ReplayServer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The held item's pose: the match's or the replay's, and kept by a match recording.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public class HeldItemRendererMixin {
    @Inject(method = "method_3228", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_759;method_3233(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;ZLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V"))
    private void lanlelio$handPose(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        // Called on every draw, in or out of a replay. What it changes for a given hand is up to
        // ReplayServer.
        ReplayServer.applyChanges(matrices, hand);
        if (ReplayCapture.recording() != null) {
            // field_5808 goes to the main-hand slot and every other hand value goes to the
            // off-hand slot. The stack object itself is passed, and no copy is made here.
            if (hand == class_1268.field_5808) {
                ReplayCapture.recording().setMainHandMatrix(matrices);
            } else {
                ReplayCapture.recording().setOffHandMatrix(matrices);
            }
        }
    }
}
