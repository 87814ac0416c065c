/*
 * Drives MatchHistoryScreen over replay files written into the pvprankedreplays folder of a
 * temporary game directory. The helpers render the current screen before they act, so widget
 * positions and labels match the last frame. Pins live in LanleLio.CONFIG and the limits in
 * ClientSettings. emptyFolder resets files, pins and limits before each test. To check what was
 * saved, tests call reload and then CONFIG.load, which reads the settings file again as after a
 * restart.
 */
package com.lanlelio.L.G;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.LanleLio;
import com.lanlelio.O.MatchMode;
import com.lanlelio.P.MatchResult;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_156;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4597;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Match History screen (L.G.E) as the player uses it, over replay files in the game directory. */
class MatchHistoryTest {
    private static class_310 client;
    private static Path gameDir;
    private static File replays;
    /**
     * JUnit makes a new instance for each test method by default, so now is the time that test
     * began, and replay end times are set relative to it.
     */
    private final long now = System.currentTimeMillis();

    @BeforeAll
    static void start() throws Exception {
        gameDir = Files.createTempDirectory("lanlelio-history");
        System.setProperty("lanlelio.gameDir", gameDir.toString());
        com.lanlelio.S.ClientSettings.reload();
        client = Main.bootstrap();
        // emptyFolder creates this folder before listing it, since listFiles returns null for a
        // folder that does not exist.
        replays = gameDir.resolve("pvprankedreplays").toFile();
    }

    @BeforeEach
    void emptyFolder() throws Exception {
        replays.mkdirs();
        for (File f : replays.listFiles()) {
            Files.delete(f.toPath());
        }
        // Pins and both limits are reset too, so a limit lowered or a pin set in an earlier test
        // cannot prune or filter this test's replays.
        LanleLio.CONFIG.pinnedReplays.clear();
        com.lanlelio.S.ClientSettings.setReplayStorageLimit(1000);
        com.lanlelio.S.ClientSettings.setMaxReplays(100);
    }

    /**
     * Writes a replay the way the list reads it: mode and result as enum ordinals, both scores and
     * names, end time and duration in milliseconds, a random uuid and an empty round1 entry.
     * Returns the file so tests can check whether it still exists.
     */
    static File replay(String name, MatchMode mode, MatchResult result, String me, String them, int myScore, int theirScore, long endTime, long duration) throws Exception {
        class_2487 root = new class_2487();
        root.method_10569("mode", mode.ordinal());
        root.method_10569("winloss", result.ordinal());
        root.method_10569("urscore", myScore);
        root.method_10569("theirscore", theirScore);
        root.method_10582("urname", me);
        root.method_10582("theirname", them);
        root.method_10544("endtime", endTime);
        root.method_10544("duration", duration);
        root.method_25927("uuid", UUID.randomUUID());
        root.method_10566("round1", new class_2487());
        File file = new File(replays, name);
        class_2507.method_30614(root, file);
        return file;
    }

    private MatchHistoryScreen open() {
        // Renders once after opening, so the list and buttons are laid out before tests look them
        // up.
        MatchHistoryScreen screen = new MatchHistoryScreen(null);
        client.method_1507(screen);
        render(-1, -1);
        return screen;
    }

    private static List<String> render(int mouseX, int mouseY) {
        class_332.beginFrame();
        client.field_1755.method_25394(new class_332(client, new class_4597.class_4598()), mouseX, mouseY, 0);
        return class_332.frameText();
    }

    private static class_339 widget(String label) {
        render(-1, -1);
        // Returns null when no widget has that label, which tests use to check that a button is
        // hidden.
        return Main.findWidget(client.field_1755, label);
    }

    private static void click(String label) {
        class_339 w = widget(label);
        assertNotNull(w, "no widget " + label);
        Main.click(client, w.method_46426() + w.method_25368() / 2.0, w.method_46427() + w.method_25364() / 2.0);
    }

    /** Clicks the row's text (left of its Replay and Stats buttons), which selects or deselects it. */
    private static void clickRow(MatchHistoryScreen screen, int index) {
        render(-1, -1);
        // Child 2 of a row is its pin button. A point 60 px right of the pin's left edge lands on
        // the row text beside it, while clickPin uses 10 px to hit the pin itself.
        class_339 pin = (class_339) screen.replayListWidget.method_25396().get(index).method_25396().get(2);
        Main.click(client, pin.method_46426() + 60, pin.method_46427() + 10);
    }

    private static void clickPin(MatchHistoryScreen screen, int index) {
        render(-1, -1);
        class_339 pin = (class_339) screen.replayListWidget.method_25396().get(index).method_25396().get(2);
        Main.click(client, pin.method_46426() + 10, pin.method_46427() + 10);
    }

    private static List<String> names(MatchHistoryScreen screen) {
        return screen.replayListWidget.method_25396().stream().map(row -> row.file.getName()).toList();
    }

    @Test
    void listsReplaysNewestFirstWithModeResultNamesAndAge() throws Exception {
        replay("replay_old.dat", MatchMode.CRYSTAL, MatchResult.VICTORY, "Alice", "Bob", 2, 1, now - 7_200_000, 300_000);
        // This replay ended 60,000 ms ago and lasted 95,000 ms, which the hover text shows as "1
        // minute ago - 1:35": 95 s is 1 minute 35 seconds.
        replay("replay_new.dat", MatchMode.SWORD, MatchResult.DEFEAT, "Alice", "Carl", 0, 2, now - 60_000, 95_000);
        // None of the next three files is expected in the list. One lacks the replay_ name prefix,
        // one has only a mode key, and one has a mode ordinal of 99 that matches no MatchMode.
        replay("notareplay.dat", MatchMode.AXE, MatchResult.DRAW, "Alice", "Dan", 1, 1, now, 1000);
        class_2487 incomplete = new class_2487();
        incomplete.method_10569("mode", 0);
        class_2507.method_30614(incomplete, new File(replays, "replay_incomplete.dat"));
        File badMode = replay("replay_badmode.dat", MatchMode.AXE, MatchResult.DRAW, "Alice", "Eve", 1, 1, now, 1000);
        // The bad-mode file is read back, given mode 99 and written over itself, so every other
        // field stays valid.
        class_2487 bad = class_2507.method_30613(badMode);
        bad.method_10569("mode", 99);
        class_2507.method_30614(bad, badMode);

        MatchHistoryScreen screen = open();
        assertEquals(List.of("replay_new.dat", "replay_old.dat"), names(screen));
        List<String> text = render(-1, -1);
        assertTrue(text.containsAll(List.of("Match History", "  Carl", "  Bob", "Defeat", "Victory", "0 - 2", "2 - 1")), text.toString());
        assertTrue(text.indexOf("  Carl") < text.indexOf("  Bob"));
        List<net.minecraft.class_2960> textures = class_332.frameTextures();
        assertTrue(textures.contains(MatchMode.SWORD.getLoadingScreenTexture()) && textures.contains(MatchMode.CRYSTAL.getLoadingScreenTexture()), textures.toString());

        // Pointing at a row shows its age and length instead of the names.
        class_339 pin = (class_339) screen.replayListWidget.method_25396().get(0).method_25396().get(2);
        render(pin.method_46426() + 60, pin.method_46427() + 10);
        List<String> hovered = render(pin.method_46426() + 60, pin.method_46427() + 10);
        assertTrue(hovered.contains("1 minute ago - 1:35"), hovered.toString());
    }

    @Test
    void filtersByModeAndByPinnedAndPinsPersist() throws Exception {
        replay("replay_a.dat", MatchMode.CRYSTAL, MatchResult.VICTORY, "Alice", "Bob", 2, 1, now - 3000, 1000);
        replay("replay_b.dat", MatchMode.SWORD, MatchResult.DEFEAT, "Alice", "Carl", 0, 2, now - 2000, 1000);
        replay("replay_c.dat", MatchMode.SWORD, MatchResult.DRAW, "Alice", "Dan", 1, 1, now - 1000, 1000);
        MatchHistoryScreen screen = open();

        click(MatchMode.SWORD.getDisplayName());
        // The Sword filter keeps the two sword replays, still newest first, and the next frame
        // holds the mode's grayscaleTexture.
        assertEquals(List.of("replay_c.dat", "replay_b.dat"), names(screen));
        render(-1, -1);
        assertTrue(class_332.frameTextures().contains(MatchMode.SWORD.grayscaleTexture));

        click("Pinned");
        assertEquals(List.of(), names(screen));
        click("All");
        assertEquals(3, names(screen).size());

        // With all three shown newest first, row 2 is replay_a, the oldest, so that is the one
        // pinned.
        clickPin(screen, 2);
        UUID pinned = screen.replayListWidget.method_25396().get(2).uuid;
        assertTrue(LanleLio.CONFIG.pinnedReplays.contains(pinned));
        click("Pinned");
        assertEquals(List.of("replay_a.dat"), names(screen));

        // The pin is kept in the settings file across a restart.
        com.lanlelio.S.ClientSettings.reload();
        // CONFIG.load reads the pins back, and the set must hold exactly this uuid and nothing
        // else.
        LanleLio.CONFIG.load();
        assertEquals(java.util.Set.of(pinned), LanleLio.CONFIG.pinnedReplays);

        // Under the Pinned filter, row 0 is the pinned replay, and a second click on its pin
        // removes it from the set.
        clickPin(screen, 0);
        assertFalse(LanleLio.CONFIG.pinnedReplays.contains(pinned));
    }

    @Test
    void deleteTakesTwoPressesOnTheSameRowAndPinnedRowsOnlyUnpin() throws Exception {
        File older = replay("replay_a.dat", MatchMode.CRYSTAL, MatchResult.VICTORY, "Alice", "Bob", 2, 1, now - 3000, 1000);
        File newer = replay("replay_b.dat", MatchMode.SWORD, MatchResult.DEFEAT, "Alice", "Carl", 0, 2, now - 2000, 1000);
        MatchHistoryScreen screen = open();
        assertNull(widget("Delete Replay"));

        clickRow(screen, 0);
        click("Delete Replay");
        assertNotNull(widget("Are you sure?"));
        // Switching the filter between the two presses resets the confirmation, so the next Delete
        // Replay press has to be confirmed again.
        click("Pinned");
        click("All");
        clickRow(screen, 0);
        click("Delete Replay");
        assertTrue(newer.exists(), "another click in between starts the confirmation again");
        click("Are you sure?");
        assertFalse(newer.exists());
        assertEquals(List.of("replay_a.dat"), names(screen));
        assertTrue(Main.renderFrame(client).contains("Successfully deleted replay"));

        // Once the remaining row is pinned, its button reads "Unpin Replay" and pressing it only
        // clears the pin; the file stays.
        clickPin(screen, 0);
        clickRow(screen, 0);
        click("Unpin Replay");
        assertTrue(LanleLio.CONFIG.pinnedReplays.isEmpty());
        assertTrue(older.exists());
    }

    @Test
    void clearAllTakesThreePressesAndKeepsPinned() throws Exception {
        File kept = replay("replay_a.dat", MatchMode.CRYSTAL, MatchResult.VICTORY, "Alice", "Bob", 2, 1, now - 3000, 1000);
        File gone = replay("replay_b.dat", MatchMode.SWORD, MatchResult.DEFEAT, "Alice", "Carl", 0, 2, now - 2000, 1000);
        MatchHistoryScreen screen = open();
        // Row 1 is the older replay_a, and the pin is what keeps it from being cleared.
        clickPin(screen, 1);

        // Clear All takes three presses: "Clear All Replays", "Are you sure?", then "Are you
        // REALLY sure?". Any other click in between starts over, as the All click shows.
        click("Clear All Replays");
        click("Are you sure?");
        click("All");
        assertNotNull(widget("Clear All Replays"), "a click elsewhere starts the three presses again");
        click("Clear All Replays");
        click("Are you sure?");
        assertTrue(gone.exists());
        click("Are you REALLY sure?");
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertEquals(List.of("replay_a.dat"), names(screen));
        assertTrue(Main.renderFrame(client).contains("Deleted All Unpinned Replays"));
    }

    @Test
    void storageAndCountLimitsTakeOnlyNumbersAndAreSaved() throws Exception {
        open();
        class_339 storage = widget(String.valueOf(LanleLio.CONFIG.replayStorageLimitMb) + " mb");
        // Six key events at 259 are sent to clear the stored value. The test shows that each one
        // removes one character: after "25x", one more leaves "25", a number again.
        Main.click(client, storage.method_46426() + 5, storage.method_46427() + 5);
        for (int i = 0; i < 6; i++) {
            client.field_1755.method_25404(259, 0, 0);
        }
        typeText("25x");
        // While the text is not a number, the Save button is hidden; it shows for a valid changed
        // value and hides again once the value is saved.
        assertNull(widget("Save"), "a value that is not a number is refused");
        client.field_1755.method_25404(259, 0, 0);
        assertNotNull(widget("Save"));
        click("Save");
        assertEquals(25, LanleLio.CONFIG.replayStorageLimitMb);
        assertNull(widget("Save"));

        class_339 count = widget(String.valueOf(LanleLio.CONFIG.maxReplays));
        Main.click(client, count.method_46426() + 5, count.method_46427() + 5);
        typeText("0");
        // The field's text is read back after typing, so the test does not depend on where the
        // typed 0 landed among the existing digits.
        int expected = Integer.parseInt(((net.minecraft.class_342) count).method_1882());
        click("Save");
        assertEquals(expected, LanleLio.CONFIG.maxReplays);

        com.lanlelio.S.ClientSettings.reload();
        LanleLio.CONFIG.load();
        assertEquals(25, LanleLio.CONFIG.replayStorageLimitMb);
        assertEquals(expected, LanleLio.CONFIG.maxReplays);
    }

    @Test
    void loweredLimitsDeleteTheOldestUnpinnedReplaysAtOnceAndOnOpen() throws Exception {
        File oldest = replay("replay_a.dat", MatchMode.CRYSTAL, MatchResult.VICTORY, "Alice", "Bob", 2, 1, now - 4000, 1000);
        replay("replay_b.dat", MatchMode.SWORD, MatchResult.DEFEAT, "Alice", "Carl", 0, 2, now - 3000, 1000);
        replay("replay_c.dat", MatchMode.SWORD, MatchResult.DRAW, "Alice", "Dan", 1, 1, now - 2000, 1000);
        replay("replay_d.dat", MatchMode.AXE, MatchResult.VICTORY, "Alice", "Eve", 2, 0, now - 1000, 1000);
        MatchHistoryScreen screen = open();
        // Newest first, the rows are d, c, b, a, so row 2 pins replay_b.
        clickPin(screen, 2);
        class_339 count = widget(String.valueOf(LanleLio.CONFIG.maxReplays));
        Main.click(client, count.method_46426() + 5, count.method_46427() + 5);
        for (int i = 0; i < 6; i++) {
            client.field_1755.method_25404(259, 0, 0);
        }
        // With the count limit at 2, the oldest unpinned replays go first: a, then c. That leaves
        // d and the pinned b, so the pinned file counts toward the two.
        typeText("2");
        click("Save");
        assertEquals(List.of("replay_d.dat", "replay_b.dat"), names(screen));
        assertFalse(oldest.exists());

        // A storage limit of 0 MB saved before Match History opens leaves only the pinned replay.
        com.lanlelio.S.ClientSettings.setReplayStorageLimit(0);
        assertEquals(List.of("replay_b.dat"), names(open()));
        // The pinned file is also the only one left on disk, so the pruning deletes files and not
        // just list rows.
        assertEquals(List.of("replay_b.dat"), List.of(replays.list()));
    }

    private static void typeText(String s) {
        for (char c : s.toCharArray()) {
            client.field_1755.method_25400(c, 0);
        }
    }

    @Test
    void opensTheReplayFolderAndGoesBack() throws Exception {
        net.minecraft.class_437 parent = new com.lanlelio.L.LobbyScreen();
        client.method_1507(parent);
        client.method_1507(new MatchHistoryScreen(parent));
        click("Open Replay Folder");
        assertEquals(replays.toPath().toUri(), class_156.class_158.OPENED.get(class_156.class_158.OPENED.size() - 1));
        click("Back");
        assertTrue(client.field_1755 == parent);
    }

    @Test
    void resizeKeepsTheFilterTheTypedLimitAndAnEmptySelectionCannotDelete() throws Exception {
        File file = replay("replay_b.dat", MatchMode.SWORD, MatchResult.DEFEAT, "Alice", "Carl", 0, 2, now - 2000, 1000);
        replay("replay_a.dat", MatchMode.CRYSTAL, MatchResult.VICTORY, "Alice", "Bob", 2, 1, now - 3000, 1000);
        MatchHistoryScreen screen = open();
        click(MatchMode.SWORD.getDisplayName());
        clickRow(screen, 0);
        class_339 count = widget(String.valueOf(LanleLio.CONFIG.maxReplays));
        Main.click(client, count.method_46426() + 5, count.method_46427() + 5);
        // The 7 is typed after the existing digits, so the field reads the stored count followed
        // by 7, which is what the lookup after the resize expects.
        typeText("7");

        // After method_25410 with 500 by 300, the Sword filter, the filtered list and the typed
        // text are all kept.
        screen.method_25410(client, 500, 300);
        assertEquals(List.of("replay_b.dat"), names(screen));
        assertNotNull(widget(LanleLio.CONFIG.maxReplays + "7"));
        render(-1, -1);
        assertTrue(class_332.frameTextures().contains(MatchMode.SWORD.grayscaleTexture));

        // The button still reads "Delete Replay" at the second press, so the first press did not
        // arm a confirmation; with the selection empty, neither press removes the file.
        click("Delete Replay");
        click("Delete Replay");
        assertTrue(file.exists());
    }
}
