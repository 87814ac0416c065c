/*
 * Runs the after-round and after-match flow of a hosted sword match against a local
 * MatchmakingServer on a free port. The client's server address, UUID and token are set as system
 * properties before the settings reload and bootstrap. startMatch puts a fresh PvpMatch and
 * IN_GAME into LanleLio's statics, winTwoRounds calls LanleLioClient.roundOver and matchOver as
 * the controller would, and frameAfter keeps rendering so the time-driven animations move on. Each
 * test reads rendered text, clicks widgets by label and polls the server where it is involved.
 * leave resets the shared statics after every test, so the next one starts idle in the lobby.
 */
package com.lanlelio.L.K;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.lanlelio.L.LobbyScreen;
import com.lanlelio.L.RankUpdateScreen;
import com.lanlelio.L.MainScreen;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;
import com.lanlelio.O.MatchMode;
import com.lanlelio.O.GameState;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import matchmaking.MatchmakingServer;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The end of a round and of a match as the match controller raises them (LanleLioClient.roundOver and
 * matchOver), then the after-match screens, against the matchmaking server stand-in.
 */
public class MatchEndTest {
    private static MatchmakingServer server;
    private static class_310 client;

    @BeforeAll
    static void setUp() throws Exception {
        System.setProperty("lanlelio.gameDir", Files.createTempDirectory("lanlelio").toString());
        // The same port goes into the property the client reads and into server.start, so both
        // agree.
        int port = com.lanlelio.Ports.free();
        System.setProperty("lanlelio.server", "localhost:" + port);
        System.setProperty("lanlelio.uuid", "66666666-6666-6666-6666-666666666666");
        System.setProperty("lanlelio.token", "match-end-token");
        // Called after the properties are set, so the reload sees them.
        com.lanlelio.S.ClientSettings.reload();
        server = new MatchmakingServer(Map.of(), Map.of("local", "127.0.0.1"));
        server.start(port, "stubs/matchmaking/server.p12");
        client = Main.bootstrap();
        // Waits for the startup load to finish, then runs the client's queued tasks, so its
        // results are applied before any test.
        LanleLioClient.startupLoad.join();
        client.runTasks();
    }

    @AfterAll
    static void tearDown() {
        server.stop();
        System.clearProperty("lanlelio.server");
        System.clearProperty("lanlelio.uuid");
        System.clearProperty("lanlelio.token");
    }

    @AfterEach
    void leave() {
        // The match and game state are static and shared by all tests, so each test's leftovers
        // are cleared here.
        LanleLio.pvpMatch = null;
        LanleLio.gameState = GameState.IDLE;
        client.method_1507(new LobbyScreen());
    }

    /** A sword match (played in rounds) this client hosts as player A, Alice, against Bob; SR 1000 each. */
    private static com.lanlelio.C.PvpMatch startMatch() {
        // Player A is this client's own UUID, and the two 1000s give both players that SR.
        com.lanlelio.C.PvpMatch match = new com.lanlelio.C.PvpMatch(MatchMode.SWORD, LanleLioClient.myUUID(), "bbbbbbbb-0000-0000-0000-000000000002", 1000, 1000,
                true, "code", null, new com.lanlelio.C.GameSpeed(), new com.lanlelio.C.MatchOverlay(), new com.lanlelio.P.MatchStatisticsTracker(MatchMode.SWORD));
        match.playerAName = "Alice";
        match.playerBName = "Bob";
        LanleLio.pvpMatch = match;
        LanleLio.gameState = GameState.IN_GAME;
        // No screen is open during the fight, so whatever roundOver opens shows up in field_1755.
        client.method_1507(null);
        return match;
    }

    /** Plays two rounds Alice wins, left with 15 and then 9.5 health, and ends the match as the controller does. */
    private static void winTwoRounds(com.lanlelio.C.PvpMatch match) {
        // Rounds won are set on the match before each call; before the second round, result 1
        // marks Alice's win ahead of matchOver.
        match.playerARoundsWon = 1;
        LanleLioClient.roundOver(false, true, 15, 0);
        client.runTasks();
        match.playerARoundsWon = 2;
        match.result = 1;
        // The two healths, 15 and 9.5, average to 12.25, which the stats screen shows as 12.3.
        LanleLioClient.roundOver(false, true, 9.5F, 0);
        LanleLioClient.matchOver();
        client.runTasks();
    }

    /** Draws frames for that long, as the game does (the animations advance as they are drawn), and returns the last. */
    private static List<String> frameAfter(long ms) throws InterruptedException {
        // Renders about every 40 ms until the time is up; with ms 0 the loop body never runs and
        // only the final frame is drawn.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(40)) {
            Main.renderFrame(client);
        }
        return Main.renderFrame(client);
    }

    private static void click(String label) {
        class_339 widget = Main.findWidget(client.field_1755, label);
        assertNotNull(widget, "no widget '" + label + "' on " + client.field_1755);
        // Clicks the widget's centre: x plus half the width, y plus half the height.
        Main.click(client, widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0);
    }

    @Test
    void theRoundOverlayShowsBothScoresAndClosesItselfAsTheNextRoundGoesInTheRecording() throws Exception {
        com.lanlelio.C.PvpMatch match = startMatch();
        // Clears any capture a previous test left, so startCapture begins a new recording.
        com.lanlelio.P.B.ReplayCapture.capture = null;
        com.lanlelio.P.B.ReplayCapture.startCapture(MatchMode.SWORD);
        match.playerARoundsWon = 1;
        LanleLioClient.roundOver(false, true, 15, 0);
        client.runTasks();
        assertInstanceOf(RoundIntroScreen.class, client.field_1755);
        // After 1.9 s the overlay is still up; "1" and "0" each appear twice, once for the HUD and
        // once for the overlay.
        List<String> text = frameAfter(1900);
        assertEquals(2, Collections.frequency(text, "1"), "the HUD's count and the overlay's: " + text);
        assertEquals(2, Collections.frequency(text, "0"), text.toString());
        // After another 1.3 s, 3.2 s in all since the round ended, the overlay must have closed
        // once the tasks run.
        Thread.sleep(1300);
        client.runTasks();
        assertNull(client.field_1755, "the fight goes on without the overlay");
        match.result = 1;
        com.lanlelio.P.B.ReplayCapture.matchEnded();
        // Reads the replay written under pvprankedreplays in the game directory and takes its
        // uniActionsList as compound tags (type 10).
        net.minecraft.class_2499 marks = net.minecraft.class_2507.method_30613(com.lanlelio.P.B.ReplayTest.awaitReplay(
                net.fabricmc.loader.api.FabricLoader.getInstance().getGameDir().resolve("pvprankedreplays").toFile())).method_10554("uniActionsList", 10);
        // (an earlier test's round may leave a GO of its own in the recording's first seconds)
        net.minecraft.class_2487 go = marks.method_10602(marks.size() - 2);
        assertEquals("round_go", go.method_10558("type"), "the next round goes as the overlay closes: " + marks);
        long roundEnd = marks.stream().map(mark -> (net.minecraft.class_2487) mark).filter(mark -> mark.method_10558("type").equals("round_end"))
                .findFirst().orElseThrow().method_10537("time");
        // The go mark must come at least 2900 ms after the first round_end mark.
        assertTrue(go.method_10537("time") - roundEnd >= 2900, marks.toString());
    }

    @Test
    void theRoundOverlayDrawsNoFillOverItsBannerNorPastTheScreen() {
        List<String> drawn = new java.util.ArrayList<>();
        // A draw context that records fills and texture draws instead of drawing; a fill whose x2
        // is beyond method_4486 of the window is recorded separately.
        net.minecraft.class_332 context = new net.minecraft.class_332(client, new net.minecraft.class_4597.class_4598()) {
            @Override
            public void method_25294(int x1, int y1, int x2, int y2, int color) {
                drawn.add(x2 <= client.method_22683().method_4486() ? "fill" : "fill past the screen");
            }

            @Override
            public void method_25291(net.minecraft.class_2960 texture, int x, int y, int z, float u, float v, int w, int h, int tw, int th) {
                drawn.add("banner");
            }
        };
        client.method_1507(new RoundIntroScreen(startMatch()));
        client.field_1755.method_25394(context, 0, 0, 0);
        // Exactly two fills, both within the screen, and then the banner; a fill after the banner
        // or past the right edge fails.
        assertEquals(List.of("fill", "fill", "banner"), drawn);
    }

    @Test
    void theAfterMatchScreenShowsTheResultScoreAndNamesAndMoreStatsSwitchesRounds() throws Exception {
        winTwoRounds(startMatch());
        // matchOver follows the second roundOver before any task runs, and the after-match screen
        // must be what remains.
        assertInstanceOf(com.lanlelio.L.K.AfterMatchScreen.class, client.field_1755, "no round overlay once the match is over");
        assertEquals(GameState.IDLE, LanleLio.gameState);
        // 400 ms of frames lets the text appear; the score reads 2 - 0 for Alice against Bob.
        assertTrue(frameAfter(400).containsAll(List.of("Victory", "2", "-", "0", "Alice", "Bob")));

        click("More Stats");
        List<String> overall = frameAfter(500);
        // The overall column averages both rounds: Alice's 12.3 health against Bob's 0 gives a
        // lead of +12.3.
        assertTrue(overall.containsAll(List.of("VS", "Alice", "Bob", "Overall (AVG)", "Round 1 Victory", "Round 2 Victory",
                "Your Health", "12.3", "Their Health", "Health Lead", "+12.3")), overall.toString());

        click("Round 2 Victory");
        List<String> second = frameAfter(0);
        // Round 2 alone shows 9.5 and +9.5, and the average is gone.
        assertTrue(second.containsAll(List.of("9.5", "+9.5")) && !second.contains("12.3"), second.toString());
        click("Back");
        assertInstanceOf(com.lanlelio.L.K.AfterMatchScreen.class, client.field_1755);
    }

    @Test
    void requeueQueuesAgainForTheModesLastQueued() throws Exception {
        winTwoRounds(startMatch());
        // One flag per mode, indexed by ordinal, with only sword set, so Requeue has exactly one
        // mode to queue for.
        boolean[] sword = new boolean[MatchMode.values().length];
        sword[MatchMode.SWORD.ordinal()] = true;
        MainScreen.modesLastQueuedFor = sword;
        click("Requeue");
        assertEquals(GameState.IN_QUEUE, LanleLio.gameState);
        // Polls the server up to 100 times at 50 ms, about 5 s, for the queue entry to appear.
        for (int i = 0; i < 100 && !inSwordQueue(); i++) {
            Thread.sleep(50);
        }
        assertTrue(inSwordQueue(), "the server has the player in the sword queue");
        LanleLioClient.leaveQueueEarly();
        // Polls up to about 5 s, running client tasks on each pass.
        for (int i = 0; i < 100 && !GameState.isIdle(); i++) {
            Thread.sleep(50);
            client.runTasks();
        }
        assertTrue(GameState.isIdle() && !inSwordQueue(), "left the queue again");
    }

    private static boolean inSwordQueue() throws Exception {
        String status = com.lanlelio.B.QueuepidClient.httpsGet("checkStatus/" + LanleLioClient.myUUID() + "/match-end-token");
        // The in-queue flags from checkStatus are indexed by mode ordinal, like the array above.
        return com.lanlelio.B.McQueuepidResponse.parse(status).getInQueue()[MatchMode.SWORD.ordinal()];
    }

    @Test
    void continueCountsFromTheSrBeforeTheMatchToTheNewSrAndThenGoesToTheLobby() throws Exception {
        winTwoRounds(startMatch());
        com.lanlelio.D.PlayerProfile before = LanleLio.playerProfile;
        // Waits up to about 5 s for LanleLio.playerProfile to become a different object than the
        // one held before.
        for (int i = 0; i < 100 && LanleLio.playerProfile == before; i++) {
            Thread.sleep(50);
        }
        assertFalse(LanleLio.playerProfile == before, "the after-match screen asks for the profile again");
        // Overwrites the fetched profile with 1016 in every mode, so the count runs from 1000 to
        // 1016.
        LanleLio.playerProfile = profile(1016);
        click("Continue");
        assertInstanceOf(RankUpdateScreen.class, client.field_1755);
        // After 1.3 s the counter still shows the starting 1000; after a further 1.6 s it must
        // show 1016.
        assertTrue(frameAfter(1300).containsAll(List.of("1000", "SWORD")), "the count starts at the SR before the match");
        assertTrue(frameAfter(1600).contains("1016"));
        click("Continue");
        assertInstanceOf(LobbyScreen.class, client.field_1755);
    }

    /** The profile the matchmaking server reports, with that SR in every mode. */
    public static com.lanlelio.D.PlayerProfile profile(int sr) {
        // Builds {"sr": {each mode's key: sr}, "overall": sr}, so every mode gets the same value;
        // RankUpdateTest uses it too.
        JsonObject srs = new JsonObject();
        for (MatchMode mode : MatchMode.values()) {
            srs.addProperty(mode.getKey(), sr);
        }
        JsonObject profile = new JsonObject();
        profile.add("sr", srs);
        profile.addProperty("overall", sr);
        return new com.lanlelio.D.PlayerProfile(profile);
    }
}
