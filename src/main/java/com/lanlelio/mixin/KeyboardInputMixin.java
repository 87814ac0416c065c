/*
 * Runs at the tail of class_743.method_3129, after that method has filled in its own values, so
 * the replay server gets the final say.
 */
package com.lanlelio.mixin;

import com.lanlelio.P.B.ReplayCapture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_743;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The recorded movement keys in a replay.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_743.class)
public class KeyboardInputMixin {
    @Inject(method = "method_3129", at = @At("TAIL"))
    private void lanlelio$replayInput(boolean slowDown, float slowDownFactor, CallbackInfo ci) {
        // Only in a replay. loadMovement receives this input object itself, cast through Object as
        // mixins require.
        if (ReplayCapture.isInReplay()) {
            ReplayCapture.getReplayServer().loadMovement((class_743) (Object) this);
        }
    }
}
