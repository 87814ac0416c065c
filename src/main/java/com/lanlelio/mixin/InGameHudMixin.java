/*
 * Draws after method_1753 of class_329 finishes, so both overlays sit on top of the rest of that
 * pass.
 */
package com.lanlelio.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the match's rank icon and round counts at the top of the HUD, and the lightning after a round.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {
    @Inject(method = "method_1753", at = @At("TAIL"))
    private void lanlelio$renderRank(class_332 context, float tickDelta, CallbackInfo ci) {
        // The rank is drawn first, using the text renderer field_1772 and the context's
        // method_51421 and method_51443 values. The lightning comes after, so it covers the rank
        // wherever the two overlap.
        com.lanlelio.L.A.GuiDrawHelper.renderRank(context, class_310.method_1551().field_1772, context.method_51421(), context.method_51443());
        com.lanlelio.C.MatchOverlay.renderLightning(context);
    }
}
