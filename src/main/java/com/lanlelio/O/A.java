package com.lanlelio.O;

import com.lanlelio.N.E;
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
public abstract class A {
    /** The result labels of the after-match screen. */
    public static final class_2561 Ĉ = com.lanlelio.P.MatchResult.VICTORY.label();
    public static final class_2561 ę = com.lanlelio.P.MatchResult.DEFEAT.label();
    public static final class_2561 č = com.lanlelio.P.MatchResult.DRAW.label();
    public static final class_2561 ć = com.lanlelio.P.MatchResult.NONE.label();

    /** The mode (kit) of the match. */
    public final B ā;
    /** Whether this client is player A (the host). */
    public final boolean ĉ;
    /** The UUIDs of player A and player B, as the matchmaking server sent them. */
    public final String Ę;
    public final String ė;
    /** The SR of player A and of player B before the match. */
    public final int Ğ;
    public final int ĝ;
    /** The matchmaking server's code of the match. */
    public final String ċ;
    /** Rounds won by player A and by player B. */
    public int ē;
    public int Ē;
    /** The region whose address the guest connects to. */
    public final E region;
    public final F gameSpeed;
    private final C overlay;
    private final MatchStatisticsTracker statistics;
    /** A full hunger bar, as the host writes it, for players reset between rounds. */
    protected final class_2487 Ą = new class_2487();

    public A(B mode, String playerA, String playerB, int ratingA, int ratingB, boolean isPlayerA, String matchCode,
            E region, F gameSpeed, C overlay, MatchStatisticsTracker statistics) {
        this.ā = mode;
        this.ĉ = isPlayerA;
        this.Ę = playerA;
        this.ė = playerB;
        this.Ğ = ratingA;
        this.ĝ = ratingB;
        this.ċ = matchCode;
        this.region = region;
        this.gameSpeed = gameSpeed;
        this.overlay = overlay;
        this.statistics = statistics;
        this.Ą.method_10569("foodLevel", 20);
        this.Ą.method_10569("foodTickTimer", 0);
        this.Ą.method_10548("foodSaturationLevel", 5.0f);
        this.Ą.method_10548("foodExhaustionLevel", 0.0f);
    }

    /**
     * The game mode players get in a mode: survival where the kit places blocks (crystal, UHC),
     * adventure elsewhere, so the map stays whole. No other rule is given.
     */
    public static class_1934 ā(B mode) {
        return mode == B.CRYSTAL || mode == B.UHC ? class_1934.field_9215 : class_1934.field_9216;
    }

    /** The match's overlay and hand poses. */
    public C Č() {
        return this.overlay;
    }

    /** The match's statistics and clock. */
    public MatchStatisticsTracker Ď() {
        return this.statistics;
    }

    /** Whether the server hosts this match and its round is being fought. */
    public boolean ā(MinecraftServer server) {
        return false;
    }

    /** Resets the player between rounds (why: for the log). */
    protected void ā(class_3222 player, String reason) {
    }

    /** Sets up a player who joined the match server. */
    public void ć(class_3222 player) {
    }

    /** Gives the player the match's inventory. */
    public void Ă(class_3222 player) {
    }

    /** Resets the player between rounds. */
    public void resetPlayer(class_3222 player, String reason) {
        this.ā(player, reason);
    }
}
