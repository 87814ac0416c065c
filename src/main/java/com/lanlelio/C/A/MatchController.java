/*
 * Coordinates one match on the host. create builds the controller from LanleLio.pvpMatch and
 * publishes it in a static field, which the join hook and isMatchActive read. Each joining player
 * is set up through MatchPlayerHandler and reported back through setupDone, which records names,
 * tells the guests and starts the statistics clock once both players have joined. tick runs every
 * server tick: its first call opens the server, and later calls detect deaths, update the round
 * counts, send the round to the guests, then either reset both players or end the match.
 * playerGone and cancelMatch end the match early, and dispose clears the static field.
 */
package com.lanlelio.C.A;

import com.lanlelio.C.MatchPlayerHandler;
import com.lanlelio.H.Kits;
import com.lanlelio.LanleLio;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3222;

/**
 * Runs the match on the host's match server (MatchServer): the players' setup when they join, the rounds and
 * their scores, a forfeit, and the end of the match, whose result goes to the matchmaking server.
 */
@Environment(EnvType.CLIENT)
public class MatchController {
    /** Round wins that win a match played in rounds: no number is given, so best of three. */
    public static final int ROUNDS_TO_WIN = 2;
    /**
     * volatile so other threads see the controller as soon as it is published or cleared; readers
     * copy it into a local before the null check.
     */
    private static volatile MatchController current;

    private final com.lanlelio.M.MatchServer server;
    private final com.lanlelio.C.PvpMatch match;
    private final MatchPlayerHandler handler;
    /** The layouts (slot to stack) player A and player B submitted; null: the kit's default. */
    public HashMap<Integer, class_1799> playerALayout;
    public HashMap<Integer, class_1799> playerBLayout;
    /** UUIDs of the players whose setup waits until they are on the server. */
    private final Set<String> setupPending = ConcurrentHashMap.newKeySet();
    /**
     * UUIDs that have finished setup at least once; the clock starts only when this set grows to
     * two.
     */
    private final Set<String> joined = ConcurrentHashMap.newKeySet();
    /**
     * Cleared by a match end, a forfeit, cancelMatch or dispose; once false it is never set back.
     */
    private volatile boolean active = true;
    /**
     * Read and written only in tick, so it is not volatile.
     */
    private boolean opened;

    private MatchController(com.lanlelio.M.MatchServer server, com.lanlelio.C.PvpMatch match) {
        this.server = server;
        this.match = match;
        // The handler gets the match's raw UUIDs, the ratings, and the match's shared overlay and
        // statistics objects.
        this.handler = new MatchPlayerHandler(match.mode, match.rawPlayerAUuid, match.rawPlayerBUuid, match.playerASr, match.playerBSr, match.isPlayerA, match.matchCode, match.region,
                match.gameSpeed, match.getOverlay(), match.getStatistics());
        // Both players start out pending, so each is set up on first joining.
        this.setupPending.add(match.playerAUuid);
        this.setupPending.add(match.playerBUuid);
        // The host is player A: its own saved layout is its submission.
        this.playerALayout = checkedLayout(com.lanlelio.S.ClientSettings.loadLayout(match.mode.getKey(), Kits.ITEMS, 41));
    }

    /** The controller of the match in LanleLio.pvpMatch, for its match server. */
    public static MatchController create(com.lanlelio.M.MatchServer server) {
        MatchController controller = new MatchController(server, LanleLio.pvpMatch);
        // Every player on the new server starts from the same blank data.
        server.GENERIC_PLAYER_NBT = freshPlayerNbt();
        // Published last, once the server's player data is in place.
        current = controller;
        return controller;
    }

    /** Whether a match runs: from its server's start until it ends. */
    public static boolean isMatchActive() {
        MatchController controller = current;
        // Read once into the local, so a concurrent dispose cannot clear it between the check and
        // the use.
        return controller != null && controller.active;
    }

    /** Whether the mode is played in rounds; no rule is given, so the two modes without totems or potions. */
    public static boolean isPlayedInRounds(com.lanlelio.O.MatchMode mode) {
        return mode == com.lanlelio.O.MatchMode.SWORD || mode == com.lanlelio.O.MatchMode.AXE;
    }

    /** A player joined the match server (hook of com.lanlelio.mixin.PlayerManagerMixin). */
    public static void onPlayerConnect(class_3222 player) {
        MatchController controller = current;
        if (controller != null) {
            // Does nothing when no controller is published, e.g. before create or after dispose.
            controller.handler.setupJoinedPlayer(player);
        }
    }

    /** A player's own layout, kept when it passes the kit's check. */
    public void submitLayout(String uuid, HashMap<Integer, class_1799> layout) {
        // A UUID belonging to neither player is ignored.
        if (uuid.equals(this.match.playerBUuid)) {
            this.playerBLayout = checkedLayout(layout);
        } else if (uuid.equals(this.match.playerAUuid)) {
            this.playerALayout = checkedLayout(layout);
        }
    }

    private HashMap<Integer, class_1799> checkedLayout(HashMap<Integer, class_1799> layout) {
        // Null or empty means nothing was submitted, so the kit's default applies.
        if (layout == null || layout.isEmpty()) {
            return null;
        }
        // A non-null string from the kit check is the reason the layout is refused.
        String fault = Kits.validate(layout, this.match.mode.getKey());
        if (fault != null) {
            LanleLio.LOGGER.warn("Layout refused, the kit's default is used: {}", fault);
            return null;
        }
        return layout;
    }

    /** Whether the player's setup waits: on first joining, and after a round that ended while they were away. */
    public boolean needsSetup(class_3222 player) {
        return this.setupPending.contains(player.method_5845());
    }

    /** The player's setup is done; the match's clock starts once both players have joined. */
    public void setupDone(class_3222 player) {
        String uuid = player.method_5845();
        // Removed first, so needsSetup is false for this player from here on.
        this.setupPending.remove(uuid);
        if (uuid.equals(this.match.playerAUuid)) {
            this.match.playerAName = player.method_5477().getString();
            if (LanleLio.gameState == com.lanlelio.O.GameState.ENTERING_MATCH) {
                // The host is on its match server: it plays the match, as the guest does once joined.
                LanleLio.gameState = com.lanlelio.O.GameState.IN_GAME;
            }
        } else if (uuid.equals(this.match.playerBUuid)) {
            this.match.playerBName = player.method_5477().getString();
        }
        // The guest learns the names as the host's player list carries them.
        this.server.getNetworkIo().sendToGuests("names " + this.match.playerAName + " " + this.match.playerBName);
        // add returns true only for a new UUID, so the clock starts exactly once, when the second
        // distinct player finishes setup.
        if (this.joined.add(uuid) && this.joined.size() == 2) {
            this.match.getStatistics().startTime = class_156.method_658();
        }
    }

    /** Whether a round is being fought: the match runs and both players are on the server. */
    public boolean isRoundInProgress() {
        // Both players must be present, so no round counts as in progress while either is away.
        return this.active && this.server.getPlayerA() != null && this.server.getPlayerB() != null;
    }

    /** Whether no player has joined yet. */
    public boolean neverJoined() {
        return this.joined.isEmpty();
    }

    /**
     * Each server tick: opens the server to the guest on the first, then ends the round when a player
     * died. The other player scores; both score when both died.
     */
    public void tick() {
        if (!this.active) {
            return;
        }
        if (!this.opened) {
            this.opened = true;
            // Runs once, on the first active tick, with the match's game mode and the match port.
            this.server.method_3763(this.match.playerGameMode, false, com.lanlelio.N.MatchConnection.matchPort());
        }
        class_3222 playerA = this.server.getPlayerA();
        class_3222 playerB = this.server.getPlayerB();
        // A player who is away never counts as dead.
        boolean aDied = playerA != null && playerA.method_6032() <= 0.0F;
        boolean bDied = playerB != null && playerB.method_6032() <= 0.0F;
        // A tick on which both players are alive changes nothing.
        if (!aDied && !bDied) {
            return;
        }
        if (aDied) {
            this.match.playerBRoundsWon++;
        }
        if (bDied) {
            this.match.playerARoundsWon++;
        }
        LanleLio.LOGGER.info("Round over: {} - {}", this.match.playerARoundsWon, this.match.playerBRoundsWon);
        // A mode not played in rounds ends at the first death; a mode played in rounds needs
        // ROUNDS_TO_WIN round wins.
        int toWin = isPlayedInRounds(this.match.mode) ? ROUNDS_TO_WIN : 1;
        // When both die, both score: at 1-1 in a mode played in rounds both reach 2, so the match
        // is over.
        boolean over = this.match.playerARoundsWon >= toWin || this.match.playerBRoundsWon >= toWin;
        // Equal counts give a null winner, which is a draw; e.g. that 2-2 finish gives 0.5 to both
        // players.
        String winner = this.match.playerARoundsWon == this.match.playerBRoundsWon ? null : this.match.playerARoundsWon > this.match.playerBRoundsWon ? this.match.playerAUuid : this.match.playerBUuid;
        if (over) {
            this.active = false;
            // Set before finish runs, which logs this result and reports the winner.
            this.match.result = result(winner, this.match.ownUuid(), false);
        }
        // A missing player's health is sent as 0, and negative health is also sent as 0.
        float healthA = playerA == null ? 0.0F : Math.max(0.0F, playerA.method_6032());
        float healthB = playerB == null ? 0.0F : Math.max(0.0F, playerB.method_6032());
        // The message's fields, in order: both round counts, both death flags, both healths, then
        // the guest's result when the match is over, else -1. The guest's result is worked out for
        // the opponent's UUID.
        this.server.getNetworkIo().sendToGuests("round " + this.match.playerARoundsWon + " " + this.match.playerBRoundsWon + " " + aDied + " " + bDied + " "
                + healthA + " " + healthB + " " + (over ? result(winner, this.match.opponentUuid(), false) : -1));
        com.lanlelio.LanleLioClient.roundOver(aDied, bDied, healthA, healthB);
        // A finished match stops here: no reset, and no new setup for either player.
        if (over) {
            this.finish(winner);
            return;
        }
        // Both are set up anew: now if on the server, else when they come back.
        this.setupPending.add(this.match.playerAUuid);
        this.setupPending.add(this.match.playerBUuid);
        for (class_3222 player : new class_3222[]{playerA, playerB}) {
            if (player != null) {
                // Each player who is present is reset first, then set up again straight away.
                this.handler.resetPlayer(player, "round over");
                this.handler.setupJoinedPlayer(player);
            }
        }
    }

    /** The player has been away past the allowance: they forfeit. */
    public void playerGone(boolean isPlayerA) {
        // Ignored once the match has ended, so an absence noticed late cannot overturn a finished
        // match.
        if (this.active) {
            LanleLio.LOGGER.info("Player {} forfeits by absence", isPlayerA ? "A" : "B");
            String winner = isPlayerA ? this.match.playerBUuid : this.match.playerAUuid;
            this.active = false;
            // Forfeit results are 2 for the winner and 3 for the loser; e.g. if A is away and this
            // client is A, this client gets 3 and the guest gets 2.
            this.match.result = result(winner, this.match.ownUuid(), true);
            this.server.getNetworkIo().sendToGuests("end " + result(winner, this.match.opponentUuid(), true));
            this.finish(winner);
        }
    }

    /** Calls the match off: no result is reported, and the host goes back to the ranked screen. */
    public void cancelMatch() {
        // Unlike a finish, this leaves the static field set until dispose.
        this.active = false;
        com.lanlelio.LanleLioClient.matchCanceled();
    }

    public void dispose() {
        this.active = false;
        // The field is cleared only if it still holds this controller, so a newer controller stays
        // published.
        if (current == this) {
            current = null;
        }
    }

    /** The match is over (pvpMatch holds this client's result): the report to the matchmaking server, the after-match screen. */
    private void finish(String winner) {
        LanleLio.LOGGER.info("Match over, winner {}, result {}", winner, this.match.result);
        // The state changes before the result is reported and the after-match screen starts.
        LanleLio.gameState = com.lanlelio.O.GameState.AWAITING_MATCH_OVER_SCREEN;
        com.lanlelio.B.QueuepidClient.reportMatchResult(winner);
        com.lanlelio.LanleLioClient.matchOver();
    }

    /** The result for the player: 1 won, 0 lost, .5 draw, 2 won by forfeit, 3 lost by forfeit. */
    private static double result(String winner, String player, boolean forfeit) {
        if (winner == null) {
            return .5;
        }
        // e.g. with winner B, player A gets 3 in a forfeit and 0 otherwise.
        return winner.equals(player) ? (forfeit ? 2 : 1) : (forfeit ? 3 : 0);
    }

    /** A new player's data: full health and hunger, nothing held, no experience. */
    private static class_2487 freshPlayerNbt() {
        // Health and XpP are stored as floats, the other values as ints, and Inventory as an empty
        // list.
        class_2487 nbt = new class_2487();
        nbt.method_10548("Health", 20.0F);
        nbt.method_10569("foodLevel", 20);
        nbt.method_10566("Inventory", new class_2499());
        nbt.method_10569("SelectedItemSlot", 0);
        nbt.method_10569("XpLevel", 0);
        nbt.method_10569("XpTotal", 0);
        nbt.method_10548("XpP", 0.0F);
        return nbt;
    }
}
