/*
 * Runs the local server for one match between the two players whose UUID strings are stored in
 * LanleLio.pvpMatch. The constructor swaps in a MatchNetworkIo and a private recipe manager, and
 * registers the server with LanleLioClient. method_3763 binds the port and sets fixed game rules.
 * Each method_3748 call ticks matchController, then records when each player was last seen and
 * calls playerGone once a player has been absent for the rejoin window. method_3782 tears down in
 * order: controller, client reference, inherited shutdown, field_23784, and finally
 * GameState.cleanup.
 */
package com.lanlelio.M;

import com.mojang.authlib.GameProfile;
import com.lanlelio.C.A.MatchController;
import com.lanlelio.N.MatchNetworkIo;
import com.lanlelio.O.GameState;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1132;
import net.minecraft.class_124;
import net.minecraft.class_1267;
import net.minecraft.class_156;
import net.minecraft.class_1863;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_3222;
import net.minecraft.class_3242;
import net.minecraft.class_3283;
import net.minecraft.class_3738;
import net.minecraft.class_3950;
import net.minecraft.class_634;
import net.minecraft.class_6904;
import net.minecraft.class_7497;

import org.jetbrains.annotations.Nullable;

/**
 * Match server for one ranked duel. Players are matched against LanleLio.pvpMatch by UUID string.
 * A missing player has timeForRejoin seconds to return before matchController.playerGone is
 * called.
 */
@Environment(EnvType.CLIENT)
public class MatchServer extends class_1132
{
    /**
     * In seconds. The tick check compares against timeForRejoin * 1000L, so 30 gives 30000.
     */
    public final static int timeForRejoin = 30;

    /**
     * The client render distance is clamped to 6..10 once, when this object is built. 12 gives 10,
     * 4 gives 6, and 8 stays 8.
     */
    public final int lockedRenderDistance = Math.max(Math.min(class_310.method_1551().field_1690.method_42503().method_41753(), 10), 6);

    /**
     * The simulation distance is clamped to 5..8 the same way. 12 gives 8 and 2 gives 5.
     */
    public final int lockedSimulationDistance = Math.max(Math.min(class_310.method_1551().field_1690.method_42510().method_41753(), 8), 5);

    /**
     * Built once in the constructor and returned by method_3772. Being final, it is never swapped
     * for another manager.
     */
    private final class_1863 recipeManager;

    /**
     * Field initializers run after super() but before the constructor body, so
     * MatchController.create receives this before field_4563 is replaced and before setServerRef
     * is called.
     */
    public MatchController matchController = MatchController.create(this);

    public class_2487 GENERIC_PLAYER_NBT;

    /**
     * One random UUID per class load, shared by every use until the game restarts.
     */
    public static final GameProfile ANONYMOUS_GAMEPROFILE = new GameProfile(UUID.randomUUID(), "Anonymous");

    public MatchServer(Thread thread, class_310 client, class_32.class_5143 session, class_3283 dataPackManager, class_6904 saveLoader, class_7497 apiServices, class_3950 progressListenerFactory) {
        // Only thread, client, apiServices and progressListenerFactory are taken from the arguments.
        // The rest come from the statics on MatchWorldLoader, so MatchWorldLoader must assign them before this server is built.
        super(thread, client, MatchWorldLoader.session, MatchWorldLoader.dataPackManager, MatchWorldLoader.saveLoader, apiServices, progressListenerFactory);
        // Replaced before anything reads field_4563. getNetworkIo relies on it being a MatchNetworkIo.
        this.field_4563 = new MatchNetworkIo(this);
        // Registered before the recipe manager is built. method_3782 later clears the same
        // reference with setServerRef(null).
        LanleLioClient.setServerRef(this);
        // A separate manager seeded with an empty map, so method_3772 returns this instance
        // instead of the inherited one.
        this.recipeManager = new class_1863();
        this.recipeManager.method_20705(new HashMap<>(), null, null);
    }

    public class_1863 method_3772() {
        return recipeManager;
    }

    public boolean method_3828() {
        return false;
    }

    /**
     * Quotes are stripped from method_5845 before comparing with the stored UUID strings. A player
     * who is neither A nor B is logged with a stack trace and gets false; no exception escapes.
     */
    public boolean isPlayerA(class_3222 player) {
        // If playerAUuid and playerBUuid held the same string, a player with that UUID would pass
        // this check and count as both A and B.
        if (!player.method_5845().replace("\"","").equals(LanleLio.pvpMatch.playerBUuid) && !player.method_5845().replace("\"","").equals(LanleLio.pvpMatch.playerAUuid)) {
            LanleLio.LOGGER.error("Player uuid {} not recognized", player.method_5845());
            new Exception("player a search found player that is not either a or b").printStackTrace();
        }
        // The result depends only on the A comparison. The block above only logs, so an unknown
        // player yields false here.
        return (player.method_5845().replace("\"","").equals(LanleLio.pvpMatch.playerAUuid));
    }

    /**
     * Same rules as isPlayerA, answering for playerBUuid.
     */
    public boolean isPlayerB(class_3222 player) {
        if (!player.method_5845().replace("\"","").equals(LanleLio.pvpMatch.playerBUuid) && !player.method_5845().replace("\"","").equals(LanleLio.pvpMatch.playerAUuid)) {
            LanleLio.LOGGER.error("Player uuid {} not recognized", player.method_5845());
            new Exception("player b search found player that is not either a or b").printStackTrace();
        }
        return (player.method_5845().replace("\"","").equals(LanleLio.pvpMatch.playerBUuid));
    }

    /**
     * Returns null when player A is not in the current player list.
     */
    public class_3222 getPlayerA() {
        // Linear scan of method_3760().method_14571(). The first entry whose stripped UUID matches
        // is returned, and any later duplicates are ignored.
        for (class_3222 player : this.method_3760().method_14571()) {
            if (player.method_5845().replace("\"","").equals(LanleLio.pvpMatch.playerAUuid)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Same scan as getPlayerA, matched against playerBUuid. Returns null when no entry matches.
     */
    public class_3222 getPlayerB() {
        for (class_3222 player : this.method_3760().method_14571()) {
            if (player.method_5845().replace("\"","").equals(LanleLio.pvpMatch.playerBUuid)) {
                return player;
            }
        }
        return null;
    }

    private void unpause() {
        if (this.field_5518.method_1493()) {
            LanleLio.LOGGER.info("Unpausing");
            LanleLioClient.popup("We should really unpause");
        }
    }

    /**
     * Acts only while field_5518.method_1493() is false, so repeated calls after it reports true
     * do nothing.
     */
    private void openPauseMenu() {
        if (!this.field_5518.method_1493()) {
            LanleLio.LOGGER.info("opening pause menu");
            this.field_5518.method_20539(true);
        }
    }

    public boolean method_32303() {
        return false;
    }

    /**
     * method_3763 and method_3787 both go through this cast, so both depend on the constructor's
     * assignment of field_4563.
     */
    public MatchNetworkIo getNetworkIo() {
        return (MatchNetworkIo) this.field_4563;
    }


    /**
     * Every step sits in one try, so any exception, including a null gameType at the first log
     * line, returns false. Steps that finished before the failure are not undone. allowCommands is
     * never read.
     */
    public boolean method_3763(@Nullable class_1934 gameType, boolean allowCommands, int port)
    {
        try {
            LanleLio.LOGGER.info("Starting PVP Ranked Server with Gamemode " + gameType.method_8381());
            this.field_5518.method_38932();

            // The callback runs with field_5518 as its executor. Nothing is sent when method_1562
            // returns null.
            this.field_5518.method_43590().method_46522().thenAcceptAsync((pauseMenuAction) ->
                            pauseMenuAction.ifPresent((menuAction) -> {
                                        class_634 clientConnection = this.field_5518.method_1562();
                                        if (clientConnection != null) {
                                            clientConnection.method_47657(menuAction);
                                        }
                                    }
                    ), this.field_5518);

            // If binding throws, the catch returns false and field_5522 keeps its previous value.
            getNetworkIo().method_14354(null, port);
            this.field_5522 = port;

            // Stored only after binding succeeded, because a bind failure jumps straight to the
            // catch.
            this.field_28075 = gameType;
            this.method_3760().method_14607(false);

            // The player list is expected to be empty while the server opens, so every entry here
            // is logged as an error.
            for (class_3222 player : this.method_3760().method_14571()) {
                this.method_3734().method_9241(player);

                LanleLio.LOGGER.error("SHOULD NOT HAPPEN: Sent command tree to " + player.method_5477().getString());
            }

            // Fixed game rules for the match
            this.method_3767().method_20746(class_1928.field_19409).method_20758(false, this);
            this.method_3767().method_20746(class_1928.field_19390).method_20758(false, this);
            this.method_3767().method_20746(class_1928.field_19391).method_20758(false, this);
            this.method_3767().method_20746(class_1928.field_19388).method_20758(false, this);
            this.method_3767().method_20746(class_1928.field_19406).method_20758(false, this);

            // This is the only rule in the fixed group set to true.
            this.method_3767().method_20746(class_1928.field_20638).method_20758(true, this);

            this.method_3767().method_20746(class_1928.field_19387).method_20758(false, this);
            // An integer rule, so it is set to 0 through method_35236 rather than the boolean
            // setter.
            this.method_3767().method_20746(class_1928.field_19399).method_35236(0, this);
            this.method_3767().method_20746(class_1928.field_19396).method_20758(false, this);

            // field_19395 is written in both branches, so a value saved from an earlier mode is
            // never kept.
            if (LanleLio.pvpMatch.mode.equals(com.lanlelio.O.MatchMode.UHC)) {
                // A null mode makes equals throw a NullPointerException. The catch then returns
                // false after the port has already been bound and the earlier rules set.
                this.method_3767().method_20746(class_1928.field_19395).method_20758(false, this);
            } else { // Regeneration stays on outside UHC
                this.method_3767().method_20746(class_1928.field_19395).method_20758(true, this);
            }

            // Applied after all game rules, as the last step before success is reported.
            this.method_3776(class_1267.field_5807, true);
        }
        catch (Exception e) {
            LanleLio.LOGGER.error("open to lan failed somehow - failed to connect?");
            e.printStackTrace();
            return false;
        }

        return true;
    }


    /**
     * method_3839, method_3812, method_3860 and method_3828 ignore all state and return fixed
     * constants, so their answers never change during a match.
     */
    public boolean method_3839()
    {

        return false;
    }

    public boolean method_3812()
    {
        return false;
    }

    public boolean method_3860()
    {
        return true;
    }

    /**
     * Returns 0 for every profile and ignores its argument.
     */
    public int method_3835(GameProfile profile)
    {
        return 0;

    }

    /**
     * The inherited work runs first, then matchController.tick, and only then the presence check.
     * That way the check sees whatever state tick just changed.
     */
    @Override
    public void method_3748(BooleanSupplier shouldKeepTicking)
    {
        super.method_3748(shouldKeepTicking);

        this.matchController.tick();

        // Nothing below runs while no match is active, so last-seen times are neither started nor
        // refreshed then.
        if (MatchController.isMatchActive()) {
            // -1 marks a player not seen yet. The first active tick starts that player's rejoin
            // window from the current time.
            if (LanleLio.pvpMatch.playerALastSeen == -1L) {
                LanleLio.pvpMatch.playerALastSeen = class_156.method_658();
            }

            if (LanleLio.pvpMatch.playerBLastSeen == -1L) {
                LanleLio.pvpMatch.playerBLastSeen = class_156.method_658();
            }

            // Both flags are reset on every call, so a player counts as present only if this
            // call's scan lists them.
            boolean foundA = false;
            boolean foundB = false;


            for (class_3222 player : this.method_3760().method_14571()) {
                if (player.method_5845().replace("\"","").equals(LanleLio.pvpMatch.playerAUuid)) {
                    foundA = true;
                    LanleLio.pvpMatch.playerALastSeen = class_156.method_658();
                    // Skips the B check so one entry can only count for A.
                    continue;
                }

                if (player.method_5845().replace("\"","").equals(LanleLio.pvpMatch.playerBUuid)) {
                    foundB = true;
                    LanleLio.pvpMatch.playerBLastSeen = class_156.method_658();
                }
            }

            if (!foundA) {
                // Example: last seen at 100000 and now 125000 gives a leftAgo of 25000. That is
                // below 30000, so only the waiting-message branch can run.
                long leftAgo = class_156.method_658() - LanleLio.pvpMatch.playerALastSeen;

                // This branch is reached again on every later tick while the match stays active
                // and A is still absent, so playerGone can be called repeatedly.
                if (leftAgo >= timeForRejoin * 1000L)
                {
                    // neverJoined is consulted only on A's timeout path, so a timeout for B alone
                    // never reaches cancelMatch.
                    if (this.matchController.neverJoined()) {
                        LanleLio.LOGGER.error("Neither player ever joined");
                        this.matchController.cancelMatch();
                    }


                    //Player A has been gone for too long
                    matchController.playerGone(true);
                }
                else if (this.method_3780() % 20 == 0 && leftAgo / 1000L > 10) {
                    // Reached only when method_3780() is a multiple of 20 and more than 10 whole
                    // seconds have passed. 10999 ms divides to 10 and prints nothing; 11000 ms
                    // prints 11. Messages therefore run from 11 s up to 29 s.
                    String seconds = String.valueOf(leftAgo / 1000);
                    if (seconds.equals("21")) {
                        seconds = "9 + 10";
                    }
                    // The same text goes to the log and to method_3760().method_43514, which
                    // receives false as its second argument.
                    LanleLio.LOGGER.info("Waiting for player A (" + LanleLio.pvpMatch.playerAName + "), they have been gone for " + seconds + "s out of " +
                            timeForRejoin + " seconds allowed");
                    this.method_3760().method_43514(class_2561.method_30163("Waiting for " + LanleLio.pvpMatch.playerAName + ", they have been gone for " + seconds + "s out of " +
                            timeForRejoin + " seconds allowed").method_27661().method_27692(class_124.field_1054), false);
                }
            }

            // B is checked independently of A, so both timeouts can fire in the same call and
            // playerGone can run for each side.
            if (!foundB) {
                // The -1 check earlier in this call has already replaced any unset
                // playerBLastSeen, so this always subtracts a real timestamp.
                long leftAgo = class_156.method_658() - LanleLio.pvpMatch.playerBLastSeen;

                // Same window as for A: at 30000 ms or more this repeats each tick while B stays
                // absent.
                if (leftAgo >= timeForRejoin * 1000L)
                {
                    //Player B has been gone for too long
                    matchController.playerGone(false);
                }
                else if (this.method_3780() % 20 == 0 && leftAgo / 1000L > 10) {
                    // Uses the same 11 s to 29 s message window as the A branch.
                    String seconds = String.valueOf(leftAgo / 1000);
                    if (seconds.equals("21")) {
                        seconds = "9 + 10";
                    }
                    LanleLio.LOGGER.info("Waiting for player B (" + LanleLio.pvpMatch.playerBName + "), they have been gone for " + seconds + "s out of " +
                            timeForRejoin + " seconds allowed");
                    this.method_3760().method_43514(class_2561.method_30163("Waiting for " + LanleLio.pvpMatch.playerBName + ", they have been gone for " + seconds + "s out of " +
                            timeForRejoin + " seconds allowed").method_27661().method_27692(class_124.field_1054), false);
                }
            }
        }

    }

    /**
     * Both overloads return false whatever the three flags are, and do no work.
     */
    public boolean method_39218(boolean suspendServer, boolean saveServer, boolean forceClosingState) {
        return false;
    }

    @Override
    public boolean method_3723(boolean suspendServer, boolean saveServer, boolean forceClosingState) {
        return false;
    }

    @Override
    public void method_3782()
    {
        // The controller is disposed first, before the client loses its server reference and
        // before the inherited shutdown runs.
        this.matchController.dispose();

        try
        {
            // Wrapped so a failure here still lets the inherited shutdown run.
            LanleLioClient.setServerRef(null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            super.method_3782();
        } finally {
            try {
                // In finally so field_23784 is closed even when super.method_3782 throws. An
                // IOException from close is only logged.
                this.field_23784.close();
            } catch (IOException e) {
                LanleLio.LOGGER.error("PVP Ranked Failed to unlock level {}", this.field_23784.method_27005(), e);
            }
        }

        // Runs only when super.method_3782 returns normally. An exception from it propagates after
        // the finally block and skips this.
        GameState.cleanup();
    }

    /**
     * Returns the same MatchNetworkIo object as getNetworkIo, so callers of either method share
     * one instance.
     */
    @Override
    public class_3242 method_3787() {
        return this.getNetworkIo();
    }


    /**
     * These casts require every task passed in to be a class_3738. Any other Runnable throws
     * ClassCastException.
     */
    protected void method_18859(Runnable runnable) {
        super.method_24306((class_3738) runnable);
    }

    /**
     * Same cast requirement as method_18859. The boolean from method_19464 is passed straight
     * back.
     */
    protected boolean method_18856(Runnable runnable) {
        return super.method_19464((class_3738) runnable);
    }

    /**
     * No cast here: any Runnable is handed to method_16209 unchanged, and its result is returned
     * as is.
     */
    protected Runnable method_16211(Runnable runnable) {
        return super.method_16209(runnable);
    }

    /**
     * task must be a Runnable or the cast throws.
     */
    public void method_16901(Object task) {
        super.method_18858((Runnable) task);
    }
}
