/*
 * A head hook on class_1937.method_30092 hands the position, state, flags and depth to the
 * recording's worldRecorder before the change is applied.
 */
package com.lanlelio.mixin;

import com.lanlelio.P.B.ReplayCapture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Block changes of the client world, for a match recording.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1937.class)
public class WorldMixin {
    @Inject(method = "method_30092", at = @At("HEAD"))
    private void lanlelio$recordBlockState(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth, CallbackInfoReturnable<Boolean> cir) {
        // field_9236 is checked first, so only worlds with that flag set are recorded. The call
        // happens whether or not method_30092 then succeeds.
        if (((class_1937) (Object) this).field_9236 && ReplayCapture.recording() != null) {
            ReplayCapture.recording().worldRecorder.recordBlockState(pos, state, flags, maxUpdateDepth);
        }
    }
}
