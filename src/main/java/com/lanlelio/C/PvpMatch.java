/*
 * Extends the shared ranked-match record with what the host's controller needs: cleaned UUIDs,
 * display names, starting ratings, this client's result and the players' game mode. The
 * constructor derives all of these from the matchmaking pairing, and ownUuid and opponentUuid use
 * isPlayerA to tell which player this client is.
 */
package com.lanlelio.C;

import com.lanlelio.P.MatchStatisticsTracker;

import net.minecraft.class_1934;

/**
 * The match the client plays (LanleLio.pvpMatch): the pairing the matchmaking server sent, and how
 * the match stands. Player A is player1, the host of the match server.
 */
public class PvpMatch extends com.lanlelio.O.RankedMatch {
    /** The players' UUIDs with dashes and without quotes, as players' method_5845 gives them. */
    public final String playerAUuid;
    public final String playerBUuid;
    /** The players' names; their UUIDs until they join the match server. */
    public String playerAName;
    public String playerBName;
    /** The players' ratings (their SR before the match; no other rating is given). */
    public final double playerARating;
    public final double playerBRating;
    /** This client's SR before the match. */
    public final int srBeforeMatch;
    /** The result for this client: -1 while the match runs, 1 won, 0 lost, .5 draw, 2 won by forfeit, 3 lost by forfeit. */
    public double result = -1;
    /** The game mode players get. */
    public final class_1934 playerGameMode;
    /** When each player was last on the match server (class_156.method_658() ms), -1 before that. */
    public long playerALastSeen = -1L;
    public long playerBLastSeen = -1L;

    public PvpMatch(com.lanlelio.O.MatchMode mode, String playerA, String playerB, Integer ratingA, Integer ratingB, boolean isPlayerA,
            String matchCode, com.lanlelio.N.Region region, GameSpeed gameSpeed, MatchOverlay overlay, MatchStatisticsTracker statistics) {
        super(mode, playerA, playerB, ratingA, ratingB, isPlayerA, matchCode, region, gameSpeed, overlay, statistics);
        // Quotes are stripped so the UUIDs compare equal to the players' own UUID strings; e.g.
        // "\"abc\"" becomes "abc".
        this.playerAUuid = playerA.replace("\"", "");
        this.playerBUuid = playerB.replace("\"", "");
        // Names start as the UUIDs, and setupDone replaces each one when that player joins.
        this.playerAName = this.playerAUuid;
        this.playerBName = this.playerBUuid;
        // The Integer ratings are unboxed and widened to double.
        this.playerARating = ratingA;
        this.playerBRating = ratingB;
        // Picks this client's own rating by its side.
        this.srBeforeMatch = isPlayerA ? ratingA : ratingB;
        // The game mode is fixed from the match mode when the match is created.
        this.playerGameMode = com.lanlelio.O.RankedMatch.gameModeFor(mode);
    }

    /** The opponent's UUID. */
    public String opponentUuid() {
        // isPlayerA gives this client's side, so this returns the other side's cleaned UUID.
        return this.isPlayerA ? this.playerBUuid : this.playerAUuid;
    }

    /** This client's UUID. */
    public String ownUuid() {
        return this.isPlayerA ? this.playerAUuid : this.playerBUuid;
    }
}
