/*
 * Runs at the tail of class_3324.method_14570, after that method's own work for the connection,
 * and passes the class_3222 on.
 */
package com.lanlelio.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A player who joins the hosted match server is set up for the match.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_3324.class)
public class PlayerManagerMixin {
    @Inject(method = "method_14570", at = @At("TAIL"))
    private void lanlelio$setUpMatchPlayer(class_2535 connection, class_3222 player, CallbackInfo ci) {
        // Called for every connecting player. The connection argument is not used, and any
        // filtering is up to MatchController.
        com.lanlelio.C.A.MatchController.onPlayerConnect(player);
    }
}
