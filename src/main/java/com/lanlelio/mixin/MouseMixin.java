/*
 * A cancellable head hook on class_312.method_1601 offers each button event to LanleLioClient
 * first.
 */
package com.lanlelio.mixin;

import com.lanlelio.LanleLioClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives mouse presses to the queue toast before the screen.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseMixin {
    @Inject(method = "method_1601", at = @At("HEAD"), cancellable = true)
    private void lanlelio$clickQueueToast(long window, int button, int action, int mods, CallbackInfo ci) {
        // Every button and action reaches onQueueToastClicked. A true result cancels the event, so
        // the screen never sees that press.
        if (LanleLioClient.onQueueToastClicked(button, action)) {
            ci.cancel();
        }
    }
}
