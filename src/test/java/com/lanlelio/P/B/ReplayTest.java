/*
 * Tests replay recording and playback on one client booted for the whole class in a temporary game
 * directory. record() scripts a two-round match: it builds the match, joins, spawns the opponent,
 * runs six client ticks and then calls the round-end and match-end hooks, and awaitReplay polls
 * until the file written off the client thread can be read back. The tests then check the stored
 * fields, frames and actions, or open the file and drive playback. The client, the replays folder,
 * LanleLio.pvpMatch, LanleLio.gameState, ReplayCapture.capture and the record setting are shared
 * across tests. emptyFolder resets them before each test, and a test that records twice calls it
 * between recordings, because awaitReplay needs exactly one file.
 */
package com.lanlelio.P.B;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.LanleLio;
import com.lanlelio.O.MatchMode;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2535;
import net.minecraft.class_2540;
import net.minecraft.class_2666;
import net.minecraft.class_2672;
import net.minecraft.class_2678;
import net.minecraft.class_2708;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Recording a match as the client drives it, and the replay file it leaves. */
public class ReplayTest {
    /**
     * The opponent's UUID. record spawns the second player with it, and the tests expect it back
     * as the first recorded entity's uuid and as the key under entityuuidlist.
     */
    private static final UUID THEM = UUID.fromString("00000000-0000-0000-0000-0000000000b2");
    /**
     * Booted once in start and shared by every test, so any match or game state one test leaves
     * behind is still there in the next unless it is reset.
     */
    private static class_310 client;
    /**
     * Must hold only the replay being awaited, since awaitReplay waits for exactly one file.
     */
    private static File replays;

    @BeforeAll
    static void start() throws Exception {
        // A fresh directory, so no replay from an earlier run is counted.
        Path gameDir = Files.createTempDirectory("lanlelio-replay");
        // The game directory is set before settings are reloaded and the client is booted, and the
        // replay folder is then taken from under it.
        System.setProperty("lanlelio.gameDir", gameDir.toString());
        com.lanlelio.S.ClientSettings.reload();
        client = Main.bootstrap();
        // The playback test expects copied replay worlds in the sibling folder
        // pvprankedreplayworlds.
        replays = gameDir.resolve("pvprankedreplays").toFile();
    }

    @BeforeEach
    void emptyFolder() throws Exception {
        // Switched back on for every test, because nothingIsRecordedWhenTheSettingIsOff turns it
        // off.
        com.lanlelio.S.ClientSettings.setRecordReplays(true);
        // Drops any capture a previous test left, so each test starts with no recording.
        ReplayCapture.capture = null;
        // Created before listing, since listFiles returns null for a missing directory and the
        // loop would then throw.
        replays.mkdirs();
        for (File f : replays.listFiles()) {
            Files.delete(f.toPath());
        }
    }

    /** The match this client plays as player A against "Them", won 2-1. */
    static void match(MatchMode mode) {
        // Player A's id is this client's own profile id and player B's is THEM. The first test
        // expects the 1000 back as data3 of the first round-end action.
        LanleLio.pvpMatch = new com.lanlelio.C.PvpMatch(mode, client.method_1548().method_44717().toString(), THEM.toString(), 1000, 990, true,
                "code", null, new com.lanlelio.C.GameSpeed(), new com.lanlelio.C.MatchOverlay(), new com.lanlelio.P.MatchStatisticsTracker(mode));
        // Set after construction. The file name and the theirname field are both expected to read
        // "Them".
        LanleLio.pvpMatch.playerBName = "Them";
    }

    /** Joins the match world as the client does: game join, then the server places the player. */
    static class_634 join() {
        // The join below happens in the ENTERING_MATCH state. With recording off,
        // nothingIsRecordedWhenTheSettingIsOff expects no capture after this same sequence.
        LanleLio.gameState = com.lanlelio.O.GameState.ENTERING_MATCH;
        // A new class_2535 plus a profile with the client's own id and name. The first test
        // expects "Player" as urname.
        class_634 handler = new class_634(new class_2535(), new GameProfile(client.method_1548().method_44717(), client.method_1548().method_1676()));
        handler.method_11120(new class_2678(1, class_1934.field_9216));
        handler.method_11157(new class_2708(0.5, 64.0, 0.5, 0.0F, 0.0F));
        return handler;
    }

    /**
     * Records a match: six ticks in which both players walk, a swing, catching fire, a round end with
     * the next round, then the last round's end and the match end.
     */
    static File record(MatchMode mode, Consumer<class_634> duringMatch) throws Exception {
        match(mode);
        class_634 handler = join();
        // Both players must exist before duringMatch runs, so that its changes show up from frame
        // 1.
        class_746 me = client.field_1724;
        class_745 them = new class_745(client.field_1687, new GameProfile(THEM, "Them"));
        // Added with 2, the same id the armed consumer later uses to look the opponent up, so the
        // two must match.
        client.field_1687.method_18107(2, them);
        duringMatch.accept(handler);
        // Each pass ends with one tick, and each tick gives one frame. Passes 0 to 2 make frames 1
        // to 3 in round1. The round end at pass 3 comes before that pass's tick, so frames 4 to 6
        // land in round2.
        for (int i = 0; i < 6; i++) {
            // Frame n holds x n-1 and yaw (n-1)*10 for this player and x 11-n for the opponent.
            // For example, frame 4 has x 3, yaw 30 and the opponent at 7.
            me.method_5808(i, 64.0, 0.0, i * 10.0F, 0.0F);
            them.method_5808(10 - i, 64.0, 0.0, 0.0F, 0.0F);
            if (i == 1) {
                // Expected back as action1, FIRE_STATE_CHANGE with data true.
                me.method_20803(100);
            }
            if (i == 2) {
                // Expected back as action2, HAND_SWING.
                me.method_6104(class_1268.field_5808);
            }
            if (i == 3) {
                // The scores are set before roundEnded so that the round-end action carries 1-0,
                // with data 1.
                LanleLio.pvpMatch.playerARoundsWon = 1;
                LanleLio.pvpMatch.playerBRoundsWon = 0;
                ReplayCapture.roundEnded();
            }
            // The 25 ms sleeps make frame times strictly increase. The five gaps between the six
            // frames give a duration of at least 125 ms.
            client.method_1574();
            Thread.sleep(25);
        }
        // Final score 2-1. MatchResultTest shows that status 1 maps to VICTORY, which is what
        // winloss is checked against.
        LanleLio.pvpMatch.playerARoundsWon = 2;
        LanleLio.pvpMatch.playerBRoundsWon = 1;
        LanleLio.pvpMatch.result = 1;
        // Gives the second round-end action. Because matchEnded follows at once, the first test
        // expects no round3.
        ReplayCapture.roundEnded();
        ReplayCapture.matchEnded();
        LanleLio.gameState = com.lanlelio.O.GameState.IDLE;
        return awaitReplay(replays);
    }

    /** The saved replay: it is written off the client thread, and exists empty first. */
    public static File awaitReplay(File replays) throws Exception {
        // Up to 200 polls at 25 ms apart, about five seconds, before failing.
        for (int i = 0; i < 200; i++) {
            File[] files = replays.listFiles();
            // A leftover file makes length 2, so the wait runs out. That is why the folder is
            // emptied first.
            if (files != null && files.length == 1) {
                try {
                    // The file appears empty before it is written, so a failed read means the
                    // write is still going on, and the loop tries again.
                    class_2507.method_30613(files[0]);
                    return files[0];
                } catch (Exception notYetWritten) {
                    // still being written
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no replay saved");
    }

    /**
     * Collects each entry's "type" in list order, so the order of the actions can be compared as
     * well as their content.
     */
    static List<String> types(class_2499 list) {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            types.add(list.method_10602(i).method_10558("type"));
        }
        return types;
    }

    @Test
    void aRecordedMatchReadsBackWithEveryFrameAndAction() throws Exception {
        File file = record(MatchMode.SWORD, handler -> { });
        // Both names, the score as (2-1), then any text before .dat.
        assertTrue(file.getName().matches("replay_Player-vs-Them\\(2-1\\).+\\.dat"), file.getName());
        class_2487 root = class_2507.method_30613(file);

        assertEquals(MatchMode.SWORD.ordinal(), root.method_10550("mode"));
        assertEquals("Player", root.method_10558("urname"));
        assertEquals("Them", root.method_10558("theirname"));
        assertEquals(2, root.method_10550("urscore"));
        assertEquals(1, root.method_10550("theirscore"));
        assertEquals(com.lanlelio.P.MatchResult.VICTORY.ordinal(), root.method_10550("winloss"));
        // At least the five 25 ms sleeps between the first and the last frame.
        assertTrue(root.method_10537("duration") >= 5 * 25, "duration " + root.method_10537("duration"));

        // Six frames, numbered on across the two rounds, each where the player was in its tick.
        long lastTime = -1;
        for (int i = 1; i <= 6; i++) {
            // Frame numbers run on across rounds: frames 4 to 6 sit in round2, not restarted from
            // 1.
            class_2487 frame = root.method_10562(i <= 3 ? "round1" : "round2").method_10562("frame" + i);
            assertEquals(i - 1, frame.method_10574("x"), 1e-9, "frame " + i);
            assertEquals((i - 1) * 10.0F, frame.method_10583("yaw"), 1e-6);
            assertTrue(frame.method_10537("time") > lastTime);
            lastTime = frame.method_10537("time");
            class_2487 opponent = frame.method_10554("entities", 10).method_10602(0);
            assertEquals(THEM, opponent.method_25926("uuid"));
            // Frame 1 expects 10 and frame 6 expects 5.
            assertEquals(11 - i, opponent.method_10574("x"), 1e-9);
        }
        assertFalse(root.method_10562("round2").method_10545("frame7"));
        assertFalse(root.method_10545("round3"), "no round after the last");
        assertEquals("Them", root.method_10562("entityuuidlist").method_10562(THEM.toString()).method_10558("theirname"));
        assertTrue(root.method_10562("occasionals").method_10573("occasional1", 10));

        class_2487 actions = root.method_10562("actions");
        assertEquals(ReplayEventType.FIRE_STATE_CHANGE.id, actions.method_10562("action1").method_10558("type"));
        assertTrue(actions.method_10562("action1").method_10577("data"));
        assertEquals(ReplayEventType.HAND_SWING.id, actions.method_10562("action2").method_10558("type"));
        // Only the fire change and the swing, in tick order. Round and match events go to
        // uniActionsList instead.
        assertEquals(2, actions.method_10546());

        class_2499 uniActions = root.method_10554("uniActionsList", 10);
        assertEquals(List.of(ReplayEventType.UNIVERSAL_ROUND_END_ACTION.id, ReplayEventType.UNIVERSAL_ROUND_END_ACTION.id, ReplayEventType.UNIVERSAL_MATCH_OVER_ACTION.id), types(uniActions));
        // data is player A's rounds at that point (1) and data3 is the 1000 passed to PvpMatch.
        assertEquals(1, uniActions.method_10602(0).method_10550("data"));
        assertEquals(1000.0, uniActions.method_10602(0).method_10574("data3"));
        // The match-over action carries the final 2-1 as data and data2.
        assertEquals(2, uniActions.method_10602(2).method_10550("data"));
        assertEquals(1, uniActions.method_10602(2).method_10550("data2"));
        assertTrue(uniActions.method_10602(2).method_10577("data5"));
    }

    @Test
    void theOpponentsKitAndTurnAreRecordedInEachMatchAClientPlays() throws Exception {
        // Runs before the first tick. It gives the opponent an item in slot 0 and a 90 degree head
        // and body yaw.
        Consumer<class_634> armed = handler -> {
            class_745 them = (class_745) client.field_1687.method_8469(2);
            them.method_31548().field_7547.set(0, new class_1799(class_1802.field_8802));
            them.method_5847(90.0F);
            them.method_5636(90.0F);
        };
        // Two matches in a row, so the opponent's kit must be recorded again in frame 1 of the
        // second match. The folder is emptied before each one, as awaitReplay requires.
        for (int match = 1; match <= 2; match++) {
            emptyFolder();
            class_2487 round = class_2507.method_30613(record(MatchMode.SWORD, armed)).method_10562("round1");
            class_2499 kit = round.method_10562("frame1").method_10554("entities", 10).method_10602(0).method_10562("invpack").method_10554(ReplayRecorder.INV_DIFF_KEY, 10);
            assertEquals(1, kit.size(), "match " + match);
            // One change only, for slot 0.
            assertEquals(0, kit.method_10602(0).method_10550(ReplayRecorder.INV_DSLOT_KEY));
            class_2487 opponent = round.method_10562("frame2").method_10554("entities", 10).method_10602(0);
            assertEquals(90.0F, opponent.method_10583(ReplayEntityTracker.HEAD_YAW), 1e-3);
            assertEquals(90.0F, opponent.method_10583(ReplayEntityTracker.BODY_YAW), 1e-3);
        }
    }

    @Test
    void aStackUsedUpInPlaceIsRecordedInTheFrameAfter() throws Exception {
        // No opponent and no round end. matchEnded alone still saves round1.
        match(MatchMode.SWORD);
        join();
        class_1799 pearls = new class_1799(class_1802.field_8634, 2);
        for (int i = 0; i < 3; i++) {
            if (i == 1) {
                // The pearls first appear in frame 2.
                client.field_1724.method_31548().field_7547.set(0, pearls);
            }
            if (i == 2) {
                // The same stack object shrinks from 2 to 1 without the slot being set again.
                // Frame 3 must still hold one change whose new item has count 1.
                pearls.method_7934(1);
            }
            client.method_1574();
            Thread.sleep(25);
        }
        ReplayCapture.matchEnded();
        LanleLio.gameState = com.lanlelio.O.GameState.IDLE;
        class_2487 round = class_2507.method_30613(awaitReplay(replays)).method_10562("round1");
        class_2499 used = round.method_10562("frame3").method_10562(ReplayRecorder.INV_PACK_KEY).method_10554(ReplayRecorder.INV_DIFF_KEY, 10);
        assertEquals(1, used.size());
        assertEquals(1, class_1799.method_7915(used.method_10602(0).method_10562(ReplayRecorder.NEW_ITEM_KEY)).method_7947());
    }

    @Test
    void nothingIsRecordedWhenTheSettingIsOff() {
        // With the setting off, the same match and join must leave both the capture and the
        // recording null.
        com.lanlelio.S.ClientSettings.setRecordReplays(false);
        match(MatchMode.SWORD);
        join();
        LanleLio.gameState = com.lanlelio.O.GameState.IDLE;
        assertNull(ReplayCapture.capture);
        assertNull(ReplayCapture.recording());
    }

    @Test
    void chunksAndBlockChangesAreRecordedInCrystalButNotInSword() throws Exception {
        Consumer<class_634> worldChanges = handler -> {
            // A chunk load at 3,-2 with three bytes, its unload, and one block set at (1, 65, -1),
            // all before the first tick.
            handler.method_11128(new class_2672(3, -2, new byte[]{1, 2, 3}));
            handler.method_11107(new class_2666(3, -2));
            client.field_1687.method_30092(new class_2338(1, 65, -1), class_2246.field_10540.method_9564(), 3, 512);
        };
        class_2499 crystal = class_2507.method_30613(record(MatchMode.CRYSTAL, worldChanges)).method_10554("uniActionsList", 10);
        List<String> types = types(crystal);
        assertTrue(types.containsAll(List.of(ReplayEventType.UNIVERSAL_CHUNK_LOAD.id, ReplayEventType.UNIVERSAL_CHUNK_UNLOAD.id, ReplayEventType.UNIVERSAL_BLOCK_STATE_CHANGE.id)), types.toString());
        class_2487 load = crystal.method_10602(types.indexOf(ReplayEventType.UNIVERSAL_CHUNK_LOAD.id));
        // The stored data bytes must rebuild a packet with the same chunk coordinates.
        class_2672 rebuilt = new class_2672(new class_2540(Unpooled.wrappedBuffer(load.method_10547("data"))));
        assertEquals(3, rebuilt.method_11523());
        assertEquals(-2, rebuilt.method_11524());
        class_2487 block = crystal.method_10602(types.indexOf(ReplayEventType.UNIVERSAL_BLOCK_STATE_CHANGE.id));
        // The block's data long must turn back into the same position.
        assertEquals(new class_2338(1, 65, -1), class_2338.method_10092(block.method_10537("data")));

        emptyFolder();
        // In SWORD the same changes leave only the two round ends and the match over.
        List<String> sword = types(class_2507.method_30613(record(MatchMode.SWORD, worldChanges)).method_10554("uniActionsList", 10));
        assertEquals(List.of(ReplayEventType.UNIVERSAL_ROUND_END_ACTION.id, ReplayEventType.UNIVERSAL_ROUND_END_ACTION.id, ReplayEventType.UNIVERSAL_MATCH_OVER_ACTION.id), sword);
    }

    /** Renders frames for about the given time, as the client's render loop does. */
    static void play(long ms) throws Exception {
        // The do-while renders at least once even for 0 ms. The 5 ms sleeps set the pace between
        // frames.
        long end = System.currentTimeMillis() + ms;
        do {
            client.method_1523(true);
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
    }

    /** The Replay button's call, then frames until the replay world is joined. */
    static ReplayServer open(File file) throws Exception {
        ReplayFileOpener.open(client.field_1755, file);
        // Up to 400 calls of play(5), at least two seconds, for the state to reach IN_REPLAY.
        for (int i = 0; i < 400 && LanleLio.gameState != com.lanlelio.O.GameState.IN_REPLAY; i++) {
            play(5);
        }
        assertTrue(ReplayCapture.isInReplay(), "in the replay world");
        return ReplayCapture.getReplayServer();
    }

    @Test
    void aReplayOpensInItsMapAndPlaysWhatWasRecordedUnderItsControls() throws Exception {
        File file = record(MatchMode.SWORD, handler -> { });
        client.method_18096(null);
        class_2487 root = class_2507.method_30613(file);
        // The time of the first round end, used below to seek just past it.
        long roundEnd = root.method_10554("uniActionsList", 10).method_10602(0).method_10537("time");

        ReplayServer replay = open(file);
        assertTrue(Files.exists(replays.toPath().resolveSibling("pvprankedreplayworlds").resolve("SwordMap").resolve("level.dat")));
        class_746 me = client.field_1724;
        // 200 ms past the recorded length, so playback has reached its end.
        play((long) replay.durationMS + 200);
        // At the end playback pauses on the last frame, in round 2; the first action (catching fire) and
        // the last universal action (match over) took effect.
        assertTrue(replay.isReplayPaused());
        // 5.0 is pass 5's position for both players, the last frame.
        assertEquals(5.0, me.method_23317(), 1e-6);
        assertTrue(me.method_5809());
        assertEquals(2, replay.getRoundsYou());
        assertEquals(1, replay.getRoundsThem());
        assertNotNull(ReplayEntityTracker.getLastCreatedPlayer(), "the opponent is spawned");
        assertEquals(5.0, ReplayEntityTracker.getLastCreatedPlayer().method_23317(), 1e-6);

        // Seeking replays everything up to the time: the first universal action (round end 1-0) only.
        replay.skipToTimeSeconds((roundEnd + 1) / 1000.0);
        assertEquals(1, replay.getRoundsYou());
        assertEquals(0, replay.getRoundsThem());
        replay.skipBackward();
        // Back at time 0 the fire from frame 2 is undone, and x is frame 1's 0.
        assertEquals(0.0, replay.getTimeSeconds());
        assertEquals(0.0, me.method_23317(), 1e-6);
        assertFalse(me.method_5809());

        // Paused, time stands still; the pause key plays on, at the speed set.
        play(50);
        assertEquals(0.0, replay.getTimeSeconds());
        client.field_1774.method_1466(0L, com.lanlelio.LanleLioClient.replayPauseBind.getCode(), 0, 1, 0);
        assertFalse(replay.isReplayPaused());
        replay.setSpeed(2.0, 0.7);
        // At speed 2 this field is 25, half of the 50 it is expected to hold after leaving the
        // replay.
        assertEquals(25.0F, client.field_1728.field_1968, 1e-3);
        play(40);
        assertTrue(replay.getTimeSeconds() > 0.0);
        replay.skipForward();
        assertEquals(replay.durationMS / 1000.0, replay.getTimeSeconds(), 1e-3);

        // Freecam puts the server player in spectator above the recorded player; spectating goes back.
        replay.enterFreeCam();
        assertTrue(replay.isInFreecam());
        // In freecam the game mode is class_1934.field_9219 and the player sits one above playery.
        assertEquals(class_1934.field_9219, replay.method_3760().method_14571().get(0).gameMode());
        assertEquals(replay.playery + 1, me.method_23318(), 1e-6);
        replay.spectatePlayerOne();
        assertTrue(replay.isSpectatingPlayerOne());
        // Spectating restores the mode RankedMatch gives SWORD.
        assertEquals(com.lanlelio.O.RankedMatch.gameModeFor(MatchMode.SWORD), replay.method_3760().method_14571().get(0).gameMode());

        client.method_18096(null);
        // Leaving the replay returns to IDLE and restores the 50.
        assertEquals(com.lanlelio.O.GameState.IDLE, LanleLio.gameState);
        assertEquals(50.0F, client.field_1728.field_1968, 1e-3);
    }

    @Test
    void aFileThatIsNotAReplayOrHasABadModeOnlyShowsItsPopup() throws Exception {
        File notAReplay = new File(replays, "replay_notes.dat");
        Files.writeString(notAReplay.toPath(), "not a replay");
        class_2487 badMode = new class_2487();
        badMode.method_10569("mode", 99);
        File badModeFile = new File(replays, "replay_badmode.dat");
        class_2507.method_30614(badMode, badModeFile);

        for (File file : List.of(notAReplay, badModeFile)) {
            client.method_1566().method_2000();
            // Opened with no screen. runTasks runs the queued work, and then there must be no
            // server, only the popup.
            ReplayFileOpener.open(null, file);
            client.runTasks();
            assertNull(client.method_1576(), "no replay server for " + file.getName());
            List<String> text = Main.renderFrame(client);
            assertTrue(text.contains("Invalid Replay File"), text.toString());
            assertTrue(text.contains(file == notAReplay ? "Cannot read" : "Gamemode is corrupted or missing"), text.toString());
        }

        // Even the bad-mode file only gets the in-match message here. State goes back to IDLE
        // before rendering so the next tests start idle.
        LanleLio.gameState = com.lanlelio.O.GameState.IN_GAME;
        client.method_1566().method_2000();
        ReplayFileOpener.open(null, badModeFile);
        client.runTasks();
        LanleLio.gameState = com.lanlelio.O.GameState.IDLE;
        assertTrue(Main.renderFrame(client).contains("Can't open replay while in match"));
    }
}
