/*
 * Static helpers with no state: clamped interpolation and time-window progress for animations,
 * ARGB colour builders, and text formatting for speeds and durations.
 */
package com.lanlelio.A;

import net.minecraft.class_156;
import net.minecraft.class_3532;
import net.minecraft.class_5253;

/**
 * Small math, colour and label helpers shared by the screens.
 */
public class ScreenHelpers {
    /**
     * Index for a progress value split into n equal steps, clamped to 0..n-1, so progress 1 or more
     * gives the last index.
     */
    public static int stepIndex(double progress, int n) {
        // e.g. progress 0.5 with n 4 gives floor(2.0) = 2; progress 1.0 gives 4, clamped to 3;
        // negative progress clamps to 0.
        return class_3532.method_15340((int) Math.floor(progress * n), 0, n - 1);
    }

    /**
     * Maps x from inMin..inMax onto outMin..outMax, clamped to the output range.
     */
    public static float remap(float x, float inMin, float inMax, float outMin, float outMax) {
        // t is x's fraction of the input range, kept within 0..1; e.g. remap(5, 0, 10, 100, 200)
        // has t 0.5 and gives 150, while x 20 has t 1 and gives 200.
        float t = class_3532.method_15363((x - inMin) / (inMax - inMin), 0, 1);
        return outMin + t * (outMax - outMin);
    }

    /**
     * Linear progress 0..1 between fromMs and toMs after start.
     */
    public static float timeProgress(long start, int fromMs, int toMs) {
        // Elapsed ms since start, minus fromMs, over the window's length; e.g. 300 ms after start
        // with a 200..400 window gives 100/200 = 0.5.
        return class_3532.method_15363((float) (class_156.method_658() - start - fromMs) / (toMs - fromMs), 0, 1);
    }

    /**
     * The same window as timeProgress(long, int, int), eased in and out with the sine curve the rank screen's count uses.
     */
    public static float easedTimeProgress(long start, int fromMs, int toMs) {
        // Maps the linear p to 0.5 - cos(πp)/2: p 0 gives 0, p 0.5 gives 0.5 and p 1 gives 1,
        // moving slowly at both ends.
        return (float) (0.5 - Math.cos(Math.PI * timeProgress(start, fromMs, toMs)) / 2);
    }

    /**
     * White at the given alpha.
     */
    public static int white(float alpha) {
        // The alpha is truncated, so 0.5 gives 127, not 128.
        return class_5253.class_5254.method_27764((int) (alpha * 255), 255, 255, 255);
    }

    /**
     * The grey of divider lines at the given alpha.
     */
    public static int dividerGrey(float alpha) {
        return class_5253.class_5254.method_27764((int) (alpha * 255), 160, 160, 160);
    }

    /**
     * Black at the given alpha, for darkening overlays.
     */
    public static int black(float alpha) {
        return class_5253.class_5254.method_27764((int) (alpha * 255), 0, 0, 0);
    }

    /**
     * A playback speed rounded to one decimal place (the code names no step; a tenth is the plainest).
     */
    public static double roundSpeed(double speed) {
        // Math.round rounds halves up: 1.25 becomes 12.5, which rounds to 13, so the result is
        // 1.3.
        return Math.round(speed * 10) / 10.0;
    }

    /**
     * Speed label, e.g. 1.5 gives "1.5x".
     */
    public static String speedLabel(double speed) {
        return roundSpeed(speed) + "x";
    }

    /**
     * Seconds as m:ss, e.g. 65.4 gives "1:05".
     */
    public static String formatSeconds(double seconds) {
        // Negative input shows as 0:00, and fractions are dropped, not rounded.
        long whole = (long) Math.max(0, seconds);
        // e.g. 125 gives 2 whole minutes and 5 seconds, padded to "2:05".
        return whole / 60 + ":" + String.format("%02d", whole % 60);
    }
}
