/*
 * Hooks the tail of the class_310 constructor, so applyFilters runs once per client instance,
 * after construction has finished.
 */
package com.lanlelio.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Registers the grayscale mode textures once the client has its resources.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class TextureFiltersMixin {
    @Inject(method = "<init>", at = @At("TAIL"))
    private void lanlelio$applyFilters(CallbackInfo ci) {
        // Nothing guards this call, so every construction of a class_310 runs it again.
        com.lanlelio.L.A.TextureFilters.applyFilters();
    }
}
