package com.lanlelio.P;

import com.lanlelio.P.C.B;
import com.lanlelio.P.C.C;

import java.util.HashMap;
import java.util.List;

/**
 * The statistics of one finished match, from the local player's side (left): the mode, both names,
 * each round's statistics and the overall ones (Ą()).
 */
public class H {
    private final com.lanlelio.O.B mode;
    private final String leftName;
    private final String rightName;
    private final RoundStatistics overall;
    private final List<RoundStatistics> rounds;

    public H(com.lanlelio.O.B mode, String leftName, String rightName, RoundStatistics overall, List<RoundStatistics> rounds) {
        this.mode = mode;
        this.leftName = leftName;
        this.rightName = rightName;
        this.overall = overall;
        this.rounds = List.copyOf(rounds);
    }

    public com.lanlelio.O.B ă() {
        return this.mode;
    }

    public String Ă() {
        return this.leftName;
    }

    public String ą() {
        return this.rightName;
    }

    /**
     * The number of rounds played.
     */
    public int Ċ() {
        return this.rounds.size();
    }

    public RoundStatistics Ą() {
        return this.overall;
    }

    /**
     * Round i, counting from 0.
     */
    public RoundStatistics ā(int i) {
        return this.rounds.get(i);
    }

    /**
     * The statistics of a round or of the whole match: the values by key, the result, and the health
     * each side ended with (20 is full).
     */
    public static class RoundStatistics {
        public final HashMap<C, B> Ą;
        public final D ă;
        public final float ā;
        public final float Ă;

        public RoundStatistics(HashMap<C, B> stats, D result, float leftHealth, float rightHealth) {
            this.Ą = stats;
            this.ă = result;
            this.ā = leftHealth;
            this.Ă = rightHealth;
        }
    }
}
