/*
 * Plays the guest's side of a match. A plain ServerSocket in the test acts as the host: it reads
 * the guest's text lines and answers with its own. connect sets the match port property and a
 * guest PvpMatch in ENTERING_MATCH, then starts MatchConnectScreen. until keeps the client running
 * through method_1574 while each condition is awaited. The reconnect countdown is kept in the
 * static ReconnectScreen.reconnectStartTime, which the tests move back in time instead of waiting
 * out the 30 s.
 */
package com.lanlelio.L;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;
import com.lanlelio.O.MatchMode;
import com.lanlelio.O.GameState;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import matchmaking.MatchmakingServer;
import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The guest's side: the connect screen reaches the host at the region's address; a lost connection
 * brings the reconnect screen, which retries and at 0 s gives the match up. The test's socket plays
 * the host's match server.
 */
public class ReconnectTest {
    /**
     * This client's UUID, used as player B of the match and in the login line the host reads.
     */
    private static final String ME = "bbbbbbbb-0000-0000-0000-000000000002";
    private static MatchmakingServer server;
    private static class_310 client;

    @BeforeAll
    static void setUp() throws Exception {
        System.setProperty("lanlelio.gameDir", Files.createTempDirectory("lanlelio").toString());
        int port = com.lanlelio.Ports.free();
        System.setProperty("lanlelio.server", "localhost:" + port);
        System.setProperty("lanlelio.uuid", ME);
        System.setProperty("lanlelio.username", "Bob");
        System.setProperty("lanlelio.token", "guest-token");
        com.lanlelio.S.ClientSettings.reload();
        com.lanlelio.S.ClientSettings.setShowTutorial(false);
        server = new MatchmakingServer(Map.of(), Map.of("local", "127.0.0.1"));
        server.start(port, "stubs/matchmaking/server.p12");
        client = Main.bootstrap();
        LanleLioClient.startupLoad.join();
        client.runTasks();
    }

    @AfterAll
    static void tearDown() {
        server.stop();
        // lanlelio.matchPort is cleared too, since connect sets it.
        for (String key : new String[]{"lanlelio.server", "lanlelio.matchPort", "lanlelio.uuid", "lanlelio.username", "lanlelio.token"}) {
            System.clearProperty(key);
        }
    }

    private static void until(BooleanSupplier condition, String what) throws InterruptedException {
        // Up to 250 tries 20 ms apart, about 5 s, each calling method_1574 so the client keeps
        // working while it waits.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            client.method_1574();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean(), what);
    }

    /** The host's next accepted connection, while the client goes on ticking. */
    private static Socket accept(ServerSocket host) throws Exception {
        // accept blocks, so it runs on another thread while until keeps the client going; an
        // IOException, such as the 5 s socket timeout, is rethrown unchecked and fails the future.
        java.util.concurrent.CompletableFuture<Socket> accepted = java.util.concurrent.CompletableFuture.supplyAsync(() -> {
            try {
                return host.accept();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        until(accepted::isDone, "the client connected to the host");
        return accepted.join();
    }

    /** The match found with this client as the guest, hosted on the match port set; the connect screen opens. */
    private static void connect(int matchPort) {
        // Set before the connect starts, so MatchConnectScreen reaches the test's socket on that
        // port.
        System.setProperty("lanlelio.matchPort", String.valueOf(matchPort));
        LanleLio.pvpMatch = new com.lanlelio.C.PvpMatch(MatchMode.SWORD, "aaaaaaaa-0000-0000-0000-000000000001", ME, 1000, 1000, false, "code",
                new com.lanlelio.N.Region("local", "127.0.0.1"), new com.lanlelio.C.GameSpeed(), new com.lanlelio.C.MatchOverlay(), new com.lanlelio.P.MatchStatisticsTracker(MatchMode.SWORD));
        LanleLio.gameState = GameState.ENTERING_MATCH;
        MatchConnectScreen.connect(LanleLio.pvpMatch);
    }

    @Test
    void theGuestConnectsAndOnALostConnectionRetriesUntilItGivesUp() throws Exception {
        try (ServerSocket host = new ServerSocket(0)) {
            // Every accept gives up after 5 s, so a client that never connects fails the test
            // instead of hanging it.
            host.setSoTimeout(5000);
            connect(host.getLocalPort());
            assertInstanceOf(MatchConnectScreen.class, client.field_1755);

            try (Socket first = accept(host)) {
                first.setSoTimeout(5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(first.getInputStream(), StandardCharsets.UTF_8));
                // The login line gives the UUID and username from the properties, then "-" in the
                // layout's place.
                assertEquals("hello " + ME + " Bob -", in.readLine(), "the login reaches the region's address on the match port");
                PrintWriter out = new PrintWriter(first.getOutputStream(), true, StandardCharsets.UTF_8);
                // The host's replies bring the guest into the match world, and the names line
                // gives both players' names.
                out.println("join 5 2");
                out.println("pos 0.5 64.0 8.5 180.0 0.0");
                out.println("names Alice Bob");
                until(() -> client.field_1755 == null && client.field_1724 != null, "in the match world");
                until(() -> LanleLio.pvpMatch.playerAName.equals("Alice") && LanleLio.pvpMatch.playerBName.equals("Bob"), "the host told both names");
                // A movement packet with position 2, 64, 8 and rotation 90, 0 is sent through the
                // player's connection; the host must read it as one move line.
                client.field_1724.field_3944.method_48296().method_10743(new net.minecraft.class_2828.class_2830(2.0, 64.0, 8.0, 90.0F, 0.0F, true));
                assertEquals("move 2.0 64.0 8.0 90.0 0.0", in.readLine(), "the player's moves reach the host");
                client.field_1724.method_6104(net.minecraft.class_1268.field_5808);
                assertEquals("swing 0", in.readLine(), "and its swings");
                net.minecraft.class_2540 buf = new net.minecraft.class_2540(io.netty.buffer.Unpooled.buffer());
                // A class_2613 packet for entity 7 with Alice's profile at 0.5, 64, -7.5 is
                // written to a buffer and sent Base64-encoded after "play class_2613 ".
                new net.minecraft.class_2613(7, new com.mojang.authlib.GameProfile(java.util.UUID.fromString("aaaaaaaa-0000-0000-0000-000000000001"), "Alice"),
                        0.5, 64.0, -7.5, 0.0F, 0.0F).method_11052(buf);
                out.println("play class_2613 " + java.util.Base64.getEncoder().encodeToString(io.netty.buffer.ByteBufUtil.getBytes(buf)));
                until(() -> client.field_1687.method_8469(7) instanceof net.minecraft.class_745 alice && alice.method_23321() == -7.5,
                        "the host's player comes into the guest's world as the host's packet says");
            }
            // Leaving the try closes the first socket, which is the lost connection.
            until(() -> client.field_1755 instanceof ReconnectScreen, "the lost connection opens the reconnect screen");
            // The countdown starts at 30 s; 29s is also accepted, to allow for the time spent
            // before this frame.
            assertTrue(Main.renderFrame(client).stream().anyMatch(text -> text.equals("30s") || text.equals("29s")));

            try (Socket second = accept(host)) {
                // A second attempt gets through and the screen waits for the server; closing the
                // socket ends that attempt.
                until(() -> Main.renderFrame(client).contains("Waiting for server..."), "the host was reached again");
            }
            // A third connection is closed at once, and the screen goes back to waiting for a
            // connection.
            accept(host).close();
            until(() -> Main.renderFrame(client).contains("Waiting for connection..."), "a new attempt after the loss");

            Field start = ReconnectScreen.class.getDeclaredField("reconnectStartTime");
            start.setAccessible(true);
            // The static start time is moved 29 s back through reflection, so a count kept across
            // attempts must now read 1s.
            start.setLong(null, class_156.method_658() - 29_000L);
            client.method_1574();
            assertTrue(Main.renderFrame(client).contains("1s"), "the count went on across the attempts");
            // 30 s after the loss the guest gives up: MainScreen opens, and the match and state
            // are cleared.
            until(() -> client.field_1755 instanceof MainScreen, "at 0 s the ranked screen");
            assertNull(LanleLio.pvpMatch);
            assertEquals(GameState.IDLE, LanleLio.gameState);
        }
    }

    @Test
    void cancelOnTheConnectScreenGivesTheMatchUp() throws Exception {
        try (ServerSocket host = new ServerSocket(0)) {
            connect(host.getLocalPort());
            // The widget is clicked directly at 0, 0, not at screen coordinates.
            Main.findWidget(client.field_1755, "Cancel").method_25348(0, 0);
            assertNull(LanleLio.pvpMatch);
            assertTrue(GameState.isIdle(), "free to queue again: " + LanleLio.gameState);
        }
    }

    @Test
    void aFailedFirstConnectCountsDownFromThirtySeconds() throws Exception {
        // A start time left 25 s in the past; if the failed first connect kept it, the count would
        // read 5s, not 30s.
        ReconnectScreen.reconnectStartTime = class_156.method_658() - 25_000L; // an earlier disconnect
        // A free port with no listener, so the first connect fails.
        connect(com.lanlelio.Ports.free());
        until(() -> client.field_1755 instanceof ReconnectScreen, "the failed connect opens the reconnect screen");
        List<String> text = Main.renderFrame(client);
        assertTrue(text.contains("30s") || text.contains("29s"), text.toString());
        // Now 30 s back, so the screen gives up on the next ticks.
        ReconnectScreen.reconnectStartTime = class_156.method_658() - 30_000L;
        until(() -> client.field_1755 instanceof MainScreen, "given up");
    }
}
