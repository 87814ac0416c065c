package com.lanlelio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.L.E_2;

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
        client.method_1507(new E_2());
        Thread worker = new Thread(() -> LanleLioClient.popup("Match Canceled", "Servers may be down"));
        worker.start();
        worker.join();
        assertTrue(client.method_1566().toasts().isEmpty(), "a popup from another thread waits for the client thread");
        client.runTasks();
        assertTrue(Main.renderFrame(client).containsAll(java.util.List.of("PVP Ranked", "Match Canceled", "Servers may be down")));
    }
}
