/*
 * Replaces the game's limb animation for the replayed opponent with two public values that the
 * replay writes directly.
 */
package com.lanlelio.P.B;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_8080;

/**
 * A limb animator that does not animate: it returns the limb position and speed the replay last
 * set, whatever the tick delta.
 */
@Environment(EnvType.CLIENT)
public class ReplayLimbAnimator extends class_8080 {
    public float limbPos = 0.0F;
    public float limbSpeed = 0.0F;

    /**
     * Overridden as empty, so calls to it never change limbPos or limbSpeed.
     */
    @Override
    public void method_48568(float speed, float multiplier) {
    }

    @Override
    public float method_48572(float tickDelta) {
        return this.limbPos;
    }

    @Override
    public float method_48570(float tickDelta) {
        return this.limbSpeed;
    }
}
