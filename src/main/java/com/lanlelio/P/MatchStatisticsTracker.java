/*
 * Keeps one match's clock and its list of ended rounds, and turns them into a MatchStatistics at
 * the end. recordRound is called as each round ends and stamps the end time. buildStatistics then
 * gives each round the time since the previous round's end, with the first counting from
 * startTime, and adds an overall entry that averages health and round time. Both methods are
 * synchronized on the tracker, so a build never sees the list part way through an add.
 */
package com.lanlelio.P;

import com.lanlelio.P.C.StatisticValue;
import com.lanlelio.P.C.StatisticType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_2561;

/**
 * One match's statistics and clock; built for each match (pvpMatch.getStatistics()).
 */
public class MatchStatisticsTracker {
    public final com.lanlelio.O.MatchMode mode;
    /** When the match's clock started (class_156.method_658() ms): when it was built, then when the fight began. */
    public long startTime = class_156.method_658();

    public MatchStatisticsTracker(com.lanlelio.O.MatchMode mode) {
        this.mode = mode;
    }

    /** Health at the start of a round: full. */
    private static final float FULL_HEALTH = 20;
    /** The rounds ended so far, in order. */
    private final List<EndedRound> rounds = new ArrayList<>();

    /** A round's result for this client, the health both sides were left with and when it ended. */
    private record EndedRound(MatchResult result, float yourHealth, float theirHealth, long end) {
    }

    /**
     * A round ended (the last one too): its result for this client and the health this client and the
     * opponent were left with.
     */
    public synchronized void recordRound(MatchResult result, float yourHealth, float theirHealth) {
        // The end is stamped now. This time is both this round's end and the next round's start.
        this.rounds.add(new EndedRound(result, yourHealth, theirHealth, class_156.method_658()));
    }

    /**
     * The match's statistics, this client first. A round left unfinished by a forfeit (or a match that
     * ended before any round did) counts as a last round with the match's result; its health is not
     * known, so it is the health a round starts with. The ratings are the match's (the same SR as the
     * ranks in PvpMatch); the SR statistics show the ranks.
     */
    public synchronized MatchStatistics buildStatistics(MatchResult result, float yourRating, float theirRating, String yourName, String theirName, int yourSr, int theirSr,
            boolean forfeit) {
        // A copy, so the extra forfeit round is never kept in this.rounds, and calling this twice
        // gives the same rounds.
        List<EndedRound> ended = new ArrayList<>(this.rounds);
        // This also makes ended non-empty, so n below is at least 1 and the averages never divide
        // by zero.
        if (forfeit || ended.isEmpty()) {
            ended.add(new EndedRound(result, FULL_HEALTH, FULL_HEALTH, class_156.method_658()));
        }
        List<MatchStatistics.RoundStatistics> stats = new ArrayList<>();
        float yourTotal = 0;
        float theirTotal = 0;
        long start = this.startTime;
        // For example, startTime 0 and rounds ending at 30000 and 75000 ms give round times of
        // 30000 and 45000 ms, and start finishes at 75000.
        for (EndedRound round : ended) {
            stats.add(round(round.result(), yourName, theirName, yourSr, theirSr, round.yourHealth(), round.theirHealth(), round.end() - start));
            yourTotal += round.yourHealth();
            theirTotal += round.theirHealth();
            start = round.end();
        }
        int n = ended.size();
        // Overall health is the mean of the rounds' health, and overall time is the mean round
        // length. With the two rounds above and your health 12 and 18, yourHealth is 15 and the
        // time is (75000 - 0) / 2 = 37500 ms. Long division drops any remainder.
        MatchStatistics.RoundStatistics overall = round(result, yourName, theirName, yourSr, theirSr, yourTotal / n, theirTotal / n,
                (start - this.startTime) / n);
        return new MatchStatistics(this.mode, yourName, theirName, overall, stats);
    }

    private static MatchStatistics.RoundStatistics round(MatchResult result, String yourName, String theirName, int yourSr, int theirSr, float yourHealth,
            float theirHealth, long timeMs) {
        HashMap<StatisticType, StatisticValue> stats = new HashMap<>();
        // Names carry the number 0, since they have no numeric value of their own.
        put(stats, StatisticType.YOUR_NAME, yourName, 0);
        put(stats, StatisticType.THEIR_NAME, theirName, 0);
        put(stats, StatisticType.YOUR_SR, String.valueOf(yourSr), yourSr);
        put(stats, StatisticType.THEIR_SR, String.valueOf(theirSr), theirSr);
        put(stats, StatisticType.YOUR_HEALTH, number(yourHealth), yourHealth);
        put(stats, StatisticType.THEIR_HEALTH, number(theirHealth), theirHealth);
        // Shown as seconds formatted by ScreenHelpers.formatSeconds, with the seconds as the
        // number.
        put(stats, StatisticType.ROUND_TIME, com.lanlelio.A.ScreenHelpers.formatSeconds(timeMs / 1000.0), timeMs / 1000.0);
        return new MatchStatistics.RoundStatistics(stats, result, yourHealth, theirHealth);
    }

    private static void put(HashMap<StatisticType, StatisticValue> stats, StatisticType key, String value, double number) {
        stats.put(key, new StatisticValue(key, class_2561.method_30163(value), number, null));
    }

    /** A health value as shown: 17.5 or 20. */
    private static String number(float value) {
        // Whole values go through an int cast and print without decimals. Others keep one decimal,
        // so 12.25 shows as 12.3.
        return value == Math.rint(value) ? String.valueOf((int) value) : String.format("%.1f", value);
    }
}
