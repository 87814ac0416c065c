/*
 * Hosts sword matches end to end. hostSwordMatch queues this client, has Bob request a match
 * through the local MatchmakingServer, and waits until the client runs a new MatchServer with
 * Alice set up on it. Bob is a raw socket on the match port that sends "hello", "move" and "swing"
 * lines and reads what the host sends back, while until keeps running client tasks. Results are
 * checked on LanleLio.pvpMatch, in Bob's stream and as a rise in Alice's sword SR on the server,
 * which carries over between tests because they share one server and client. The last two tests
 * drive MatchWorldLoader directly with maps it cannot load.
 */
package com.lanlelio.M;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.lanlelio.B.QueuepidClient;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;
import com.lanlelio.O.GameState;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;

import matchmaking.MatchmakingServer;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_403;
import net.minecraft.class_5346;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Hosting a match as player 1 of the matchmaking server stand-in: the match world, the match server,
 * the guest (a socket speaking the match connection's lines), rounds, absence and the result.
 */
public class MatchTest {
    private static final String ME = "aaaaaaaa-0000-0000-0000-000000000001";
    private static final String BOB = "bbbbbbbb-0000-0000-0000-000000000002";
    private static MatchmakingServer server;
    private static class_310 client;
    /**
     * Kept so that tests can plant and inspect files in the match world under it.
     */
    private static Path gameDir;
    /**
     * A second free port, set as lanlelio.matchPort, on which the hosted match server takes Bob's
     * socket.
     */
    private static int matchPort;

    @BeforeAll
    static void setUp() throws Exception {
        gameDir = Files.createTempDirectory("lanlelio");
        System.setProperty("lanlelio.gameDir", gameDir.toString());
        int port = com.lanlelio.Ports.free();
        matchPort = com.lanlelio.Ports.free();
        System.setProperty("lanlelio.server", "localhost:" + port);
        System.setProperty("lanlelio.matchPort", String.valueOf(matchPort));
        System.setProperty("lanlelio.uuid", ME);
        System.setProperty("lanlelio.username", "Alice");
        System.setProperty("lanlelio.token", "host-token");
        com.lanlelio.S.ClientSettings.reload();
        server = new MatchmakingServer(Map.of(), Map.of("local", "127.0.0.1"));
        server.start(port, "stubs/matchmaking/server.p12");
        client = Main.bootstrap();
        LanleLioClient.startupLoad.join();
        client.runTasks();
    }

    @AfterAll
    static void tearDown() {
        client.method_18099();
        server.stop();
        for (String key : new String[]{"lanlelio.server", "lanlelio.matchPort", "lanlelio.uuid", "lanlelio.username", "lanlelio.token"}) {
            System.clearProperty(key);
        }
    }

    private static void until(BooleanSupplier condition, String what) throws InterruptedException {
        // Up to 500 tries 20 ms apart, about 10 s, running client tasks on each pass.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            client.runTasks();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean(), what);
    }

    private static int swordSr(String uuid, String token) throws Exception {
        // Reads profile.sr.sword from the checkStatus JSON for that player and token.
        return JsonParser.parseString(QueuepidClient.httpsGet("checkStatus/" + uuid + "/" + token)).getAsJsonObject()
                .getAsJsonObject("profile").getAsJsonObject("sr").get("sword").getAsInt();
    }

    private static void untilSrRises(int before, String what) throws InterruptedException {
        until(() -> {
            try {
                // A failed request counts as not yet risen, so polling goes on until the timeout.
                return swordSr(ME, "host-token") > before;
            } catch (Exception e) {
                return false;
            }
        }, what);
    }

    /** Queues for sword, Bob joins the queue after, and this client hosts until its match server runs with it on. */
    private static MatchServer hostSwordMatch() throws Exception {
        boolean[] sword = new boolean[com.lanlelio.O.MatchMode.values().length];
        sword[com.lanlelio.O.MatchMode.SWORD.ordinal()] = true;
        // The current field_1766 is kept so the wait below accepts only a server started after
        // this call.
        Object previous = client.field_1766;
        LanleLioClient.enterQueue(sword);
        until(() -> {
            try {
                // The status must show only the sword queue before Bob asks, so this client is
                // first in the queue.
                return QueuepidClient.httpsGet("checkStatus/" + ME + "/host-token").contains("\"queues\":[\"sword\"]");
            } catch (Exception e) {
                return false;
            }
        }, "this client waits in the sword queue first, so it hosts");
        // Bob's request carries his UUID, token and mode, and the local region with its address.
        QueuepidClient.httpsGet("requestMatch/" + BOB + "/guest-token/sword/local/127.0.0.1");
        until(() -> client.field_1766 != previous && client.field_1766 instanceof MatchServer server && server.getPlayerA() != null
                && !server.matchController.needsSetup(server.getPlayerA()) && client.field_1755 == null, "the host is on its new match server");
        // Lets the server thread finish the join it is working on before the test reads players.
        onServerThread((MatchServer) client.field_1766);
        // Each test hosts a match, so one of them enters its match while the last one's server still runs.
        assertTrue(GameState.isInMatch(), "the old match server's shutdown did not end the match entered: " + LanleLio.gameState);
        return (MatchServer) client.field_1766;
    }

    /** Waits until the server thread has run the task in hand (a player's join) and one more. */
    private static void onServerThread(MatchServer server) throws Exception {
        java.util.concurrent.CompletableFuture<Void> done = new java.util.concurrent.CompletableFuture<>();
        server.method_18858(() -> done.complete(null));
        done.get(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Bob's client: logs in over the match connection with the layout, and reads what the host sends. */
    private static BufferedReader joinAsBob(Socket socket, String layout) throws Exception {
        // The login line is "hello", then UUID, name and layout; the layout is slot=item pairs, or
        // "-" as aGuestAwayPastTheAllowanceForfeits sends.
        new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8).println("hello " + BOB + " Bob " + layout);
        return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    }

    @Test
    void theHostsMatchWorldServerPlayersRoundsAndResult() throws Exception {
        // Files planted in playerdata and entities must be gone once the world is reset for the
        // match.
        Path world = gameDir.resolve("pvprankedworlds/SwordMap");
        Files.createDirectories(world.resolve("playerdata"));
        Files.writeString(world.resolve("playerdata/old.dat"), "left from the last match");
        Files.createDirectories(world.resolve("entities"));
        Files.writeString(world.resolve("entities/old.mca"), "left from the last match");
        int srBefore = swordSr(ME, "host-token");

        MatchServer server = hostSwordMatch();
        // The reset world has level.dat and a region file, and the planted files are removed.
        assertTrue(Files.isRegularFile(world.resolve("level.dat")) && Files.isRegularFile(world.resolve("region/r.-1.-1.mca")));
        assertEquals(0, world.resolve("playerdata").toFile().list().length);
        assertEquals(0, world.resolve("entities").toFile().list().length);
        class_3222 alice = server.getPlayerA();
        assertEquals(class_1934.field_9216, alice.gameMode(), "sword is fought in adventure mode");
        assertEquals(-7.5, alice.method_23321());
        // Alice has no saved layout, so slot 0 holds the kit's default sword.
        assertEquals("unbreaking_diamond_sword", itemKey(alice, 0), "no layout saved: the kit's default");

        try (Socket socket = new Socket("127.0.0.1", matchPort)) {
            // Bob's layout puts the sword in slot 8 and armour in 36 to 39, so slot 0 stays empty.
            BufferedReader bobReads = joinAsBob(socket, "8=unbreaking_diamond_sword,36=prot3_diamond_boots,37=prot3_diamond_leggings,"
                    + "38=prot3_diamond_chestplate,39=prot3_diamond_helmet");
            assertTrue(bobReads.readLine().startsWith("join "));
            until(() -> server.getPlayerB() != null && !server.matchController.needsSetup(server.getPlayerB()), "Bob is set up on the match server");
            onServerThread(server);
            class_3222 bob = server.getPlayerB();
            assertEquals(8.5, bob.method_23321());
            assertEquals(180.0F, bob.method_36454());
            assertEquals("unbreaking_diamond_sword", itemKey(bob, 8), "Bob's submitted layout");
            assertTrue(bob.method_31548().method_5438(0).method_7960());

            new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8).println("swing 0");
            // Bob's entity, looked up in the client's world by his id on the server, must have
            // field_6252 set after the swing line.
            until(() -> client.field_1687.method_8469(bob.method_5628()) instanceof net.minecraft.class_745 seen && seen.field_6252,
                    "Bob is in the host's world and swings there as his client swings");

            // Setting Bob's health to 0 ends round 1 in Alice's favour.
            bob.method_6033(0.0F);
            until(() -> LanleLio.pvpMatch.playerARoundsWon == 1, "Alice scores the round");
            // For round 2, Bob is back at 20.0 health and at 8.5 by method_23321.
            until(() -> bob.method_6032() == 20.0F && bob.method_23321() == 8.5, "Bob is set up again for round 2");
            // One round is not enough: the result stays -1 until the match ends.
            assertEquals(-1, LanleLio.pvpMatch.result);
            new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8).println("move 3.0 64.0 3.0 0.0 0.0");
            until(() -> bob.method_23321() == 3.0, "the server learns Bob's move");
            bob.method_6033(0.0F);
            // A second round to Alice gives result 1, with Bob still at 0 rounds.
            until(() -> LanleLio.pvpMatch.result == 1, "two rounds win the sword match");
            assertEquals(0, LanleLio.pvpMatch.playerBRoundsWon);
            String line;
            boolean toldNames = false;
            String toldOf = null;
            // Reads everything the host sent up to the "round 2 0" line; each line must be
            // non-empty and is checked for the names line and a class_2613 packet.
            while (!(line = bobReads.readLine()).startsWith("round 2 0")) {
                assertFalse(line.isEmpty());
                toldNames |= line.equals("names Alice Bob");
                if (line.startsWith("play class_2613 ")) {
                    // "play class_2613 " is 16 characters long, so substring(16) is the Base64
                    // payload, decoded back into the packet to read its profile name.
                    toldOf = new net.minecraft.class_2613(new net.minecraft.class_2540(io.netty.buffer.Unpooled.wrappedBuffer(
                            java.util.Base64.getDecoder().decode(line.substring(16))))).profile().getName();
                }
            }
            assertTrue(toldNames, "Bob is told both players' names");
            assertEquals("Alice", toldOf, "Bob's client is told of Alice");
            assertTrue(line.endsWith(" 0.0"), "Bob is told he lost: " + line);
        }
        // The SR is polled until it exceeds its value from before the match.
        untilSrRises(srBefore, "the result reached the matchmaking server and Alice's SR rose");
        until(() -> client.field_1755 instanceof com.lanlelio.L.K.AfterMatchScreen && LanleLio.gameState == GameState.IDLE, "the after-match screen");
    }

    private static String itemKey(class_3222 player, int slot) {
        // Returns the first kit key, in sorted order, whose stack method_7973 matches the slot's
        // stack; sorting keeps the answer the same when several keys match, and "none" comes back
        // when none does.
        return com.lanlelio.H.Kits.ITEMS.entrySet().stream()
                .filter(item -> net.minecraft.class_1799.method_7973(item.getValue(), player.method_31548().method_5438(slot)))
                .map(Map.Entry::getKey).sorted().findFirst().orElse("none");
    }

    @Test
    void aGuestAwayPastTheAllowanceForfeits() throws Exception {
        int srBefore = swordSr(ME, "host-token");
        MatchServer server = hostSwordMatch();
        try (Socket socket = new Socket("127.0.0.1", matchPort)) {
            // Only the first line is read; closing the socket at the end of the try is Bob
            // leaving.
            joinAsBob(socket, "-").readLine();
            until(() -> server.getPlayerB() != null && !server.matchController.needsSetup(server.getPlayerB()), "Bob is set up on the match server");
        }
        until(() -> server.getPlayerB() == null, "Bob left");
        // Bob's last-seen time is moved 10 s back, so the absence already counts toward the
        // allowance.
        LanleLio.pvpMatch.playerBLastSeen = net.minecraft.class_156.method_658() - 10_000L;
        until(() -> !server.method_3760().broadcasts.isEmpty(), "the wait is told");
        // The first broadcast must report 11 s out of the 30 s allowance.
        assertEquals("Waiting for Bob, they have been gone for 11s out of 30 seconds allowed", server.method_3760().broadcasts.get(0).getString(),
                "told from 11 s on");
        assertEquals(-1, LanleLio.pvpMatch.result, "no forfeit before 30 s");
        // At 30 s back the allowance is used up, and Bob forfeits with result 2.
        LanleLio.pvpMatch.playerBLastSeen = net.minecraft.class_156.method_658() - 30_000L;
        until(() -> LanleLio.pvpMatch.result == 2, "Bob forfeits at 30 s");
        untilSrRises(srBefore, "the forfeit reached the matchmaking server");
        until(() -> client.field_1755 instanceof com.lanlelio.L.K.AfterMatchScreen && LanleLio.gameState == GameState.IDLE, "the after-match screen");
    }

    @Test
    void aMatchWorldThatCannotBeReadOffersSafeModeThenSaysItFailed() throws Exception {
        java.util.concurrent.CompletableFuture<Void> gaveUp = new java.util.concurrent.CompletableFuture<>();
        // The override runs the loader's own method_41888 first and then signals, so the test
        // knows when the loader gave up on BrokenMap.
        new MatchWorldLoader() {
            @Override
            public void method_41888(net.minecraft.class_32.class_5143 session, String levelName) {
                super.method_41888(session, levelName);
                gaveUp.complete(null);
            }
        }.method_41894(client.field_1755, "BrokenMap");
        gaveUp.get(5, java.util.concurrent.TimeUnit.SECONDS);
        // Right after the loader's thread signals, the screen must be unchanged, because only
        // client tasks may change it.
        assertFalse(client.field_1755 instanceof class_5346, "the loader's thread does not change the screen; the client thread does");
        until(() -> client.field_1755 instanceof class_5346 && !Main.widgets(client.field_1755).isEmpty(), "the data pack failure screen");
        // The first widget of the failure screen is clicked to try safe mode.
        Main.widgets(client.field_1755).get(0).method_25348(0, 0);
        until(() -> client.field_1755 instanceof class_403, "safe mode failed too");
    }

    @Test
    void aMapMissingFromTheModEndsInACrashReport() throws Exception {
        // Cleared so that only a crash report from this load can satisfy the wait.
        client.field_1747 = null;
        new MatchWorldLoader().method_41894(client.field_1755, "NoSuchMap");
        until(() -> client.field_1747 != null, "the crash report reached the client");
        // The report's method_561 must be the message about resetting the world file before the
        // match.
        assertEquals("IOException resetting world file before match", client.field_1747.get().method_561());
    }
}
