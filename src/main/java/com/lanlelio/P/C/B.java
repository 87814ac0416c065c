package com.lanlelio.P.C;

import net.minecraft.class_2561;

/**
 * One statistic's value: the key it is for (ĉ, null for a worked-out one), the value as shown (Ĉ),
 * an optional tooltip (Ċ) and the number behind it (Double.MIN_VALUE when there is none).
 */
public class B {
    public final C ĉ;
    public final class_2561 Ĉ;
    public final class_2561 Ċ;
    private final class_2561 title;
    private final double number;

    public B(C key, class_2561 value, double number, class_2561 tooltip) {
        this(key, key.Ď, value, number, tooltip);
    }

    public B(C key, class_2561 title, class_2561 value, double number, class_2561 tooltip) {
        this.ĉ = key;
        this.title = title;
        this.Ĉ = value;
        this.number = number;
        this.Ċ = tooltip;
    }

    public class_2561 ă() {
        return this.title;
    }

    /**
     * The value as shown.
     */
    public class_2561 ā() {
        return this.Ĉ;
    }

    public double Ą() {
        return this.number;
    }

    /**
     * The value as plain text.
     */
    public String Ă() {
        return this.Ĉ.getString();
    }
}
