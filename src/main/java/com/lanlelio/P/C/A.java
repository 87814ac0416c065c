package com.lanlelio.P.C;

import java.util.HashMap;

import net.minecraft.class_2561;

/**
 * Statistics shown but not kept: each is worked out from the kept ones, and is null when one it
 * needs is missing.
 */
public enum A {
    HEALTH_LEAD(C.YOUR_HEALTH, C.THEIR_HEALTH, "Health Lead", "Your health minus theirs"),
    SR_GAP(C.YOUR_SR, C.THEIR_SR, "SR Difference", "Your SR minus theirs");

    private final C yours;
    private final C theirs;
    private final String title;
    private final String tooltip;

    A(C yours, C theirs, String title, String tooltip) {
        this.yours = yours;
        this.theirs = theirs;
        this.title = title;
        this.tooltip = tooltip;
    }

    public B ă(HashMap<C, B> stats, com.lanlelio.O.B mode) {
        B a = stats.get(this.yours);
        B b = stats.get(this.theirs);
        if (a == null || b == null || a.Ą() == Double.MIN_VALUE || b.Ą() == Double.MIN_VALUE) {
            return null;
        }
        double difference = a.Ą() - b.Ą();
        return new B(null, class_2561.method_30163(this.title), class_2561.method_30163(format(difference)), difference,
                class_2561.method_30163(this.tooltip));
    }

    private static String format(double value) {
        String text = value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
        return value > 0 ? "+" + text : text;
    }
}
