/*
 * Holds the fixed facts of a ranked match between player A and player B, along with the running
 * round score, and hands out its overlay and statistics controls. The constructor stores the
 * ratings, code and region once. It also builds a full-hunger compound that the reset hooks can
 * reuse. The game mode depends on the mode alone, through a static rule. The per-player hooks are
 * empty here; resetPlayer forwards to doResetPlayer, so a subclass changes reset behaviour by
 * overriding doResetPlayer.
 */
package com.lanlelio.O;

import com.lanlelio.N.Region;
import com.lanlelio.P.MatchStatisticsTracker;

import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * A ranked match of one mode between two players, as the matchmaking server paired them: player A
 * (player1, who hosts) and player B. The hooks say what the match does with a player on the hosted
 * server; they do nothing here (C.MatchPlayerHandler fills them).
 */
public abstract class RankedMatch {
    /** The result labels of the after-match screen. */
    public static final class_2561 VICTORY_TEXT = com.lanlelio.P.MatchResult.VICTORY.label();
    public static final class_2561 DEFEAT_TEXT = com.lanlelio.P.MatchResult.DEFEAT.label();
    public static final class_2561 DRAW_TEXT = com.lanlelio.P.MatchResult.DRAW.label();
    public static final class_2561 NO_RESULT_TEXT = com.lanlelio.P.MatchResult.NONE.label();

    /** The mode (kit) of the match. */
    public final MatchMode mode;
    /** Whether this client is player A (the host). */
    public final boolean isPlayerA;
    /** The UUIDs of player A and player B, as the matchmaking server sent them. */
    public final String rawPlayerAUuid;
    public final String rawPlayerBUuid;
    /** The SR of player A and of player B before the match. */
    public final int playerASr;
    public final int playerBSr;
    /** The matchmaking server's code of the match. */
    public final String matchCode;
    /** Rounds won by player A and by player B. */
    public int playerARoundsWon;
    /**
     * Both counters start at 0, and nothing in this class changes them.
     */
    public int playerBRoundsWon;
    /** The region whose address the guest connects to. */
    public final Region region;
    /**
     * The game speed, overlay and statistics controls come from the caller. Only overlay and
     * statistics have getters; gameSpeed is read as a public field.
     */
    public final GameSpeedControl gameSpeed;
    private final MatchOverlayControl overlay;
    private final MatchStatisticsTracker statistics;
    /** A full hunger bar, as the host writes it, for players reset between rounds. */
    protected final class_2487 fullHungerNbt = new class_2487();

    /**
     * ratingA and ratingB become playerASr and playerBSr. No argument is checked, so nulls are
     * stored as given.
     */
    public RankedMatch(MatchMode mode, String playerA, String playerB, int ratingA, int ratingB, boolean isPlayerA, String matchCode,
            Region region, GameSpeedControl gameSpeed, MatchOverlayControl overlay, MatchStatisticsTracker statistics) {
        this.mode = mode;
        this.isPlayerA = isPlayerA;
        this.rawPlayerAUuid = playerA;
        this.rawPlayerBUuid = playerB;
        this.playerASr = ratingA;
        this.playerBSr = ratingB;
        this.matchCode = matchCode;
        this.region = region;
        this.gameSpeed = gameSpeed;
        this.overlay = overlay;
        this.statistics = statistics;
        // The four hunger values are written once, here. The compound is a single object for the
        // life of the match, so any writes to it would reach every later reset.
        this.fullHungerNbt.method_10569("foodLevel", 20);
        this.fullHungerNbt.method_10569("foodTickTimer", 0);
        this.fullHungerNbt.method_10548("foodSaturationLevel", 5.0f);
        this.fullHungerNbt.method_10548("foodExhaustionLevel", 0.0f);
    }

    /**
     * The game mode players get in a mode: survival where the kit places blocks (crystal, UHC),
     * adventure elsewhere, so the map stays whole. No other rule is given.
     */
    public static class_1934 gameModeFor(MatchMode mode) {
        // CRYSTAL and UHC take the first branch, and every other mode, including any added later,
        // takes the second.
        return mode == MatchMode.CRYSTAL || mode == MatchMode.UHC ? class_1934.field_9215 : class_1934.field_9216;
    }

    /** The match's overlay and hand poses. */
    public MatchOverlayControl getOverlay() {
        return this.overlay;
    }

    /** The match's statistics and clock. */
    public MatchStatisticsTracker getStatistics() {
        return this.statistics;
    }

    /** Whether the server hosts this match and its round is being fought. */
    public boolean isRoundInProgress(MinecraftServer server) {
        // This is always false in this class, so unless a subclass overrides it, callers never see
        // a round in progress.
        return false;
    }

    /** Resets the player between rounds (why: for the log). */
    protected void doResetPlayer(class_3222 player, String reason) {
    }

    /** Sets up a player who joined the match server. */
    public void setupJoinedPlayer(class_3222 player) {
    }

    /** Gives the player the match's inventory. */
    public void giveMatchInventory(class_3222 player) {
    }

    /** Resets the player between rounds. */
    public void resetPlayer(class_3222 player, String reason) {
        // The public method adds no step of its own, so reset behaviour lives entirely in
        // doResetPlayer, which does nothing here.
        this.doResetPlayer(player, reason);
    }
}
