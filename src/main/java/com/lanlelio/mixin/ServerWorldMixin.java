/*
 * Hooks the head of class_3218.method_18765 and, for worlds owned by a ReplayServer, hands the
 * whole tick over to it.
 */
package com.lanlelio.mixin;

import com.lanlelio.P.B.ReplayServer;

import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The replay server's cut-down world tick in place of the normal one.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_3218.class)
public class ServerWorldMixin {
    @Inject(method = "method_18765", at = @At("HEAD"), cancellable = true)
    private void lanlelio$replayWorldTick(BooleanSupplier shouldKeepTicking, CallbackInfo ci) {
        // The check goes by the world's method_8503 owner, so worlds of any other server tick as
        // before. For a ReplayServer, tickServerWorld runs and the cancel skips the original body
        // entirely.
        if (((class_3218) (Object) this).method_8503() instanceof ReplayServer replayServer) {
            replayServer.tickServerWorld((class_3218) (Object) this);
            ci.cancel();
        }
    }
}
