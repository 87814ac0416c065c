/*
 * A head hook on class_309.method_1466 lets ReplayServer claim a key before the game handles it. A
 * claimed key is cancelled and goes no further.
 */
package com.lanlelio.mixin;

import com.lanlelio.P.B.ReplayServer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The replay keys pressed in the game view (the replay screen passes its own keys on).
 */
@Environment(EnvType.CLIENT)
@Mixin(class_309.class)
public class KeyboardMixin {
    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void lanlelio$replayKeys(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        // The key is checked only when action is 1 and field_1755 is null, so keys pressed while
        // any screen is open are left alone. processReplayBind is evaluated last, and only when
        // both of those hold.
        if (action == 1 && class_310.method_1551().field_1755 == null && ReplayServer.processReplayBind(key, scancode)) {
            ci.cancel();
        }
    }
}
