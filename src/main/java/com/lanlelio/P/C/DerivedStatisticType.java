/*
 * Worked-out statistics. Each constant names two kept StatisticTypes, and compute returns their
 * difference, yours minus theirs, as a StatisticValue with its own title and tooltip.
 */
package com.lanlelio.P.C;

import java.util.HashMap;

import net.minecraft.class_2561;

/**
 * Statistics shown but not kept: each is worked out from the kept ones, and is null when one it
 * needs is missing.
 */
public enum DerivedStatisticType {
    HEALTH_LEAD(StatisticType.YOUR_HEALTH, StatisticType.THEIR_HEALTH, "Health Lead", "Your health minus theirs"),
    SR_GAP(StatisticType.YOUR_SR, StatisticType.THEIR_SR, "SR Difference", "Your SR minus theirs");

    private final StatisticType yours;
    private final StatisticType theirs;
    private final String title;
    private final String tooltip;

    DerivedStatisticType(StatisticType yours, StatisticType theirs, String title, String tooltip) {
        this.yours = yours;
        this.theirs = theirs;
        this.title = title;
        this.tooltip = tooltip;
    }

    public StatisticValue compute(HashMap<StatisticType, StatisticValue> stats, com.lanlelio.O.MatchMode mode) {
        StatisticValue a = stats.get(this.yours);
        StatisticValue b = stats.get(this.theirs);
        // Double.MIN_VALUE is the marker StatisticValue uses for no number, so a value holding it
        // blocks the result just as a missing key does. mode is not read.
        if (a == null || b == null || a.number() == Double.MIN_VALUE || b.number() == Double.MIN_VALUE) {
            return null;
        }
        double difference = a.number() - b.number();
        // The key is null, so this call uses the constructor that takes the title explicitly.
        return new StatisticValue(null, class_2561.method_30163(this.title), class_2561.method_30163(format(difference)), difference,
                class_2561.method_30163(this.tooltip));
    }

    private static String format(double value) {
        // Whole numbers lose their decimals and others keep one. For example, 3.0 gives "+3", -2.5
        // gives "-2.5", and 0 gives "0" with no sign.
        String text = value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
        return value > 0 ? "+" + text : text;
    }
}
