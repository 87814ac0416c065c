/*
 * Client-side player entity for the replayed opponent. Its swing, limbs and position come from
 * values the replay writes into it, not from its own state.
 */
package com.lanlelio.P.B;

import com.mojang.authlib.GameProfile;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_638;
import net.minecraft.class_745;

/**
 * The replayed opponent. Its pose, limbs and swing come from the replay file, not from its own
 * movement.
 */
@Environment(EnvType.CLIENT)
public class ReplayPlayerEntity extends class_745 {
    public float replayHandSwingProgress = 0.0F;

    public ReplayPlayerEntity(class_638 world, GameProfile profile) {
        super(world, profile);
        // Swaps in a ReplayLimbAnimator, so limb reads return the limbPos and limbSpeed the replay
        // sets.
        this.field_42108 = new ReplayLimbAnimator();
    }

    /**
     * Sets the velocity and makes the last tick's position the current one, so the model shows the
     * position the replay placed it at without working out any movement of its own.
     */
    public void setLastVelocity(class_243 velocity) {
        this.method_18799(velocity);
        this.field_6014 = this.method_23317();
        this.field_6036 = this.method_23318();
        this.field_5969 = this.method_23321();
    }

    @Override
    public float method_6055(float tickDelta) {
        // Ignores tickDelta, so the swing shown is exactly replayHandSwingProgress at every frame.
        return this.replayHandSwingProgress;
    }
}
