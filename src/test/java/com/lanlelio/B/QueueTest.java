/*
 * Drives a real client through the queue flow end to end. launch boots the client as a given
 * player, click presses widgets by label, and await polls until the client and the matchmaking
 * server agree. status asks the server directly for a player's view. The tests share static state
 * (the client, the server, the selected modes and the saved settings), so their Order matters:
 * later tests rely on the server started in test 2 and on the modes selected in test 3.
 */
package com.lanlelio.B;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.L.A.QueueToast;
import com.lanlelio.L.LobbyScreen;
import com.lanlelio.L.MainScreen;
import com.lanlelio.L.TutorialScreen;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;
import com.lanlelio.O.GameState;
import com.lanlelio.S.ClientSettings;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import matchmaking.MatchmakingServer;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_419;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The queue jobs as the player runs them: the launcher's client against the matchmaking server stand-in.
 * Region state is static, so the server-down case runs first.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class QueueTest {
    /**
     * ME is the player under test. The other two uuids are the ones given bans when the server
     * starts.
     */
    private static final String ME = "11111111-1111-1111-1111-111111111111";
    private static final String TIMED_BAN = "22222222-2222-2222-2222-222222222222";
    private static final String FOR_GOOD_BAN = "33333333-3333-3333-3333-333333333333";
    /**
     * Stays null until test 2 starts the server, which is what makes the first test run with no
     * server at all.
     */
    private static MatchmakingServer server;
    private static int port;
    private static class_310 client;

    @BeforeAll
    static void setUp() throws Exception {
        // Set before ClientSettings.reload() so that settings are read from and written to a fresh
        // temporary directory, and nothing from earlier runs carries over.
        System.setProperty("lanlelio.gameDir", Files.createTempDirectory("lanlelio").toString());
        // The port is chosen once and used both for the lanlelio.server property and later for
        // server.start, so the client and the server meet on it.
        port = com.lanlelio.Ports.free();
        System.setProperty("lanlelio.server", "localhost:" + port);
        // Reloads so the settings pick up the properties just set.
        ClientSettings.reload();
    }

    @AfterAll
    static void tearDown() throws Exception {
        // Guarded because only test 2 starts the server.
        if (server != null) {
            server.stop();
        }
        // Resets every static that the tests touched, so other test classes in the same JVM start
        // clean.
        forgetSession();
        LanleLio.pvpMatch = null;
        LanleLioClient.queueToast = null;
        java.util.Arrays.fill(MainScreen.modesSelected, false);
        System.clearProperty("lanlelio.server");
        System.clearProperty("lanlelio.token");
        System.clearProperty("lanlelio.uuid");
    }

    /** What a restart forgets: the state, the profile and the regions (other test classes share this JVM). */
    private static void forgetSession() throws Exception {
        LanleLio.gameState = com.lanlelio.O.GameState.IDLE;
        LanleLio.playerProfile = null;
        // regions is a private static field, so reflection with setAccessible is needed, and
        // set(null, ...) targets the static. Clearing it means the next launch starts without any
        // regions.
        java.lang.reflect.Field regions = com.lanlelio.N.Region.class.getDeclaredField("regions");
        regions.setAccessible(true);
        regions.set(null, null);
    }

    /** Starts the launcher's client as the player with that uuid and token, as after a restart. */
    private static void launch(String uuid, String token) throws Exception {
        forgetSession();
        // Set before Main.bootstrap() so the new client sees this player's uuid and token.
        System.setProperty("lanlelio.uuid", uuid);
        System.setProperty("lanlelio.token", token);
        client = Main.bootstrap();
        client.method_1507(new LobbyScreen());
        // join blocks until startupLoad finishes. runTasks then runs whatever it left queued on
        // the client, so any screen it opens exists before the test clicks.
        LanleLioClient.startupLoad.join();
        client.runTasks();
    }

    private static void startServer() throws Exception {
        server = new MatchmakingServer(Map.of(TIMED_BAN, 7200L, FOR_GOOD_BAN, -1L), Map.of("local", "127.0.0.1"));
        server.start(port, "stubs/matchmaking/server.p12");
    }

    private static void click(String label) {
        class_339 widget = Main.findWidget(client.field_1755, label);
        // Fails with the current screen in the message instead of trying to click a null widget.
        assertNotNull(widget, "no widget '" + label + "' on " + client.field_1755);
        Main.click(client, widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0);
    }

    private static void await(String what, BooleanSupplier condition) throws Exception {
        // A 15000 ms deadline. With 50 ms sleeps between polls, that allows at most about 300
        // polls.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting until " + what);
            // Each poll runs the client's queued tasks, so answers handled through that queue take
            // effect before the condition is checked again.
            client.runTasks();
            Thread.sleep(50);
        }
        // A last runTasks applies anything queued by the step that made the condition true.
        client.runTasks();
    }

    /** The server's answer to checkStatus for a player. */
    private static McQueuepidResponse status(String uuid, String token) throws Exception {
        // Asks the server directly on the checkStatus/uuid/token path, leaving client state out,
        // so the assertions see the server's own view.
        return McQueuepidResponse.parse(QueuepidClient.httpsGet("checkStatus/" + uuid + "/" + token));
    }

    private static boolean inAnyQueue() {
        try {
            for (boolean queued : status(ME, "my-token").getInQueue()) {
                if (queued) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Checked exceptions are wrapped so that this fits the BooleanSupplier that await
            // takes.
            throw new RuntimeException(e);
        }
    }

    private static List<String> toastTitles() {
        // Used only as a failure message, in test 7.
        return client.method_1566().toasts().stream().map(Object::toString).toList();
    }

    private static boolean frameShows(String text) {
        // Renders a fresh frame on each call and matches a substring on any line, so the text must
        // be on screen at that moment.
        return Main.renderFrame(client).stream().anyMatch(line -> line.contains(text));
    }

    @Test
    @Order(1)
    void withTheServerDownEnterQueueShowsTheRegionPopup() throws Exception {
        launch(ME, "my-token");
        click("Play");
        // Whether the tutorial shows here depends on the saved settings, so it is dismissed only
        // if it is present.
        if (client.field_1755 instanceof TutorialScreen) {
            click("Got it!");
        }
        click("Crystal");
        click("Enter Queue");
        client.runTasks();
        // With no server yet, the regions cannot have loaded. Entering the queue therefore shows
        // the error popup and leaves the state idle.
        assertTrue(frameShows("Could not enter queue") && frameShows("Regions not loaded yet"));
        assertTrue(GameState.isIdle(), "still idle");
    }

    @Test
    @Order(2)
    void playOpensTheRankedScreenWithTheTutorialOnlyTheFirstTime() throws Exception {
        startServer();
        // Forces the tutorial on and reloads, so the first Play is sure to show it.
        ClientSettings.setShowTutorial(true);
        ClientSettings.reload();
        launch(ME, "my-token");
        click("Play");
        assertInstanceOf(TutorialScreen.class, client.field_1755);
        click("Got it!");
        MainScreen ranked = assertInstanceOf(MainScreen.class, client.field_1755);
        // Six modes, each with one mode button and one info button, matching the six flags in
        // getInQueue.
        assertEquals(6, ranked.modeButtonList.size());
        assertEquals(6, ranked.infoButtonList.size());
        assertTrue(frameShows("PVP RANKED"));
        // Reload and relaunch, as after a restart. The tutorial must not come back, which shows
        // that dismissing it was saved.
        ClientSettings.reload();
        launch(ME, "my-token");
        click("Play");
        assertInstanceOf(MainScreen.class, client.field_1755, "no tutorial after a restart");
    }

    @Test
    @Order(3)
    void enterQueueWithTwoModesQueuesForBothAndExitQueueLeaves() throws Exception {
        // Clears the static selection left from earlier tests, so the first Enter Queue is made
        // with no mode selected.
        java.util.Arrays.fill(MainScreen.modesSelected, false);
        launch(ME, "my-token");
        click("Play");
        click("Enter Queue");
        client.runTasks();
        assertTrue(GameState.isIdle(), "no mode selected: nothing happens");
        // The server confirms that nothing was queued: all six flags are false.
        assertArrayEquals(new boolean[6], status(ME, "my-token").getInQueue());

        click("Crystal");
        click("Sword");
        click("Enter Queue");
        assertTrue(GameState.isInQueue());
        // The client's state changes at once, but the server's view catches up later, hence the
        // await.
        await("the server has the player queued", QueueTest::inAnyQueue);
        // Crystal and Sword appear as flags 0 and 2 of the six.
        assertArrayEquals(new boolean[]{true, false, true, false, false, false}, status(ME, "my-token").getInQueue());
        assertTrue(frameShows("In Queue"), "the queue toast shows");
        assertTrue(frameShows("Exit Queue"));

        click("Exit Queue");
        await("the player left the queues", () -> GameState.isIdle() && !inAnyQueue());
        // Leaving the queue also hides the queue toast.
        assertFalse(LanleLioClient.queueToast.shown);
    }

    @Test
    @Order(4)
    void theToastsExitLeavesTheQueue() throws Exception {
        launch(ME, "my-token");
        click("Play");
        click("Enter Queue");
        // MainScreen.modesSelected is static and forgetSession does not clear it, so Crystal and
        // Sword from test 3 are still selected.
        assertTrue(GameState.isInQueue(), "the selection was kept from before");
        QueueToast toast = LanleLioClient.queueToast;
        // Renders once before the toast's currentWidth and fullHeight are used to place the click.
        Main.renderFrame(client);
        await("the server has the player queued", QueueTest::inAnyQueue);
        class_437 screen = client.field_1755;
        // The click point comes from half the screen width, the toast's current width, its full
        // height and BUTTON_HEIGHT, and aims at the toast's Exit button.
        Main.click(client, screen.field_22789 / 2.0 + toast.currentWidth() / 4, toast.fullHeight() - QueueToast.BUTTON_HEIGHT + 24 + 8);
        // Either state passes, since the leave may already have finished by the time this is
        // checked.
        assertTrue(GameState.isCancellingQueue() || GameState.isIdle(), "the toast's Exit took the click");
        await("the player left the queues", () -> GameState.isIdle() && !inAnyQueue());
    }

    @Test
    @Order(5)
    void aSecondPlayerInTheSameModeMakesAMatchThatTheClientAccepts() throws Exception {
        String host = UUID.randomUUID().toString();
        // A host with a random uuid queues for sword in the local region before ME launches. ME's
        // queue, which still includes Sword, can then pair with it.
        QueuepidClient.httpsGet("requestMatch/" + host + "/host-token/sword/local/127.0.0.1");
        launch(ME, "my-token");
        click("Play");
        click("Enter Queue");
        await("the guest connects to the host", () -> client.field_1755 instanceof com.lanlelio.L.MatchConnectScreen);
        assertTrue(GameState.isInMatch(), "in the match, out of the queue");
        assertNotNull(LanleLio.pvpMatch);
        McQueuepidResponse hostView = status(host, "host-token");
        assertEquals(com.lanlelio.O.MatchMode.SWORD, hostView.getMode());
        // The host queued first, so it is player1 and ME is player2.
        assertEquals(host, hostView.getPlayer1(), "the first in the queue hosts");
        assertEquals(ME, hostView.getPlayer2());
        assertFalse(hostView.isConfirmed(), "the host has not accepted yet");
        // The host accepts using the match code read from its own server status.
        QueuepidClient.httpsGet("acceptMatch/" + host + "/host-token/" + hostView.getMatchCode());
        // The test treats the shutdown of matchCheckExecutor as the sign that the client saw the
        // confirmation, then checks that the server agrees.
        await("the match is confirmed", () -> QueuepidClient.matchCheckExecutor.isShutdown());
        assertTrue(status(ME, "my-token").isConfirmed());

        // Reports a result naming ME. The two ratings checked afterwards, 1016 and 984, sum to
        // 2000.
        QueuepidClient.reportMatchResult(LanleLioClient.myUUID());
        await("the result moved both ratings", () -> {
            try {
                // Waits for three things together: the server has cleared the match mode, the
                // profile check succeeds, and the client's cached sword rating reads 1016.
                return status(ME, "my-token").getMode() == null && QueuepidClient.checkPlayerProfile() && LanleLio.getSR(com.lanlelio.O.MatchMode.SWORD) == 1016;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The host's rating is read from the profile in its server status, since no client runs as
        // the host.
        assertEquals(984, new com.lanlelio.D.PlayerProfile(status(host, "host-token").getProfile()).getSR(com.lanlelio.O.MatchMode.SWORD));
    }

    @Test
    @Order(6)
    void aBannedPlayerSeesTheBanScreenWithItsDuration() throws Exception {
        // The ban screen is checked straight after launch, before any click.
        launch(TIMED_BAN, "t");
        class_419 ban = assertInstanceOf(class_419.class, client.field_1755);
        assertEquals("You are banned from PVP Ranked", ban.method_25440().getString());
        assertTrue(frameShows("Your ban ends in 1 hour."));
        launch(FOR_GOOD_BAN, "t");
        assertInstanceOf(class_419.class, client.field_1755);
        // The -1L given at server start shows as a ban that never expires.
        assertTrue(frameShows("Your ban does not expire."));
    }

    @Test
    @Order(7)
    void aWrongTokenShowsTheInvalidTokenPopup() throws Exception {
        launch(ME, "another-token");
        // The toast titles are the failure message, so a miss shows which popups did appear.
        assertTrue(frameShows("Your PVP Ranked token is invalid! Relaunch to get a new one"), String.valueOf(toastTitles()));
        // The server itself reports INVALID_TOKEN for this uuid and token pair.
        assertEquals(McQueuepidResponse.ErrorKind.INVALID_TOKEN, status(ME, "another-token").getError());
    }

    @Test
    @Order(8)
    void anUnreadableAnswerCountsAsFailedToRead() {
        // A reply that is not JSON parses to FAILED_TO_READ instead of throwing.
        assertEquals(McQueuepidResponse.ErrorKind.FAILED_TO_READ, McQueuepidResponse.parse("<html>502</html>").getError());
        // A success flag without the status fields does not count as a success.
        assertFalse(McQueuepidResponse.parse("{\"success\":true}").isSuccess(), "a success without its status is not read as one");
    }

    @Test
    @Order(9)
    void aTokenRefusedWhileTheMatchAwaitsConfirmationStopsTheConfirmChecks() throws Exception {
        // This host never accepts, so the match stays waiting for confirmation.
        QueuepidClient.httpsGet("requestMatch/" + UUID.randomUUID() + "/host-token/sword/local/127.0.0.1");
        launch(ME, "my-token");
        click("Play");
        click("Enter Queue");
        await("the guest connects to the host", () -> client.field_1755 instanceof com.lanlelio.L.MatchConnectScreen);
        // Changing the token property after connecting is how the test makes the client's next
        // confirm check use a token the server refuses.
        System.setProperty("lanlelio.token", "expired-token");
        // Here the checks stop because of the refused token, not because the match was confirmed.
        await("the confirm checks stop after the invalid token", () -> QueuepidClient.matchCheckExecutor.isShutdown());
    }
}
