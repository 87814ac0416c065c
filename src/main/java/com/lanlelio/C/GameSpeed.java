/*
 * Applies a playback speed by changing the client's tick length in ms; resetSpeed restores the
 * normal length.
 */
package com.lanlelio.C;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * The client's game speed: it sets how long a client tick lasts, so 0 stops ticking (paused), 1 is
 * normal speed and 2 ticks twice as fast.
 */
@Environment(EnvType.CLIENT)
public class GameSpeed implements com.lanlelio.O.GameSpeedControl {
    /** Milliseconds of one client tick at normal speed (20 ticks a second). */
    public static final float NORMAL_TICK_MS = 1000.0F / 20.0F;

    public void setSpeed(double speed) {
        // Tick length is inversely proportional to speed: 2 gives 25 ms and 0.5 gives 100 ms,
        // while 0 or less gives an infinite tick, so no tick ever comes.
        class_310.method_1551().field_1728.field_1968 = speed <= 0.0D ? Float.POSITIVE_INFINITY : (float) (NORMAL_TICK_MS / speed);
    }

    public void resetSpeed() {
        class_310.method_1551().field_1728.field_1968 = NORMAL_TICK_MS;
    }
}
