/*
 * Two hooks on class_329 change anything only while a replay runs. One draws the replay server's
 * overlay after method_1753, and the other redirects the armour value read in method_1760.
 */
package com.lanlelio.mixin;

import com.lanlelio.P.B.ReplayCapture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A replay's HUD (its inventory view and round banners) and the recorded player's armour bar.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class ReplayHudMixin {
    @Inject(method = "method_1753", at = @At("TAIL"))
    private void lanlelio$renderReplay(class_332 context, float tickDelta, CallbackInfo ci) {
        if (ReplayCapture.isInReplay()) {
            // Receives the same tickDelta that the HUD pass got.
            ReplayCapture.getReplayServer().render(context, tickDelta);
        }
    }

    @Redirect(method = "method_1760", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1657;method_6096()I"))
    private int lanlelio$replayArmor(class_1657 player) {
        // In a replay, the replay server's armorValue field replaces the live player's method_6096
        // result. Otherwise the original call is made, so the redirect has no effect outside
        // replays.
        return ReplayCapture.isInReplay() ? ReplayCapture.getReplayServer().armorValue : player.method_6096();
    }
}
