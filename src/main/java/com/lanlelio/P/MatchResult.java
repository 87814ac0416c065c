/*
 * Outcome of a match or round, with a display label for each constant and a mapping from the
 * numeric match status to a constant.
 */
package com.lanlelio.P;

import net.minecraft.class_2561;

/**
 * The result of a match or a round for the local player. The ordinal is stored in replay files as
 * "winloss", so the order is part of that format.
 */
public enum MatchResult {
    VICTORY("Victory"),
    DEFEAT("Defeat"),
    DRAW("Draw"),
    /**
     * No result: the match has not ended, or it was called off.
     */
    NONE("No Result");

    private final class_2561 label;

    MatchResult(String label) {
        this.label = class_2561.method_30163(label);
    }

    /**
     * The label shown in the result hex and after each round's name.
     */
    public class_2561 label() {
        return this.label;
    }

    /**
     * Maps the match status (pvpMatch.result) to a result: 1 won, 0 lost, .5 draw, 2 won because the
     * opponent forfeited, 3 lost by forfeiting, anything else (-1 while the match runs) no result.
     */
    public static MatchResult fromStatus(double status) {
        // Exact double comparisons. 1 or 2 gives VICTORY and 0.5 gives DRAW, while -1, 0.4 or any
        // other unlisted value falls through to NONE.
        if (status == 1 || status == 2) return VICTORY;
        if (status == 0 || status == 3) return DEFEAT;
        if (status == .5) return DRAW;
        return NONE;
    }
}
