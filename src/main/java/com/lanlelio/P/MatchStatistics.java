/*
 * Read-only summary of one finished match, built by MatchStatisticsTracker. It holds the mode,
 * both names, one RoundStatistics per round in play order, and an overall one. The round list is
 * copied on construction, so later changes to the caller's list do not show here, but the stat
 * maps inside are held as given.
 */
package com.lanlelio.P;

import com.lanlelio.P.C.StatisticValue;
import com.lanlelio.P.C.StatisticType;

import java.util.HashMap;
import java.util.List;

/**
 * The statistics of one finished match, from the local player's side (left): the mode, both names,
 * each round's statistics and the overall ones (overall()).
 */
public class MatchStatistics {
    private final com.lanlelio.O.MatchMode mode;
    private final String leftName;
    private final String rightName;
    private final RoundStatistics overall;
    private final List<RoundStatistics> rounds;

    public MatchStatistics(com.lanlelio.O.MatchMode mode, String leftName, String rightName, RoundStatistics overall, List<RoundStatistics> rounds) {
        this.mode = mode;
        this.leftName = leftName;
        this.rightName = rightName;
        this.overall = overall;
        // List.copyOf gives an unmodifiable copy and throws NullPointerException for a null list
        // or element.
        this.rounds = List.copyOf(rounds);
    }

    public com.lanlelio.O.MatchMode mode() {
        return this.mode;
    }

    public String leftName() {
        return this.leftName;
    }

    public String rightName() {
        return this.rightName;
    }

    /**
     * The number of rounds played.
     */
    public int roundCount() {
        return this.rounds.size();
    }

    public RoundStatistics overall() {
        return this.overall;
    }

    /**
     * Round i, counting from 0.
     */
    public RoundStatistics round(int i) {
        // Throws IndexOutOfBoundsException outside 0 to roundCount() - 1.
        return this.rounds.get(i);
    }

    /**
     * The statistics of a round or of the whole match: the values by key, the result, and the health
     * each side ended with (20 is full).
     */
    public static class RoundStatistics {
        /**
         * A mutable map held as given, so changes made through it reach every reader.
         */
        public final HashMap<StatisticType, StatisticValue> stats;
        public final MatchResult result;
        public final float leftHealth;
        public final float rightHealth;

        public RoundStatistics(HashMap<StatisticType, StatisticValue> stats, MatchResult result, float leftHealth, float rightHealth) {
            this.stats = stats;
            this.result = result;
            this.leftHealth = leftHealth;
            this.rightHealth = rightHealth;
        }
    }
}
