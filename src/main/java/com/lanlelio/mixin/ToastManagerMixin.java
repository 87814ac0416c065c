/*
 * Hooks the tail of class_374.method_1996, so the queue toast is drawn into the same context after
 * that method's own drawing.
 */
package com.lanlelio.mixin;

import com.lanlelio.LanleLioClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_374;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the queue toast after the toasts.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_374.class)
public class ToastManagerMixin {
    @Inject(method = "method_1996", at = @At("TAIL"))
    private void lanlelio$renderQueueToast(class_332 context, CallbackInfo ci) {
        // Called every time with no check. Whether anything shows is decided inside
        // renderQueueToast.
        LanleLioClient.renderQueueToast(context);
    }
}
