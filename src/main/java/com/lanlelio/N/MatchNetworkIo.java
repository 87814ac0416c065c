/*
 * Runs the host side of the match link: a ServerSocket on the LAN port accepts guests, and each is
 * served by a Guest that reads text lines on its own daemon thread and writes lines back. Lines
 * read become login, move and swing work handed to server.method_18858. Packets the server sends
 * to a Guest are filtered in its method_10743 into join, pos and play lines. guests holds every
 * live Guest for sendToGuests and shutdown, and each Guest removes itself and its players when its
 * stream ends.
 */
package com.lanlelio.N;

import com.lanlelio.H.Kits;
import com.lanlelio.LanleLio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2535;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2678;
import net.minecraft.class_2708;
import net.minecraft.class_2828;
import net.minecraft.class_2879;
import net.minecraft.class_2915;
import net.minecraft.class_3222;
import net.minecraft.class_3242;
import net.minecraft.class_3244;
import net.minecraft.class_3248;

/**
 * The match server's listener on the LAN port, where the guest's match connection (N.MatchConnection) reaches the
 * host. A line each way: the guest's login with its layout, its moves and swings; the game join, its
 * position, the host's play packets (MatchConnection.PLAY_PACKETS) and the round and match ends back.
 */
@Environment(EnvType.CLIENT)
public class MatchNetworkIo extends class_3242 {
    private final com.lanlelio.M.MatchServer server;
    /**
     * Copy-on-write because the accept thread adds, the server task left removes, and sendToGuests
     * and method_14356 iterate, each possibly on a different thread.
     */
    private final List<Guest> guests = new CopyOnWriteArrayList<>();
    /**
     * Null until method_14354 runs; method_14356 checks for that.
     */
    private ServerSocket listener;

    public MatchNetworkIo(com.lanlelio.M.MatchServer server) {
        super(server);
        this.server = server;
    }

    @Override
    public void method_14354(InetAddress address, int port) throws IOException {
        // Allows a backlog of 50 pending connections and binds to the given address only.
        this.listener = new ServerSocket(port, 50, address);
        Thread thread = new Thread(this::acceptGuests, "Match listener");
        thread.setDaemon(true);
        thread.start();
        LanleLio.LOGGER.info("Match server listening on port {}", port);
    }

    private void acceptGuests() {
        try {
            while (true) {
                // accept blocks until a guest connects; once method_14356 closes the listener it
                // throws and the loop ends.
                Guest guest = new Guest(this.listener.accept());
                // Added before start, so left, which the guest's reader schedules when its stream
                // ends, always finds it in the list.
                this.guests.add(guest);
                guest.start();
            }
        } catch (IOException closed) {
            LanleLio.LOGGER.info("Match listener closed");
        }
    }

    /** Sends the line to every guest's client. */
    public void sendToGuests(String line) {
        for (Guest guest : this.guests) {
            // send is synchronized per guest, so lines from different threads are not mixed on one
            // stream.
            guest.send(line);
        }
    }

    @Override
    public void method_14356() {
        try {
            if (this.listener != null) {
                // Closing the listener ends the loop in acceptGuests.
                this.listener.close();
            }
        } catch (IOException ignored) {
        }
        for (Guest guest : this.guests) {
            // Each guest's method_10747 closes its socket, which ends its reader and so schedules
            // left.
            guest.method_10747(class_2561.method_43471("multiplayer.disconnect.server_shutdown"));
        }
    }

    /** Reads a layout written by N.MatchConnection: "slot=item key" pairs split by commas, "-" for none. */
    static HashMap<Integer, class_1799> readLayout(String text) {
        HashMap<Integer, class_1799> layout = new HashMap<>();
        // A layout of "-" gives an empty map.
        if (!text.equals("-")) {
            for (String pair : text.split(",")) {
                int eq = pair.indexOf('=');
                // Everything after the first = is the item key, and keys missing from Kits.ITEMS
                // are skipped, so 0=a,3=x with only a known gives just slot 0.
                class_1799 stack = Kits.ITEMS.get(pair.substring(eq + 1));
                if (stack != null) {
                    // A slot number that is not an integer throws NumberFormatException, which
                    // Guest.read treats as the end of the connection.
                    layout.put(Integer.parseInt(pair.substring(0, eq)), stack.method_7972());
                }
            }
        }
        return layout;
    }

    /** The server's end of one guest's match connection. */
    private class Guest extends class_2535 {
        private final Socket socket;
        private final PrintWriter out;

        Guest(Socket socket) throws IOException {
            this.socket = socket;
            // Auto-flush is on, so each send reaches the socket at once.
            this.out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
        }

        void start() {
            // Named after the remote address so guest threads can be told apart; as a daemon, it
            // never holds the JVM open.
            Thread reader = new Thread(this::read, "Match guest " + this.socket.getRemoteSocketAddress());
            reader.setDaemon(true);
            reader.start();
        }

        private void read() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(this.socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] words = line.split(" ");
                    // Lines of an unknown kind or with the wrong word count are ignored. The forms
                    // acted on are hello <uuid> <name> <layout>, move <x> <y> <z> <f1> <f2> and
                    // swing <hand ordinal>.
                    if (words[0].equals("hello") && words.length == 4) {
                        // Parsing happens on the reader thread; an unreadable UUID or number
                        // throws and ends the connection through the catch below.
                        UUID uuid = UUID.fromString(words[1]);
                        HashMap<Integer, class_1799> layout = readLayout(words[3]);
                        server.method_18858(() -> {
                            // The layout is submitted before the login step in the same task, so
                            // matchController already holds it when that step runs.
                            server.matchController.submitLayout(uuid.toString(), layout);
                            new class_3248(server, this).method_12641(new class_2915(words[2], Optional.of(uuid)));
                        });
                    } else if (words[0].equals("move") && words.length == 6) {
                        class_2828 move = new class_2828.class_2830(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                                Double.parseDouble(words[3]), Float.parseFloat(words[4]), Float.parseFloat(words[5]), true);
                        // Applied on the server's executor to this connection's listener, which
                        // must by then be a class_3244.
                        server.method_18858(() -> move.method_11054((class_3244) this.method_10744()));
                    } else if (words[0].equals("swing") && words.length == 2) {
                        class_2879 swing = new class_2879(class_1268.values()[Integer.parseInt(words[1])]);
                        server.method_18858(() -> swing.method_11054((class_3244) this.method_10744()));
                    }
                }
            } catch (IOException | RuntimeException e) {
                // RuntimeException is caught as well, so a malformed line ends only this guest's
                // connection.
                LanleLio.LOGGER.info("Match guest connection ended: {}", e.toString());
            }
            // Scheduled however the loop ended, so the guest is always removed.
            server.method_18858(this::left);
        }

        private void left() {
            guests.remove(this);
            // A copy is iterated because removing a player changes the server's own list.
            for (class_3222 player : List.copyOf(server.method_3760().method_14571())) {
                if (player.connection == this) {
                    server.method_3760().method_14611(player);
                }
            }
        }

        /**
         * Synchronized so only one thread writes to this guest's stream at a time.
         */
        synchronized void send(String line) {
            this.out.println(line);
        }

        @Override
        public void method_10743(class_2596<?> packet) {
            if (packet instanceof class_2678 join) {
                // The game mode is written as method_8379(); MatchConnection uses that number to
                // index class_1934.values().
                this.send("join " + join.playerEntityId() + " " + join.gameMode().method_8379());
            } else if (packet instanceof class_2708 position) {
                this.send("pos " + position.method_11734() + " " + position.method_11735() + " " + position.method_11738() + " "
                        + position.method_11736() + " " + position.method_11737());
            } else if (MatchConnection.PLAY_PACKETS.containsKey(packet.getClass().getSimpleName())) {
                // Packets named in PLAY_PACKETS are written into a fresh buffer with method_11052
                // and sent as Base64, which holds no spaces, so the line splits into exactly three
                // words; every other packet is dropped.
                class_2540 buf = new class_2540(Unpooled.buffer());
                packet.method_11052(buf);
                this.send("play " + packet.getClass().getSimpleName() + " " + Base64.getEncoder().encodeToString(ByteBufUtil.getBytes(buf)));
            }
        }

        @Override
        public void method_10747(class_2561 reason) {
            // Closing the socket ends the reader, which then schedules left.
            super.method_10747(reason);
            try {
                this.socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
