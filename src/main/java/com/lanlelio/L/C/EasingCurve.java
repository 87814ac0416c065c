/*
 * One easing curve whose apply squares the progress, so at t = 0.5 it returns 0.25.
 */
package com.lanlelio.L.C;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Easing curves over progress 0..1.
 */
@Environment(EnvType.CLIENT)
public enum EasingCurve {
    /**
     * Starts slow and speeds up (t squared), the inverse of a curve that rises fast and settles.
     */
    INVERSE_RCURVE;

    public float apply(float t) {
        return t * t;
    }
}
