/*
 * Drives the leaderboard screen through the client that Main.bootstrap starts, opening it before
 * every test by clicking the lobby's "Leaderboard" button with DummyListData emptied. Rows and the
 * season picker are hit at fixed screen coordinates. Selection is read back through the PlayerList
 * and FilterListWidget children of the open screen, so the tests check that a selection survives
 * reloads, key input, season switches and rebuilt data.
 */
package com.lanlelio.L.I;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.L.LobbyScreen;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The leaderboard opened from the lobby: rows, the season list, and the selection across reloads. */
class LeaderboardTest {
    private static class_310 client;

    @BeforeAll
    static void setUp() throws Exception {
        // The game directory is a fresh temporary one, so nothing left by another run is read; it
        // is set before bootstrap.
        System.setProperty("lanlelio.gameDir", Files.createTempDirectory("lanlelio").toString());
        client = Main.bootstrap();
    }

    @BeforeEach
    void openFromTheLobbyWithNoData() {
        // Emptying the shared lists first lets the screen fill them itself; the first test then
        // counts 2 lists after opening.
        DummyListData.lists.clear();
        client.method_1507(new LobbyScreen());
        // The click lands 5 pixels right of and below the button's corner, inside it; the widget
        // is looked up once for each coordinate.
        Main.click(client, Main.findWidget(client.field_1755, "Leaderboard").method_46426() + 5, Main.findWidget(client.field_1755, "Leaderboard").method_46427() + 5);
    }

    private static LeaderboardScreen screen() {
        // Fails the test at once when the click did not open a LeaderboardScreen.
        return assertInstanceOf(LeaderboardScreen.class, client.field_1755);
    }

    private static <T> T child(Class<T> type) {
        // Takes the first child of the requested type and throws when there is none.
        return screen().method_25396().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /** Opens the season list with its picker button (top right) and clicks row n of it. */
    private static void pickSeason(int n) {
        // The picker is found 102 pixels in from the screen's width; 37 to the right of that, at
        // height 33, the list opens.
        int rightX = screen().field_22789 - 102;
        Main.click(client, rightX + 37, 33);
        // Row n is clicked at y = 43 + 4 + 13n + 6, so row 0 is at 53 and row 1 at 66.
        Main.click(client, rightX + 20, 43 + 4 + 13 * n + 6);
    }

    /** Clicks row n of the player list. */
    private static void clickRow(int n) {
        // Row n of the player list is hit at y = 58 + 4 + 17n + 8, always at x 100, so row 5 is at
        // 155 and row 3 at 121.
        Main.click(client, 100, 58 + 4 + 17 * n + 8);
    }

    @Test
    void opensWithTheDummyDataListsThePlayersAndSwitchesSeasons() {
        List<String> frame = Main.renderFrame(client);
        assertEquals(2, DummyListData.lists.size());
        assertTrue(frame.containsAll(List.of("USERNAME", "ELO PEAK", "STREAK", "Season 0", "1", "sample_player_one")));
        pickSeason(1);
        frame = Main.renderFrame(client);
        assertTrue(frame.contains("Season 1") && frame.contains("sample_player_two"));
        assertFalse(frame.contains("sample_player_one"));
    }

    @Test
    void aReloadKeepsTheSelectedPlayerAndSeason() {
        PlayerList players = child(PlayerList.class);
        clickRow(5);
        // The selected row's index is found by looking up method_25334's entry among the list's
        // entries.
        assertEquals(5, players.method_25396().indexOf(players.method_25334()));
        players.reloadFilters();
        assertEquals(5, players.method_25396().indexOf(players.method_25334()), "the selected row stays after a reload");

        FilterListWidget seasons = child(FilterListWidget.class);
        pickSeason(1);
        seasons.reloadFilters();
        assertEquals("1", seasons.getSelectedEntry().getEntrySelection(), "the selected season stays after a reload");
    }

    @Test
    void keysAndTypingOnAFocusedRowKeepItSelected() {
        PlayerList players = child(PlayerList.class);
        clickRow(3);
        // The same key value is sent with 1 and then 0 in the fourth argument, followed by a typed
        // 'a' on the screen; none of these may move the selection off row 3.
        client.field_1774.method_1466(0L, 65, 0, 1, 0);
        client.field_1774.method_1466(0L, 65, 0, 0, 0);
        client.field_1755.method_25400('a', 0);
        assertEquals(3, players.method_25396().indexOf(players.method_25334()));
    }

    @Test
    void theSelectedPlayerIsSelectedAgainAfterAnotherSeasonAndRebuiltData() {
        clickRow(5);
        pickSeason(1);
        Main.renderFrame(client);
        // The source gives the same players again as new objects.
        DummyListData.lists.clear();
        // Fills the lists again from scratch, so row 5 must still be selected even though every
        // row is now a new object.
        new DummyListData().populate();
        pickSeason(0);
        Main.renderFrame(client);
        PlayerList players = child(PlayerList.class);
        assertEquals(5, players.method_25396().indexOf(players.method_25334()));
    }
}
