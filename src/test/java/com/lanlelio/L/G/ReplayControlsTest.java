/*
 * Records a short Sword match with recording turned on, then opens that replay from
 * MatchHistoryScreen and works through every control of the replay overlay, checking each one
 * against the ReplayServer's state and the rendered text. One client is bootstrapped once in a
 * fresh temporary game directory and shared through static fields. recordMatch has to finish, with
 * its file written, before the history screen has a Replay button to click. The test then polls
 * until gameState reaches IN_REPLAY and opens the overlay by its key. It ends with Exit Replay,
 * which must bring back the history screen with the state IDLE.
 */
package com.lanlelio.L.G;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;
import com.lanlelio.L.J.RegionTexturedButton;
import com.lanlelio.O.MatchMode;
import com.lanlelio.P.B.ReplayCapture;
import com.lanlelio.P.B.ReplayServer;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1934;
import net.minecraft.class_2535;
import net.minecraft.class_2678;
import net.minecraft.class_2708;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_634;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Opening a recorded match from Match History and driving it with the replay overlay (ReplayScreen). */
class ReplayControlsTest {
    /**
     * Set once in start and read by every helper; all tests drive this same client.
     */
    private static class_310 client;
    private static File replays;

    @BeforeAll
    static void start() throws Exception {
        Path gameDir = Files.createTempDirectory("lanlelio-controls");
        // The property and reload come before bootstrap, so the settings and the replay folder
        // both start empty in a directory that no other run has used.
        System.setProperty("lanlelio.gameDir", gameDir.toString());
        com.lanlelio.S.ClientSettings.reload();
        client = Main.bootstrap();
        // The folder that ReplayTest.awaitReplay watches for the finished replay file.
        replays = gameDir.resolve("pvprankedreplays").toFile();
    }

    /** Plays a short Sword match as the client does, with recording on, and returns its replay file. */
    private static File recordMatch() throws Exception {
        // Recording is switched on before the match and game state are set, so capture is already
        // active when the match begins.
        com.lanlelio.S.ClientSettings.setRecordReplays(true);
        LanleLio.pvpMatch = new com.lanlelio.C.PvpMatch(MatchMode.SWORD, client.method_1548().method_44717().toString(), UUID.randomUUID().toString(),
                1000, 990, true, "code", null, new com.lanlelio.C.GameSpeed(), new com.lanlelio.C.MatchOverlay(), new com.lanlelio.P.MatchStatisticsTracker(MatchMode.SWORD));
        LanleLio.pvpMatch.playerBName = "Them";
        LanleLio.pvpMatch.result = 1;
        LanleLio.gameState = com.lanlelio.O.GameState.ENTERING_MATCH;
        class_634 handler = new class_634(new class_2535(), new GameProfile(client.method_1548().method_44717(), client.method_1548().method_1676()));
        handler.method_11120(new class_2678(1, class_1934.field_9216));
        // The two calls on the handler run in this order; the second one carries the coordinates
        // 0.5, 64, 0.5.
        handler.method_11157(new class_2708(0.5, 64.0, 0.5, 0.0F, 0.0F));
        class_746 me = client.field_1724;
        class_745 them = new class_745(client.field_1687, new GameProfile(UUID.randomUUID(), "Them"));
        // The opponent is added to the world under id 2 so that the replay has a second player,
        // which the spectate buttons need later.
        client.field_1687.method_18107(2, them);
        // Eight steps with a 25 ms sleep each: self moves along x from 0 to 7 and the opponent
        // from 10 down to 3. Each step calls client.method_1574 once, so the recording spans some
        // real time.
        for (int i = 0; i < 8; i++) {
            me.method_5808(i, 64.0, 0.0, 0.0F, 0.0F);
            them.method_5808(10 - i, 64.0, 0.0, 0.0F, 0.0F);
            client.method_1574();
            Thread.sleep(25);
        }
        // One round won is set just before matchEnded; this is the "1", "0" score that the HUD
        // shows at the replay's end.
        LanleLio.pvpMatch.playerARoundsWon = 1;
        ReplayCapture.matchEnded();
        LanleLio.gameState = com.lanlelio.O.GameState.IDLE;
        client.method_18096(null);
        return com.lanlelio.P.B.ReplayTest.awaitReplay(replays);
    }

    private static List<String> frame() {
        return Main.renderFrame(client);
    }

    private static void click(class_339 widget) {
        Main.click(client, widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0);
    }

    /**
     * A frame is rendered first so the current screen has laid out its widgets. If the label is
     * missing, the failure message lists the text of a second frame.
     */
    private static void click(String label) {
        frame();
        class_339 widget = Main.findWidget(client.field_1755, label);
        assertNotNull(widget, "no widget " + label + " in " + frame());
        click(widget);
    }

    private static void pressKey(int code) {
        // The key is sent twice, with action 1 and then action 0, which is a press followed by a
        // release, as the key binding expects.
        client.field_1774.method_1466(0L, code, 0, 1, 0);
        client.field_1774.method_1466(0L, code, 0, 0, 0);
    }

    @Test
    void replayFromHistoryOpensAndTheOverlayDrivesPlaybackUntilExit() throws Exception {
        recordMatch();
        client.method_1507(new MatchHistoryScreen(null));
        click("Replay");
        assertTrue(frame().contains("Loading Replay"));
        // The loop polls at most 400 times with a 5 ms sleep, about two seconds, and it does not
        // fail on timeout. A replay that never loads is caught by the assertNotNull below.
        for (int i = 0; i < 400 && LanleLio.gameState != com.lanlelio.O.GameState.IN_REPLAY; i++) {
            client.method_1523(true);
            Thread.sleep(5);
        }
        ReplayServer replay = ReplayCapture.getReplayServer();
        assertNotNull(replay, "the replay server runs");
        // The length in seconds; for example, a durationMS of 1850 gives 1.85.
        double end = replay.durationMS / 1000.0;

        pressKey(LanleLioClient.replayScreenBind.getCode());
        ReplayScreen overlay = assertInstanceOf(ReplayScreen.class, client.field_1755);
        List<RegionTexturedButton> transport = Main.widgets(overlay).stream()
                .filter(RegionTexturedButton.class::isInstance).map(RegionTexturedButton.class::cast).toList();
        // The transport buttons as used below, by their effects: 0 jumps to the start, 1 skips
        // back, 2 toggles pause, 3 skips forward and 4 jumps to the end.
        assertEquals(5, transport.size());

        // The starting pause state is not fixed, so the toggle is checked both ways, and a third
        // click is added only when needed to leave playback paused.
        boolean paused = replay.isReplayPaused();
        click(transport.get(2));
        assertEquals(!paused, replay.isReplayPaused());
        click(transport.get(2));
        assertEquals(paused, replay.isReplayPaused());
        if (!paused) {
            click(transport.get(2));
        }
        assertTrue(frame().contains("Replay Paused"));
        // The u offset of 48 selects the paused icon from the button's texture region.
        assertEquals(48.0F, transport.get(2).u, "the paused icon");

        click(transport.get(4));
        assertEquals(end, replay.getTimeSeconds(), 1e-3);
        // The first two lines of the frame are the HUD score.
        assertEquals(List.of("1", "0"), frame().subList(0, 2), "the HUD's score at the end");
        click(transport.get(0));
        assertEquals(0.0, replay.getTimeSeconds(), 1e-3);
        assertEquals(List.of("0", "0"), frame().subList(0, 2), "a skip back to the start shows the start's score");
        // The recorded match is far shorter than the skip amount, so skipping forward from 0 and
        // skipping back from the end both stop at a bound.
        click(transport.get(3));
        assertEquals(end, replay.getTimeSeconds(), 1e-3, "skip forward stops at the end");
        click(transport.get(1));
        assertEquals(0.0, replay.getTimeSeconds(), 1e-3);

        // The time slider seeks on release to where it was let go: a tenth of the way is a tenth of the replay.
        class_339 time = Main.widgets(overlay).stream().filter(TimeSlider.class::isInstance).findFirst().orElseThrow();
        // The click lands 4 px inside each end of the track: for a slider 208 wide, x is left + 4
        // + 0.1 × 200 = left + 24.
        Main.click(client, time.method_46426() + 4 + 0.1 * (time.method_25368() - 8), time.method_46427() + 10);
        assertEquals(end / 10, replay.getTimeSeconds(), end / 100);

        // The speed slider's middle is 1.33x (0.4 to 0.7 of the slider spans 1x to 2x).
        click("Speed: 1.0x");
        // A click in the middle gives the value 0.5. Inside 0.4 to 0.7 the speed is 1 + (0.5 −
        // 0.4) / 0.3 = 1.33, which the label rounds to 1.3x.
        assertEquals(1.3, replay.getSpeed(), 0.05);
        assertEquals(0.5, replay.sliderSpeedValue, 1e-9);
        // Past 0.7 the speed goes on from 2x to 5x: three quarters of the way is 2.5x.
        class_339 speed = Main.findWidget(overlay, "Speed: 1.3x");
        // 0.75 is past 0.7, so the speed is 2 + (0.75 − 0.7) / 0.3 × 3 = 2.5.
        Main.click(client, speed.method_46426() + 4 + 0.75 * (speed.method_25368() - 8), speed.method_46427() + 10);
        assertEquals(2.5, replay.getSpeed(), 1e-9);

        click("Freecam");
        assertTrue(replay.isInFreecam());
        assertTrue(frame().contains("In Freecam"));
        // In freecam the button reads Spectating Self, and clicking it returns the view to player
        // one.
        click("Spectating Self");
        assertTrue(replay.isSpectatingPlayerOne());
        assertFalse(frame().contains("In Freecam"));
        // With the opponent in the replay, the same button switches to them and back.
        click("Spectating Self");
        assertTrue(replay.isSpectatingPlayerTwo());
        click("Spectating Opponent");
        assertTrue(replay.isSpectatingPlayerOne());

        // The key lines name each control and its key; the skip amount is kept on release.
        click("Show Keybinds");
        List<String> text = frame();
        assertTrue(text.containsAll(List.of("Show/Hide Menu: [R]", "Pause/Play: [P]", "Skip Forwards: [Right]")), text.toString());
        // One click moves the amount from 5 to 16 seconds. The reload shows that the value was
        // written to the settings and is not only held in memory.
        click("Skip Amount: 5s");
        assertEquals(16, com.lanlelio.E.ReplaySkipAmount.getSeconds());
        com.lanlelio.S.ClientSettings.reload();
        assertEquals(16, com.lanlelio.E.ReplaySkipAmount.getSeconds());
        click("Hide Keybinds");
        // With the key lines hidden, the skip amount button is no longer on the screen.
        assertNull(Main.findWidget(client.field_1755, "Skip Amount: 16s"));

        click("Exit Replay");
        assertInstanceOf(MatchHistoryScreen.class, client.field_1755);
        assertEquals(com.lanlelio.O.GameState.IDLE, LanleLio.gameState);
        // After exit, client.method_1576 returns null.
        assertNull(client.method_1576());
    }
}
