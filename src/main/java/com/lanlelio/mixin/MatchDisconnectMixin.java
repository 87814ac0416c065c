/*
 * A cancellable head hook on class_634.method_10839 gives the reason to
 * LanleLioClient.onDisconnected before anything else in that method runs.
 */
package com.lanlelio.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A connection lost during a match opens the reconnect screen instead of the disconnected screen.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class MatchDisconnectMixin {
    @Inject(method = "method_10839", at = @At("HEAD"), cancellable = true)
    private void lanlelio$reconnectToMatch(class_2561 reason, CallbackInfo ci) {
        // A true result cancels the rest of method_10839, so its normal handling never runs. A
        // false result lets the method continue unchanged.
        if (com.lanlelio.LanleLioClient.onDisconnected(reason)) {
            ci.cancel();
        }
    }
}
