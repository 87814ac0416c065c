/*
 * Connects the guest's client to the host's match server over a plain socket that carries text
 * lines, and feeds what comes back into the client as if it were a game connection. connect opens
 * the socket, starts a daemon reader thread and sends the hello line with the player's layout.
 * Each received line is handed to the executor of class_310.method_1551(). There, handle turns
 * join, pos and play lines into packets for a class_634 handler, and turns round, names and end
 * lines into updates of LanleLio.pvpMatch. The end of the stream or a read error schedules lost,
 * which the closed flag lets report a loss at most once, while method_10743 writes only moves and
 * swings back to the host.
 */
package com.lanlelio.N;

import com.lanlelio.LanleLio;
import com.lanlelio.S.ClientSettings;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import io.netty.buffer.Unpooled;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2535;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2613;
import net.minecraft.class_2616;
import net.minecraft.class_2649;
import net.minecraft.class_2678;
import net.minecraft.class_2708;
import net.minecraft.class_2716;
import net.minecraft.class_2739;
import net.minecraft.class_2744;
import net.minecraft.class_2749;
import net.minecraft.class_2777;
import net.minecraft.class_2828;
import net.minecraft.class_2879;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_639;

/**
 * Addresses of the matchmaking server, from the settings (no fixed address), and the guest's match
 * connection to the host's match server (N.MatchNetworkIo), a line each way.
 */
@Environment(EnvType.CLIENT)
public class MatchConnection extends class_2535 {
    /** host[:port] of the matchmaking server's HTTPS API: property lanlelio.server, else setting "server". */
    public static String httpsAddress() {
        // The system property wins over the setting; with neither set, the result is
        // localhost:8443.
        return System.getProperty("lanlelio.server", ClientSettings.get("server", "localhost:8443"));
    }

    /**
     * The host's play packets the match connection carries to the guest's client as they are written, by
     * class name: the other players in its world, and its player's health and inventory.
     */
    static final Map<String, Function<class_2540, class_2596<class_634>>> PLAY_PACKETS = Map.of(
            class_2613.class.getSimpleName(), class_2613::new, class_2777.class.getSimpleName(), class_2777::new,
            class_2616.class.getSimpleName(), class_2616::new, class_2739.class.getSimpleName(), class_2739::new,
            class_2744.class.getSimpleName(), class_2744::new, class_2716.class.getSimpleName(), class_2716::new,
            class_2749.class.getSimpleName(), class_2749::new, class_2649.class.getSimpleName(), class_2649::new);

    /** No wait is given for reaching the host: five seconds. */
    private static final int CONNECT_TIMEOUT_MS = 5000;
    /**
     * Null until connect has set it; isConnected and method_10747 both check for that.
     */
    private Socket socket;
    /**
     * Null until connect has run; method_10743 drops every packet while it is null.
     */
    private PrintWriter out;
    private GameProfile profile;
    /**
     * Called with the reason when the connection is lost before a join line has installed a
     * class_634 listener.
     */
    private Consumer<String> onLostBeforeJoin;
    /**
     * Volatile because lost runs on the client executor while method_10747 and isConnected may run
     * on other threads. It also makes isConnected false after a close, since Socket.isConnected
     * stays true once a socket has connected.
     */
    private volatile boolean closed;

    /** The LAN port of match servers: property lanlelio.matchPort, else setting "matchPort". */
    public static int matchPort() {
        // Integer.getInteger falls back to the setting when the property is missing or not a
        // number; the setting is looked up either way and must hold a Number.
        return Integer.getInteger("lanlelio.matchPort", ((Number) ClientSettings.get("matchPort", 25565)).intValue());
    }

    /** host:port of the match's server: its region's address on the match port. */
    public static String matchServerAddress(com.lanlelio.O.RankedMatch match) {
        // For a region at address R and the default port, the result is R:25565.
        return match.region.getAddress() + ":" + matchPort();
    }

    /** Whether the host's match server was reached (the game may not have been joined yet). */
    public boolean isConnected() {
        return this.socket != null && this.socket.isConnected() && !this.closed;
    }

    /**
     * Reaches the match server and logs in as the player, submitting their saved layout for the mode.
     * Blocks while connecting; a loss before the game is joined goes to onLostBeforeJoin, after it to
     * the play handler's disconnect.
     */
    public void connect(class_639 address, GameProfile profile, com.lanlelio.O.MatchMode mode, Consumer<String> onLostBeforeJoin) throws IOException {
        // Stored before the socket opens, because the reader thread reads profile when a join line
        // arrives and lost reads the callback.
        this.profile = profile;
        this.onLostBeforeJoin = onLostBeforeJoin;
        Socket socket = new Socket();
        // Blocks for at most CONNECT_TIMEOUT_MS. A timeout or refusal throws before socket is
        // assigned, so isConnected stays false and no reader starts.
        socket.connect(new InetSocketAddress(address.method_2952(), address.method_2954()), CONNECT_TIMEOUT_MS);
        // Assigned before the reader starts, because read takes its input stream from this field.
        this.socket = socket;
        // Auto-flush is on, so each println goes out at once.
        this.out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
        Thread reader = new Thread(this::read, "Match connection");
        // A daemon thread, so a readLine blocked on the host never keeps the JVM alive.
        reader.setDaemon(true);
        reader.start();
        // The line is hello <uuid> <name> <layout>. The server acts on it only with exactly four
        // words, so neither the name nor the layout may contain a space.
        this.out.println("hello " + profile.getId() + " " + profile.getName() + " " + layoutOf(mode));
    }

    /** The player's saved layout for the mode as "slot=item key" pairs split by commas, "-" for none. */
    private static String layoutOf(com.lanlelio.O.MatchMode mode) {
        StringBuilder text = new StringBuilder();
        // For each saved slot, the keys of Kits.ITEMS whose stack matches the slot's under
        // class_1799.method_7973 are sorted and the first is written; slots matching no kit item
        // are left out. Slots 0 and 8 holding items keyed a and b give 0=a,8=b.
        for (Map.Entry<Integer, class_1799> slot : ClientSettings.loadLayout(mode.getKey(), com.lanlelio.H.Kits.ITEMS, 41).entrySet()) {
            com.lanlelio.H.Kits.ITEMS.entrySet().stream().filter(item -> class_1799.method_7973(item.getValue(), slot.getValue()))
                    .map(Map.Entry::getKey).sorted().findFirst()
                    .ifPresent(key -> text.append(text.length() == 0 ? "" : ",").append(slot.getKey()).append('=').append(key));
        }
        // An empty layout becomes "-", so the hello line still has four words.
        return text.length() == 0 ? "-" : text.toString();
    }

    private void read() {
        // Kept when the stream simply ends and readLine returns null; an IOException replaces it
        // with its message.
        String reason = "Connection lost";
        try (BufferedReader in = new BufferedReader(new InputStreamReader(this.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] words = line.split(" ");
                // Split on the reader thread but handled on the client executor, so client state
                // is touched on one thread, in arrival order.
                class_310.method_1551().execute(() -> this.handle(words));
            }
        } catch (IOException e) {
            reason = e.getMessage();
        }
        String lost = reason;
        // Queued after every handle task already submitted, so all received lines are processed
        // before the loss.
        class_310.method_1551().execute(() -> this.lost(lost));
    }

    private void handle(String[] words) {
        // Until LanleLio.pvpMatch exists, only join and pos are acted on. Play, round, names and
        // end lines are dropped, since the last three write into pvpMatch.
        if (LanleLio.pvpMatch == null && !words[0].equals("join") && !words[0].equals("pos")) {
            return;
        }
        switch (words[0]) {
            case "join" -> {
                class_634 handler = new class_634(this, this.profile);
                // The handler becomes this connection's listener, which pos, play and lost later
                // fetch through method_10744. The client's field_1746 is then pointed at this
                // connection before the join packet is applied.
                this.method_10763(handler);
                class_310.method_1551().field_1746 = this;
                // words[1] is the entity id and words[2] indexes class_1934.values(), so the host
                // must send a position in that order.
                handler.method_11120(new class_2678(Integer.parseInt(words[1]), class_1934.values()[Integer.parseInt(words[2])]));
                LanleLio.gameState = com.lanlelio.O.GameState.IN_GAME;
            }
            // The line is pos <x> <y> <z> <f1> <f2>, in the order MatchNetworkIo writes them; it
            // needs the handler installed by an earlier join line.
            case "pos" -> ((class_634) this.method_10744()).method_11157(new class_2708(Double.parseDouble(words[1]),
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Float.parseFloat(words[4]), Float.parseFloat(words[5])));
            // The line is play <simple class name> <Base64 bytes>. The bytes are wrapped in a
            // class_2540, read by the PLAY_PACKETS constructor of that name and applied to the
            // handler, so both ends must see the same simple class names.
            case "play" -> PLAY_PACKETS.get(words[1]).apply(new class_2540(Unpooled.wrappedBuffer(Base64.getDecoder().decode(words[2]))))
                    .method_11054((class_634) this.method_10744());
            case "round" -> {
                // round <A's rounds> <B's rounds> <A died> <B died> <A's health> <B's health> <result, -1 while it runs>
                LanleLio.pvpMatch.playerARoundsWon = Integer.parseInt(words[1]);
                LanleLio.pvpMatch.playerBRoundsWon = Integer.parseInt(words[2]);
                LanleLio.pvpMatch.result = Double.parseDouble(words[7]);
                com.lanlelio.LanleLioClient.roundOver(Boolean.parseBoolean(words[3]), Boolean.parseBoolean(words[4]),
                        Float.parseFloat(words[5]), Float.parseFloat(words[6]));
                // For the line round 2 1 false true 14.0 0.0 1.0, A has won 2 rounds and B 1, and
                // the result 1.0 is not -1, so the match-over step follows.
                if (LanleLio.pvpMatch.result != -1) {
                    this.matchOver();
                }
            }
            case "names" -> {
                // names <A's name> <B's name>
                LanleLio.pvpMatch.playerAName = words[1];
                LanleLio.pvpMatch.playerBName = words[2];
            }
            case "end" -> {
                LanleLio.pvpMatch.result = Double.parseDouble(words[1]);
                this.matchOver();
            }
            default -> LanleLio.LOGGER.warn("Unknown line from the match server: {}", String.join(" ", words));
        }
    }

    private void matchOver() {
        // The state is set before LanleLioClient.matchOver runs.
        LanleLio.gameState = com.lanlelio.O.GameState.AWAITING_MATCH_OVER_SCREEN;
        com.lanlelio.LanleLioClient.matchOver();
    }

    private void lost(String reason) {
        // Runs at most once per connection, and never after method_10747, which also sets closed.
        if (this.closed) {
            return;
        }
        this.closed = true;
        // Calls the superclass close directly, skipping this class's override, because the stream
        // has already ended here.
        super.method_10747(class_2561.method_30163(reason));
        if (LanleLio.pvpMatch == null || LanleLio.pvpMatch.result != -1) {
            // The match is over or given up: the host closing its server is no loss.
            return;
        }
        // A class_634 listener exists only after a join line; before that, the loss goes to
        // onLostBeforeJoin if one was given.
        if (this.method_10744() instanceof class_634 handler) {
            handler.method_10839(class_2561.method_30163(reason));
        } else if (this.onLostBeforeJoin != null) {
            this.onLostBeforeJoin.accept(reason);
        }
    }

    /** The player's movements and swings go to the host's match server. */
    @Override
    public void method_10743(class_2596<?> packet) {
        // Only moves and swings are forwarded and every other packet is dropped; the five move
        // values are written in the order the host's move line is parsed.
        if (packet instanceof class_2828 move && this.out != null) {
            this.out.println("move " + move.method_12269(0) + " " + move.method_12268(0) + " " + move.method_12274(0) + " "
                    + move.method_12271(0) + " " + move.method_12270(0));
        } else if (packet instanceof class_2879 swing && this.out != null) {
            // The hand goes as its ordinal, which the host uses to index class_1268.values().
            this.out.println("swing " + swing.method_12512().ordinal());
        }
    }

    @Override
    public void method_10747(class_2561 reason) {
        // closed is set first, so when closing the socket ends the reader's stream, the lost step
        // it schedules returns without reporting a loss.
        this.closed = true;
        super.method_10747(reason);
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException ignored) {
        }
    }
}
