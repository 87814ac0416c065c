/*
 * Immutable holder for one statistic. It pairs the title and text the screen shows with the raw
 * number that computations such as DerivedStatisticType read.
 */
package com.lanlelio.P.C;

import net.minecraft.class_2561;

/**
 * One statistic's value: the key it is for (key, null for a worked-out one), the value as shown (value),
 * an optional tooltip (tooltip) and the number behind it (Double.MIN_VALUE when there is none).
 */
public class StatisticValue {
    public final StatisticType key;
    public final class_2561 value;
    public final class_2561 tooltip;
    private final class_2561 title;
    private final double number;

    public StatisticValue(StatisticType key, class_2561 value, double number, class_2561 tooltip) {
        // Takes the title from the key's label, so key must not be null here. Worked-out values
        // use the other constructor.
        this(key, key.label, value, number, tooltip);
    }

    public StatisticValue(StatisticType key, class_2561 title, class_2561 value, double number, class_2561 tooltip) {
        this.key = key;
        this.title = title;
        this.value = value;
        this.number = number;
        this.tooltip = tooltip;
    }

    public class_2561 title() {
        return this.title;
    }

    /**
     * The value as shown.
     */
    public class_2561 value() {
        return this.value;
    }

    public double number() {
        return this.number;
    }

    /**
     * The value as plain text.
     */
    public String valueText() {
        // Flattens the shown text to a plain string with getString.
        return this.value.getString();
    }
}
