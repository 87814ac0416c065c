/*
 * Converts between a skip amount in seconds and a 0..1 slider position over the fixed range of 1
 * to 30 seconds. getSeconds reads the amount from the settings file, and clampSeconds keeps a
 * value in range before it is stored.
 */
package com.lanlelio.E;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

/**
 * The replay skip amount: how many seconds skip forward and skip back move, kept in the settings file.
 * Nothing gives its range or default, so the plainest ones are used: 1 to 30 seconds, 5 by default.
 */
@Environment(EnvType.CLIENT)
public class ReplaySkipAmount {
    private static final int MIN_SECONDS = 1;
    private static final int MAX_SECONDS = 30;
    private static final int DEFAULT_SECONDS = 5;

    /** The stored skip amount in seconds. */
    public static int getSeconds() {
        // Any stored Number is truncated to an int; the value read is not clamped here.
        return com.lanlelio.S.ClientSettings.<Number>get(com.lanlelio.S.ClientSettings.SKIP_AMOUNT_KEY, DEFAULT_SECONDS).intValue();
    }

    /** The slider position (0 to 1) of a skip amount in seconds. */
    public static double toSliderValue(int seconds) {
        // The seconds are clamped first; e.g. 5 gives (5-1)/29 ≈ 0.138, and 45 clamps to 30,
        // giving 1.
        return (double) (clampSeconds(seconds) - MIN_SECONDS) / (MAX_SECONDS - MIN_SECONDS);
    }

    /** The whole seconds at a slider position (0 to 1). */
    public static int toSeconds(double position) {
        // The position is clamped to 0..1, interpolated into 1..30 and rounded: 0.138 gives about
        // 5.0, so 5, the inverse of toSliderValue.
        return (int) Math.round(class_3532.method_16436(class_3532.method_15350(position, 0.0, 1.0), MIN_SECONDS, MAX_SECONDS));
    }

    /** The skip amount to store: the seconds kept within the range. */
    public static int clampSeconds(int seconds) {
        // e.g. 0 becomes 1 and 45 becomes 30.
        return class_3532.method_15340(seconds, MIN_SECONDS, MAX_SECONDS);
    }
}
