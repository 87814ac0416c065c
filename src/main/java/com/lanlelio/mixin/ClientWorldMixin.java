/*
 * Two head injections into class_638 hand sound playback to the active match recording before the
 * sound plays. One keeps the coordinates and the sound object, and the other ties the sound to an
 * entity. Neither injection cancels or changes the original call.
 */
package com.lanlelio.mixin;

import com.lanlelio.P.B.ReplayCapture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_638;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Sounds played in the client world, for a match recording.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public class ClientWorldMixin {
    @Inject(method = "method_8486", at = @At("HEAD"))
    private void lanlelio$recordSound(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance, CallbackInfo ci) {
        // The position variant passes every argument through unchanged, including useDistance.
        if (ReplayCapture.recording() != null) {
            ReplayCapture.recording().recordUniversalSound(x, y, z, sound, category, volume, pitch, useDistance);
        }
    }

    @Inject(method = "method_43129", at = @At("HEAD"))
    private void lanlelio$recordEntitySound(class_1657 except, class_1297 entity, class_3414 sound, class_3419 category, float volume, float pitch, CallbackInfo ci) {
        if (ReplayCapture.recording() != null) {
            // The entity variant stores the registry entry from
            // class_7923.field_41172.method_47983 rather than the raw sound. It always passes 0L
            // as the last argument and drops the except player.
            ReplayCapture.recording().recordEntitySound(entity, class_7923.field_41172.method_47983(sound), category, volume, pitch, 0L);
        }
    }
}
