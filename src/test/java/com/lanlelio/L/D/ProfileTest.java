/*
 * Starts a client whose settings point at a local MatchmakingServer on a free port, with fixed
 * uuid and token properties. The server comes up only after the start-up load has finished. Each
 * profile test first clicks its lobby button with no profile loaded and expects to stay in the
 * lobby with a notice. It then waits for the profile to come from the server and clicks again. The
 * screens are checked against the SR values the profile holds, and a last test checks the GUI
 * scale cap on a large window.
 */
package com.lanlelio.L.D;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.L.LobbyScreen;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;
import com.lanlelio.O.MatchMode;
import com.lanlelio.S.ClientSettings;

import java.nio.file.Files;
import java.util.Map;

import matchmaking.MatchmakingServer;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Both profile screens, opened from the lobby, against the matchmaking server stand-in. */
class ProfileTest {
    private static MatchmakingServer server;
    private static class_310 client;

    @BeforeAll
    static void setUp() throws Exception {
        System.setProperty("lanlelio.gameDir", Files.createTempDirectory("lanlelio").toString());
        // The port is picked once and used for both the client property and server.start, so the
        // two agree.
        int port = com.lanlelio.Ports.free();
        System.setProperty("lanlelio.server", "localhost:" + port);
        System.setProperty("lanlelio.uuid", "44444444-4444-4444-4444-444444444444");
        System.setProperty("lanlelio.token", "profile-token");
        // reload runs after the properties are set, so the settings take up this server, uuid and
        // token.
        ClientSettings.reload();
        // The start-up load runs while the server is down, so it leaves the (static) regions unloaded.
        client = Main.bootstrap();
        // join blocks until that load is over, so the server started next cannot answer it.
        LanleLioClient.startupLoad.join();
        server = new MatchmakingServer(Map.of(), Map.of("local", "127.0.0.1"));
        server.start(port, "stubs/matchmaking/server.p12");
    }

    @AfterAll
    static void tearDown() {
        server.stop();
        // The properties are cleared so that test classes run later do not aim at this stopped
        // server.
        System.clearProperty("lanlelio.server");
        System.clearProperty("lanlelio.uuid");
        System.clearProperty("lanlelio.token");
    }

    /** Clicks the widget with that label where it takes clicks, after its fade-in. */
    static void click(String label) throws Exception {
        Thread.sleep(700);
        // A frame is rendered before the lookup so the widget's position is current; clickPoint
        // gives null when no point of it takes clicks.
        Main.renderFrame(client);
        class_339 widget = Main.findWidget(client.field_1755, label);
        assertNotNull(widget, "no widget '" + label + "' on " + client.field_1755);
        double[] at = Main.clickPoint(client.field_1755, widget);
        assertNotNull(at, "'" + label + "' takes no clicks");
        Main.click(client, at[0], at[1]);
        // runTasks runs the work the click queued, so the next screen is in place when click
        // returns.
        client.runTasks();
    }

    static boolean shows(String text) {
        return Main.renderFrame(client).stream().anyMatch(line -> line.contains(text));
    }

    /** Opens a profile screen from the lobby: the first time the profile is not there yet. */
    private static void openWithoutProfileThenWithIt(String label) throws Exception {
        client.method_1507(new LobbyScreen());
        class_339 button = Main.findWidget(client.field_1755, label);
        // The profile is cleared after the button is found but before it is clicked, so the lobby
        // sees no profile yet.
        LanleLio.playerProfile = null;
        Main.click(client, button.method_46426() + 1, button.method_46427() + 1);
        client.runTasks();
        assertInstanceOf(LobbyScreen.class, client.field_1755, "no profile yet: back in the lobby");
        assertTrue(shows("Player Profile not loaded yet"));
        // Polls every 50 ms, for up to 15 s, for LanleLio.playerProfile to be filled from the
        // server, and fails at the deadline.
        long end = System.currentTimeMillis() + 15000;
        while (LanleLio.playerProfile == null) {
            assertTrue(System.currentTimeMillis() < end, "the profile did not come");
            Thread.sleep(50);
        }
        click(label);
    }

    @Test
    void gridProfileShowsTheServersSrAndItsModeBoxesOpenTheModeProfile() throws Exception {
        openWithoutProfileThenWithIt("Player's Profile");
        assertInstanceOf(ProfileOverviewScreen.class, client.field_1755);
        assertTrue(shows("Overall Skill Rating") && shows(String.valueOf(LanleLio.playerProfile.getOverallSR())));
        click("Sword");
        ModeProfileScreen sword = assertInstanceOf(ModeProfileScreen.class, client.field_1755);
        assertTrue(sword.matchMode == MatchMode.SWORD && shows("All Time Peak") && shows(String.valueOf(LanleLio.getSR(MatchMode.SWORD))));
        click("Back");
        assertInstanceOf(ProfileOverviewScreen.class, client.field_1755);
        click("Match Log");
        assertInstanceOf(com.lanlelio.L.G.MatchHistoryScreen.class, client.field_1755);
    }

    @Test
    void tabbedProfileShowsTheSrOfEveryMode() throws Exception {
        openWithoutProfileThenWithIt("Player's Profile (tabs)");
        assertInstanceOf(ProfileScreen.class, client.field_1755);
        assertTrue(shows("Crystal: " + LanleLio.getSR(MatchMode.CRYSTAL)) && shows("UHC: " + LanleLio.getSR(MatchMode.UHC)));
        click("Axe");
        assertTrue(shows("Skill Rating - " + LanleLio.getSR(MatchMode.AXE)));
        click("Done");
        assertInstanceOf(LobbyScreen.class, client.field_1755);
    }

    @Test
    void anAutomaticScaleOnALargeMonitorIsCappedAtFourWhileTheProfileIsOpen() {
        // A profile is set directly, so ProfileScreen has one to show without going through the
        // server.
        LanleLio.playerProfile = com.lanlelio.L.K.MatchEndTest.profile(1000);
        client.method_22683().resize(2560, 1440);
        client.method_15993();
        try {
            client.method_1507(new ProfileScreen(new LobbyScreen()));
            // At 2560x1440, ProfileScreen holds the scale at 4, and switching to the lobby gives
            // the automatic 6 back.
            assertEquals(4.0, client.method_22683().method_4495(), "automatic would pick 6 here");
            client.method_1507(new LobbyScreen());
            assertEquals(6.0, client.method_22683().method_4495());
        } finally {
            // The finally block puts the window back to 1920x1080, so a failed assertion does not
            // change the size later tests see.
            client.method_22683().resize(1920, 1080);
            client.method_15993();
        }
    }
}
