/*
 * Opens the settings screens from the lobby through clicks and changes values. It checks them both
 * in the shown widget labels and in ClientSettings, using reload to read the settings file again.
 * The client, game directory and settings are shared by all tests, so a value saved in one test is
 * the starting value in the next. cancelLeavesTheStoredValues relies on no other test saving
 * Record Replays as off.
 */
package com.lanlelio.L.F;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.L.LobbyScreen;
import com.lanlelio.LanleLio;
import com.lanlelio.S.ClientSettings;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The settings screens opened from the lobby; the settings file is read again as after a restart. */
class SettingsTest {
    private static class_310 client;

    @BeforeAll
    static void setUp() throws Exception {
        // The game directory is set before ClientSettings.reload and Main.bootstrap, so the
        // settings file is in this temporary directory.
        System.setProperty("lanlelio.gameDir", Files.createTempDirectory("lanlelio").toString());
        ClientSettings.reload();
        client = Main.bootstrap();
    }

    private static void click(String label) {
        class_339 widget = Main.findWidget(client.field_1755, label);
        assertNotNull(widget, "no widget '" + label + "' on " + client.field_1755);
        // Clicks the middle of the widget, so the point lies inside it whatever its size.
        Main.click(client, widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0);
    }

    private static List<String> labels() {
        // Renders a frame first so that shownWidgets reflects the tab that is currently open.
        Main.renderFrame(client);
        return Main.shownWidgets(client.field_1755).stream().map(widget -> widget.method_25369().getString()).toList();
    }

    /** Lobby, then the settings menu, then its "PVP Ranked Settings" (the tabbed screen). */
    private static void openTabs() {
        client.method_1507(new LobbyScreen());
        click("PVP Ranked Settings");
        assertInstanceOf(SettingsScreen.class, client.field_1755);
        click("PVP Ranked Settings");
        assertInstanceOf(TabbedSettingsScreen.class, client.field_1755);
    }

    @Test
    void theFourTabsShowTheCurrentValuesAndSavedOnesStayAfterARestart() {
        ClientSettings.setScreenShake(7);
        openTabs();
        assertTrue(labels().containsAll(List.of("Gameplay", "Visual Effects", "Custom Volumes", "Other",
                "Anonymous Mode (WIP): No", "Record Replays: Yes")), labels().toString());
        click("Custom Volumes");
        assertTrue(labels().containsAll(List.of("Hit Sound: 100", "All Other Sounds: 100")), labels().toString());
        click("Visual Effects");
        click("Rank Up Screen Shake Intensity: 7");
        // After the slider is clicked, one key event at 262 moves the shown value from 7 to 11.
        client.field_1755.method_25404(262, 0, 0);
        assertTrue(labels().contains("Rank Up Screen Shake Intensity: 11"), labels().toString());
        click("Save & Quit");
        // The value is in force as soon as Save & Quit is pressed, before any reload.
        assertEquals(11, ClientSettings.screenShake(), "in force at once");

        openTabs();
        click("Other");
        // The tutorial flag starts as Yes here, and one click turns it off before saving.
        click("Show tutorial when next entering Play screen: Yes");
        click("Save & Quit");
        ClientSettings.reload();
        assertEquals(11, ClientSettings.screenShake());
        assertFalse(ClientSettings.showTutorial(), "the tutorial flag is still off after a restart");
    }

    @Test
    void cancelLeavesTheStoredValues() {
        openTabs();
        click("Record Replays: Yes");
        assertTrue(labels().contains("Record Replays: No"));
        // Cancel goes back to SettingsScreen and drops the change, so the stored value stays on.
        click("Cancel");
        assertInstanceOf(SettingsScreen.class, client.field_1755);
        assertTrue(ClientSettings.recordReplays());
    }

    @Test
    void theVolumeListShowsTheStoredVolumeAndAnAutomaticScaleIsCappedAtFourOnTheTabs() {
        ClientSettings.setVolume(com.lanlelio.S.SoundGroup.HIT_SOUND, 29);
        client.method_1507(new ExtraVolumeScreen(null));
        // The volume list shows the stored 29 with a percent sign, unlike the tabs' "Hit Sound:
        // 100" label.
        assertTrue(labels().contains("Hit Sound: 29%"), labels().toString());

        client.method_22683().resize(2560, 1440);
        client.method_15993();
        try {
            client.method_1507(new TabbedSettingsScreen(null));
            // On a 2560x1440 window the tabbed screen holds the scale at 4; back in the lobby the
            // automatic 6 returns, and finally restores 1920x1080 either way.
            assertEquals(4.0, client.method_22683().method_4495(), "automatic would pick 6 here");
            client.method_1507(new LobbyScreen());
            assertEquals(6.0, client.method_22683().method_4495());
        } finally {
            client.method_22683().resize(1920, 1080);
            client.method_15993();
        }
    }

    @Test
    void streamerModeFlips() {
        client.method_1507(new LobbyScreen());
        click("PVP Ranked Settings");
        SettingsScreen before = assertInstanceOf(SettingsScreen.class, client.field_1755);
        boolean was = LanleLio.streamerMode;
        click("Streamer Mode");
        assertEquals(!was, LanleLio.streamerMode);
        // Flipping streamer mode opens a new SettingsScreen instance in place of the old one.
        assertNotSame(before, assertInstanceOf(SettingsScreen.class, client.field_1755));
    }
}
