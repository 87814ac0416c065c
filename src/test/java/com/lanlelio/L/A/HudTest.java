/*
 * Boots a client into a fresh temporary game directory once. Each test then sets the static
 * LanleLio.pvpMatch and gameState, closes any screen with method_1507(null), and renders a frame
 * to read the text and textures the HUD draws. The match and game state are static and shared by
 * every test, so leaveMatch puts them back to no match and IDLE after each one.
 */
package com.lanlelio.L.A;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.LanleLio;
import com.lanlelio.O.MatchMode;
import com.lanlelio.O.GameState;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The in-match HUD as the launcher draws a frame with no screen open. */
class HudTest {
    private static class_310 client;

    @BeforeAll
    static void start() throws Exception {
        // The game directory property has to be set before Main.bootstrap, so the client uses this
        // temporary directory.
        System.setProperty("lanlelio.gameDir", Files.createTempDirectory("lanlelio").toString());
        client = Main.bootstrap();
    }

    @AfterEach
    void leaveMatch() {
        LanleLio.pvpMatch = null;
        LanleLio.gameState = GameState.IDLE;
    }

    static com.lanlelio.C.PvpMatch match(MatchMode mode, boolean isPlayerA) {
        // isPlayerA decides which side this client plays, and so whose round count the HUD draws
        // first; the other arguments stay the same in every test.
        return new com.lanlelio.C.PvpMatch(mode, "aaaaaaaa-0000-0000-0000-000000000001", "bbbbbbbb-0000-0000-0000-000000000002", 1000, 1000,
                isPlayerA, "code", null, new com.lanlelio.C.GameSpeed(), new com.lanlelio.C.MatchOverlay(), new com.lanlelio.P.MatchStatisticsTracker(mode));
    }

    /** The counts among the text drawn (a popup from the start-up load may show too). */
    static List<String> numbers(List<String> text) {
        return text.stream().filter(s -> s.matches("\\d+")).toList();
    }

    @Test
    void aRoundModeShowsTheRankIconAndBothRoundCountsYoursFirst() {
        LanleLio.pvpMatch = match(MatchMode.SWORD, false);
        LanleLio.pvpMatch.playerARoundsWon = 2;
        LanleLio.gameState = GameState.IN_GAME;
        client.method_1507(null);
        assertEquals(List.of("0", "2"), numbers(Main.renderFrame(client)), "this client is player B, so B's count comes first");
        assertTrue(class_332.frameTextures().contains(com.lanlelio.F.RankTiers.iconForMode(MatchMode.SWORD)));
    }

    @Test
    void aModeWithoutRoundsShowsOnlyTheIconAndNothingShowsOutsideAMatch() {
        LanleLio.pvpMatch = match(MatchMode.CRYSTAL, true);
        LanleLio.gameState = GameState.IN_GAME;
        client.method_1507(null);
        assertEquals(List.of(), numbers(Main.renderFrame(client)));
        // A crystal match draws no round counts, so the mode's rank icon is the only texture in
        // the frame.
        assertEquals(List.of(com.lanlelio.F.RankTiers.iconForMode(MatchMode.CRYSTAL)), class_332.frameTextures());
        LanleLio.gameState = GameState.IDLE;
        Main.renderFrame(client);
        // With gameState IDLE nothing is drawn, even though pvpMatch is still set.
        assertEquals(List.of(), class_332.frameTextures());
    }

    @Test
    void theEndOfARoundStrikesTheLightningForAMoment() throws Exception {
        LanleLio.pvpMatch = match(MatchMode.SWORD, true);
        LanleLio.gameState = GameState.IN_GAME;
        client.method_1507(null);
        Main.renderFrame(client);
        assertFalse(class_332.frameTextures().contains(com.lanlelio.L.LobbyScreen.LIGHTNING_TEXTURE));
        com.lanlelio.LanleLioClient.roundOver(false, true, 20, 0);
        // The lightning shows only after client.runTasks, so roundOver's effect reaches the HUD
        // through work queued on the client.
        client.runTasks();
        Main.renderFrame(client);
        assertTrue(class_332.frameTextures().contains(com.lanlelio.L.LobbyScreen.LIGHTNING_TEXTURE));
        // After 800 ms the next frame no longer shows the lightning, so the effect must end within
        // that time.
        Thread.sleep(800);
        Main.renderFrame(client);
        assertFalse(class_332.frameTextures().contains(com.lanlelio.L.LobbyScreen.LIGHTNING_TEXTURE));
    }
}
