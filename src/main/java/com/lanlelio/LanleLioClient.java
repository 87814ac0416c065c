/*
 * Connects the client to the matchmaking and match flow: at start-up it registers the replay keys,
 * reads the certificate and loads regions and profile in the background, and afterwards its static
 * hooks are called from mixins and from the matchmaking and match code. Queue state lives in
 * LanleLio.gameState and the queue toast, which enterQueue, leaveQueueEarly,
 * updateQueuePopupIfWrong and exitQueueClientSide move between queued, cancelling and idle. Round
 * and match results may arrive on any thread and are handed to the client thread with
 * client.execute before they touch the match, replay capture or screens.
 */
package com.lanlelio;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_370;

/**
 * The mod's client entry point: key bindings, popups and the client side of queueing and matches.
 */
@Environment(EnvType.CLIENT)
public class LanleLioClient implements ClientModInitializer {
    private static final String KEY_CATEGORY = "key.categories.lanlelio";
    public static class_304 replayScreenBind;
    public static class_304 replayPauseBind;
    public static class_304 replaySkipForwardBind;
    public static class_304 replaySkipBackwardBind;
    public static class_304 replayFreeCamBind;
    public static class_304 replaySpectateMeBind;
    /** The toast shown while queueing; null before the first queue. */
    public static com.lanlelio.L.A.QueueToast queueToast;
    /** The load of the regions and the player's profile at start. */
    public static java.util.concurrent.CompletableFuture<Void> startupLoad;

    @Override
    public void onInitializeClient() {
        replayScreenBind = register("key.lanlelio.replay_screen", 82); // R
        replayPauseBind = register("key.lanlelio.replay_pause", 80); // P
        replaySkipForwardBind = register("key.lanlelio.replay_skip_forward", 262); // Right
        replaySkipBackwardBind = register("key.lanlelio.replay_skip_backward", 263); // Left
        replayFreeCamBind = register("key.lanlelio.replay_freecam", 70); // F
        replaySpectateMeBind = register("key.lanlelio.replay_spectate_me", 67); // C
        // The certificate is read here, on this thread, before the background load below starts,
        // and a failure stops client start-up with an IllegalStateException.
        try {
            com.lanlelio.B.QueuepidClient.initCertificates();
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the matchmaking certificate", e);
        }
        // Off the client thread: the screens and popups the answers bring come at the next tick.
        startupLoad = java.util.concurrent.CompletableFuture.runAsync(() -> {
            com.lanlelio.B.QueuepidClient.loadServers();
            com.lanlelio.B.QueuepidClient.checkPlayerProfile();
        });
    }

    private static class_304 register(String translationKey, int keyCode) {
        return KeyBindingHelper.registerKeyBinding(new class_304(translationKey, class_3675.class_307.field_1668, keyCode, KEY_CATEGORY));
    }

    /**
     * Runs when the after-match screen opens: asks the matchmaking server for the profile again, so the
     * rank update gets the SR the match gave. pvpMatch stays, as the rank update reads the SR from before
     * the match from it.
     */
    public static void afterMatchExitCleanup() {
        com.lanlelio.B.QueuepidClient.refreshPlayerProfile();
    }

    /**
     * The round overlay closes this long after it opened: a second after its second score lands (no
     * length is given).
     */
    private static final long ROUND_OVERLAY_MS = 3000;

    /**
     * A round of the match ended (host: MatchController; guest: the host's message): whether player A and player B
     * died, and the health each was left with. The round counts in the match's statistics and the HUD's
     * lightning strikes; while the match goes on, the round overlay shows the score until the next round
     * goes. Any thread.
     */
    public static void roundOver(boolean aDied, boolean bDied, float healthA, float healthB) {
        class_310 client = class_310.method_1551();
        // Everything below runs on the client thread and expects LanleLio.pvpMatch to be set; with
        // no match it would throw.
        client.execute(() -> {
            com.lanlelio.C.PvpMatch match = LanleLio.pvpMatch;
            boolean youDied = match.isPlayerA ? aDied : bDied;
            boolean theyDied = match.isPlayerA ? bDied : aDied;
            // Outcomes are taken from this client's side: as player A with aDied true and bDied
            // false, youDied is true and theyDied false, giving DEFEAT; both dying or neither
            // dying gives DRAW.
            com.lanlelio.P.MatchResult result = youDied == theyDied ? com.lanlelio.P.MatchResult.DRAW : theyDied ? com.lanlelio.P.MatchResult.VICTORY : com.lanlelio.P.MatchResult.DEFEAT;
            // Health is passed as this client's own first, then the opponent's, mirroring the died
            // flags above.
            match.getStatistics().recordRound(result, match.isPlayerA ? healthA : healthB, match.isPlayerA ? healthB : healthA);
            ((com.lanlelio.C.MatchOverlay) match.getOverlay()).roundEnded();
            com.lanlelio.P.B.ReplayCapture.roundEnded();
            // Only while result is -1 does the overlay open, so the round that ends the match
            // opens none.
            if (match.result == -1) {
                com.lanlelio.L.K.RoundIntroScreen overlay = new com.lanlelio.L.K.RoundIntroScreen(match);
                client.method_1507(overlay);
                // After 3000 ms the pool thread hands the work back to the client thread, since
                // replay capture and screen changes are made there.
                java.util.concurrent.CompletableFuture.delayedExecutor(ROUND_OVERLAY_MS, java.util.concurrent.TimeUnit.MILLISECONDS)
                        .execute(() -> client.execute(() -> {
                            com.lanlelio.P.B.ReplayCapture.roundGo();
                            // roundGo always runs, but the overlay is closed only if it is still
                            // the open screen, so a screen opened in the meantime stays open.
                            if (client.field_1755 == overlay) {
                                client.method_1507(null);
                            }
                        }));
            }
        });
    }

    /** The match ended and pvpMatch holds its result: the after-match screen opens. Any thread. */
    public static void matchOver() {
        class_310 client = class_310.method_1551();
        // Two separate tasks queued in this order, so the capture ends before the after-match
        // screen opens.
        client.execute(com.lanlelio.P.B.ReplayCapture::matchEnded);
        client.execute(() -> client.method_1507(new com.lanlelio.L.K.AfterMatchScreen()));
    }

    /** The match server this client hosts; null when it hosts none. */
    public static volatile com.lanlelio.M.MatchServer matchServer;

    public static void setServerRef(com.lanlelio.M.MatchServer server) {
        matchServer = server;
    }

    /**
     * Builds the integrated server of a world (hook of com.lanlelio.mixin.MatchServerMixin): the match
     * server MatchServer for the match world MatchWorldLoader starts, else the host's own.
     */
    public static net.minecraft.class_1132 createIntegratedServer(Thread thread, class_310 client, net.minecraft.class_32.class_5143 session,
            net.minecraft.class_3283 dataPackManager, net.minecraft.class_6904 saveLoader, net.minecraft.class_7497 apiServices,
            net.minecraft.class_3950 progressListenerFactory, com.llamalad7.mixinextras.injector.wrapoperation.Operation<net.minecraft.class_1132> original) {
        // The null check keeps a null session from matching a null MatchWorldLoader.session and
        // starting a MatchServer for it.
        if (session != null && session == com.lanlelio.M.MatchWorldLoader.session) {
            return new com.lanlelio.M.MatchServer(thread, client, session, dataPackManager, saveLoader, apiServices, progressListenerFactory);
        }
        return original.call(thread, client, session, dataPackManager, saveLoader, apiServices, progressListenerFactory);
    }

    /**
     * The connection to the server was lost (hook of com.lanlelio.mixin.MatchDisconnectMixin). During a
     * match the reconnect screen takes over; true when it did.
     */
    public static boolean onDisconnected(class_2561 reason) {
        // A host, whose own client runs the match server, never gets the reconnect screen;
        // returning false leaves the disconnect to the game's usual handling.
        if (com.lanlelio.O.GameState.isInMatch() && LanleLio.pvpMatch != null && !LanleLio.isHostingMatchNow()) {
            com.lanlelio.L.ReconnectScreen.reconnect(reason.getString(), LanleLio.pvpMatch);
            return true;
        }
        return false;
    }

    /** Enters the selected queues (one flag per MatchMode ordinal) and shows the queue toast. */
    public static void enterQueue(boolean[] selection) {
        // When the request fails, no state, toast or last-queued selection changes.
        if (com.lanlelio.B.QueuepidClient.enterQueue(selection)) {
            // A copy is kept, so later edits to the caller's array don't change what MainScreen
            // remembers.
            com.lanlelio.L.MainScreen.modesLastQueuedFor = selection.clone();
            LanleLio.gameState = com.lanlelio.O.GameState.IN_QUEUE;
            StringBuilder modes = new StringBuilder();
            for (com.lanlelio.O.MatchMode mode : com.lanlelio.O.MatchMode.values()) {
                if (selection[mode.ordinal()]) {
                    // The first name gets no separator because the builder is still empty; with
                    // two modes picked the text reads "first, second".
                    modes.append(modes.length() == 0 ? "" : ", ").append(mode.getDisplayName());
                }
            }
            queueToast = new com.lanlelio.L.A.QueueToast(com.lanlelio.L.A.QueueToast.Stage.IN_QUEUE,
                    class_2561.method_30163(com.lanlelio.L.A.QueueToast.PADDING + "In Queue"), class_2561.method_30163(modes + "  "));
            queueToast.enable();
        }
    }

    /** Leaves every queue; the toast says so until the server answers. */
    public static void leaveQueueEarly() {
        // The state turns to cancelling before the request, so a later updateQueuePopupIfWrong
        // with no flags set can finish the exit.
        if (com.lanlelio.O.GameState.isInQueue()) {
            LanleLio.gameState = com.lanlelio.O.GameState.IN_QUEUE_CANCELLING;
            if (queueToast != null) {
                queueToast.startExit();
            }
            com.lanlelio.B.QueuepidClient.cancelAllQueues();
        }
    }

    /** The client's side of leaving the queue: stops the queue checks and hides the toast. */
    public static void exitQueueClientSide() {
        // The executor is null before the first queue; shutdownNow also interrupts a queue check
        // that is running.
        if (com.lanlelio.B.QueuepidClient.queueCheckExecutor != null) {
            com.lanlelio.B.QueuepidClient.queueCheckExecutor.shutdownNow();
        }
        if (queueToast != null) {
            queueToast.disable();
        }
    }

    /** Makes the client's queue state follow the server's flags when they differ. */
    public static void updateQueuePopupIfWrong(boolean[] inQueue) {
        boolean any = false;
        for (boolean flag : inQueue) {
            any |= flag;
        }
        // Server and client both say queued: the toast is made sure to show.
        if (any && com.lanlelio.O.GameState.isInQueue() && queueToast != null) {
            queueToast.ensureEnabled();
        } else if (!any && (com.lanlelio.O.GameState.isInQueue() || com.lanlelio.O.GameState.isCancellingQueue())) {
            com.lanlelio.O.GameState.onQueueExited();
            exitQueueClientSide();
        }
    }

    /** A match was found: stop queueing and enter it. */
    public static void onMatchLocated() {
        // The state moves straight to ENTERING_MATCH without onQueueExited; exitQueueClientSide
        // only stops the checks and hides the toast.
        LanleLio.gameState = com.lanlelio.O.GameState.ENTERING_MATCH;
        exitQueueClientSide();
    }

    /** The match was called off before both accepted: back to the ranked screen, idle. */
    public static void matchCanceled() {
        // The state changes at once on the calling thread, while the capture stop and the screen
        // change are queued on the client thread in that order.
        LanleLio.gameState = com.lanlelio.O.GameState.IDLE;
        class_310 client = class_310.method_1551();
        client.execute(com.lanlelio.P.B.ReplayCapture::stopCapture);
        client.execute(() -> client.method_18096(new com.lanlelio.L.MainScreen(new com.lanlelio.L.LobbyScreen())));
    }

    /** Draws the queue toast over the open screen (hook of com.lanlelio.mixin.ToastManagerMixin). */
    public static void renderQueueToast(net.minecraft.class_332 context) {
        class_310 client = class_310.method_1551();
        if (queueToast != null && client.field_1755 != null) {
            // The mouse position is divided by scale so it matches the coordinates the toast draws
            // in; at scale 2 a mouse x of 400 becomes 200.
            double scale = client.method_22683().method_4495();
            queueToast.render(context, client.field_1729.method_1603() / scale, client.field_1729.method_1604() / scale);
        }
    }

    /** Gives a mouse press to the queue toast first; true when it took it (hook of com.lanlelio.mixin.MouseMixin). */
    public static boolean onQueueToastClicked(int button, int action) {
        class_310 client = class_310.method_1551();
        // Only action 1, the GLFW press, while a screen is open, is offered to the toast; releases
        // and presses without a screen return false.
        if (action != 1 || client.field_1755 == null) {
            return false;
        }
        double scale = client.method_22683().method_4495();
        return com.lanlelio.L.A.QueueToast.onMouseClicked(client.field_1729.method_1603() / scale, client.field_1729.method_1604() / scale, button);
    }

    /** The UUID of the signed-in player, with dashes. */
    public static String myUUID() {
        return class_310.method_1551().method_1548().method_44717().toString();
    }

    public static void popup(String title) {
        popup(title, null);
    }

    /** Shows a toast with a title and an optional message. Safe to call from any thread. */
    public static void popup(String title, String message) {
        class_310 client = class_310.method_1551();
        // A null message gives a toast with a title and no second line.
        client.execute(() -> client.method_1566().method_1999(new class_370(class_370.class_371.field_23774,
                class_2561.method_30163(title), message == null ? null : class_2561.method_30163(message))));
    }
}
