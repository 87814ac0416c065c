/*
 * Checks two lobby behaviours on a client started with a temporary game directory. A popup raised
 * on another thread appears only once the client thread runs its tasks. Opening MainScreen with
 * the tutorial enabled shows TutorialScreen first, and the window's scale stays at 4.0 both there
 * and after the tutorial is closed.
 */
package com.lanlelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.L.LobbyScreen;

import java.nio.file.Files;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LobbyTest {
    private static class_310 client;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("lanlelio.gameDir", Files.createTempDirectory("lanlelio").toString());
        client = Main.bootstrap();
    }

    @Test
    void lobbyOpensAndShowsAPopupSentFromAnotherThread() throws Exception {
        client.method_1507(new LobbyScreen());
        Thread worker = new Thread(() -> LanleLioClient.popup("Match Canceled", "Servers may be down"));
        worker.start();
        // join makes sure popup has returned before the toasts are checked, so an empty list
        // cannot be a matter of timing.
        worker.join();
        assertTrue(client.method_1566().toasts().isEmpty(), "a popup from another thread waits for the client thread");
        // Running the queued tasks adds the popup; the next frame shows it over the lobby.
        client.runTasks();
        assertTrue(Main.renderFrame(client).containsAll(java.util.List.of("PVP Ranked", "Match Canceled", "Servers may be down")));
    }

    @Test
    void theRankedScreenAndItsTutorialKeepAnAutomaticScale() {
        client.method_15993();
        com.lanlelio.S.ClientSettings.setShowTutorial(true);
        client.method_1507(new com.lanlelio.L.MainScreen(null));
        assertInstanceOf(com.lanlelio.L.TutorialScreen.class, client.field_1755);
        assertEquals(4.0, client.method_22683().method_4495(), "what automatic picks on 1920x1080");
        // Closing the tutorial must land on MainScreen with the scale unchanged.
        client.field_1755.method_25419();
        assertInstanceOf(com.lanlelio.L.MainScreen.class, client.field_1755);
        assertEquals(4.0, client.method_22683().method_4495());
    }
}
