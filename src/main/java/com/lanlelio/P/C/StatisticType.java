/*
 * Keys of the kept per-round statistics, each with its display label built once when the constant
 * is created.
 */
package com.lanlelio.P.C;

import net.minecraft.class_2561;

/**
 * The statistics kept for a match, per round. "Your" is the local player, shown on the left; the
 * first two are the players' names.
 */
public enum StatisticType {
    YOUR_NAME("You"),
    THEIR_NAME("Opponent"),
    YOUR_SR("Your SR"),
    THEIR_SR("Their SR"),
    YOUR_HEALTH("Your Health"),
    THEIR_HEALTH("Their Health"),
    ROUND_TIME("Round Time");

    /**
     * The label shown for the statistic.
     */
    public final class_2561 label;

    StatisticType(String label) {
        this.label = class_2561.method_30163(label);
    }
}
