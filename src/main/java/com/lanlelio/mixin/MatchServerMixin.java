/*
 * Wraps the construction of class_1132 inside class_310.method_29610, so every such server object
 * comes from LanleLioClient.createIntegratedServer rather than from the plain constructor call.
 */
package com.lanlelio.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1132;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_3283;
import net.minecraft.class_3950;
import net.minecraft.class_6904;
import net.minecraft.class_7497;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * The match world MatchWorldLoader starts runs on the match server MatchServer instead of the host's integrated server.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MatchServerMixin {
    @WrapOperation(method = "method_29610", at = @At(value = "NEW", target = "net/minecraft/class_1132"))
    private class_1132 lanlelio$matchServer(Thread thread, class_310 client, class_32.class_5143 session, class_3283 dataPackManager,
            class_6904 saveLoader, class_7497 apiServices, class_3950 progressListenerFactory, Operation<class_1132> original) {
        // All seven constructor arguments and the original Operation are handed on, so the helper
        // can still invoke the original constructor. Whatever the helper returns becomes the
        // server that method_29610 goes on to use.
        return com.lanlelio.LanleLioClient.createIntegratedServer(thread, client, session, dataPackManager, saveLoader, apiServices, progressListenerFactory, original);
    }
}
