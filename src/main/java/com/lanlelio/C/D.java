package com.lanlelio.C;

import com.lanlelio.P.MatchStatisticsTracker;

import net.minecraft.class_1934;

/**
 * The match the client plays (LanleLio.pvpMatch): the pairing the matchmaking server sent, and how
 * the match stands. Player A is player1, the host of the match server.
 */
public class D extends com.lanlelio.O.A {
    /** The players' UUIDs with dashes and without quotes, as players' method_5845 gives them. */
    public final String playerAUuid;
    public final String playerBUuid;
    /** The players' names; their UUIDs until they join the match server. */
    public String Đ;
    public String ď;
    /** The players' ratings (their SR before the match; no other rating is given). */
    public final double Ĝ;
    public final double ě;
    /** This client's SR before the match. */
    public final int ĕ;
    /** The result for this client: -1 while the match runs, 1 won, 0 lost, .5 draw, 2 won by forfeit, 3 lost by forfeit. */
    public double ă = -1;
    /** The game mode players get. */
    public final class_1934 Ĥ;
    /** When each player was last on the match server (class_156.method_658() ms), -1 before that. */
    public long playerALastSeen = -1L;
    public long playerBLastSeen = -1L;

    public D(com.lanlelio.O.B mode, String playerA, String playerB, Integer ratingA, Integer ratingB, boolean isPlayerA,
            String matchCode, com.lanlelio.N.E region, B gameSpeed, E overlay, MatchStatisticsTracker statistics) {
        super(mode, playerA, playerB, ratingA, ratingB, isPlayerA, matchCode, region, gameSpeed, overlay, statistics);
        this.playerAUuid = playerA.replace("\"", "");
        this.playerBUuid = playerB.replace("\"", "");
        this.Đ = this.playerAUuid;
        this.ď = this.playerBUuid;
        this.Ĝ = ratingA;
        this.ě = ratingB;
        this.ĕ = isPlayerA ? ratingA : ratingB;
        this.Ĥ = com.lanlelio.O.A.ā(mode);
    }

    /** The opponent's UUID. */
    public String Ć() {
        return this.ĉ ? this.playerBUuid : this.playerAUuid;
    }

    /** This client's UUID. */
    public String Ĉ() {
        return this.ĉ ? this.playerAUuid : this.playerBUuid;
    }
}
