// Stand-in for the matchmaking server that QueuepidClient calls (a stand-in for the outside server,
// not that server): HTTPS on this machine with the bundled certificate, real queue/match/ban/token state.
package matchmaking;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start: {@code java -cp ... matchmaking.MatchmakingServer [--port 8443] [--ban UUID=SECONDS]...
 * [--region NAME=IPv4]...}. SECONDS -1 bans for good. Every answer is JSON computed from the state
 * below; errors of the client's own making still answer 200, as the client reads only 2xx bodies.
 */
public class MatchmakingServer {
    /** The modes, by the ids the client sends (MatchMode.getKey()). */
    static final String[] MODES = {"crystal", "nethpot", "sword", "axe", "smp", "uhc"};
    /** No rule is given for ratings: everyone starts at 1000 and results move SR by Elo with K 32. */
    static final int START_SR = 1000;
    static final double K_FACTOR = 32;
    static final String KEYSTORE_PASSWORD = "lanlelio";

    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, List<Player>> queues = new HashMap<>();
    private final Map<String, Long> bansUntil = new HashMap<>();
    private final Map<String, String> regions = new LinkedHashMap<>();
    private HttpsServer server;

    static class Player {
        final String uuid;
        final String token;
        final Map<String, Integer> sr = new HashMap<>();
        List<String> regionKeys = List.of();
        Match match;

        Player(String uuid, String token) {
            this.uuid = uuid;
            this.token = token;
            for (String mode : MODES) sr.put(mode, START_SR);
        }
    }

    static class Match {
        final String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        final String mode;
        final Player host;
        final Player guest;
        final String region;
        final int hostSr;
        final int guestSr;
        boolean hostAccepted;
        boolean guestAccepted;

        Match(String mode, Player host, Player guest, String region) {
            this.mode = mode;
            this.host = host;
            this.guest = guest;
            this.region = region;
            this.hostSr = host.sr.get(mode);
            this.guestSr = guest.sr.get(mode);
        }
    }

    public MatchmakingServer(Map<String, Long> banSeconds, Map<String, String> regions) {
        long now = System.currentTimeMillis();
        banSeconds.forEach((uuid, seconds) -> bansUntil.put(uuid, seconds < 0 ? -1L : now + seconds * 1000L));
        this.regions.putAll(regions);
        for (String mode : MODES) queues.put(mode, new ArrayList<>());
    }

    public static void main(String[] args) throws Exception {
        int port = 8443;
        String keystore = "stubs/matchmaking/server.p12";
        Map<String, Long> bans = new HashMap<>();
        Map<String, String> regions = new LinkedHashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            String[] kv = args[i + 1].split("=", 2);
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--keystore" -> keystore = args[i + 1];
                case "--ban" -> bans.put(kv[0], Long.parseLong(kv[1]));
                case "--region" -> regions.put(kv[0], kv[1]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        if (regions.isEmpty()) regions.put("local", "127.0.0.1");
        new MatchmakingServer(bans, regions).start(port, keystore);
        System.out.println("Matchmaking stand-in on https://localhost:" + port + "/ regions " + regions + " bans " + bans);
    }

    public void start(int port, String keystorePath) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystorePath)) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/");
        int status = 200;
        String body;
        try {
            body = answer(parts);
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"success\":false,\"error\":\"MCQUEUEPID_ERROR\"}";
        }
        if (body == null) {
            status = 404;
            body = "{}";
        }
        System.out.println(parts[0] + " " + (parts.length > 1 ? parts[1] : "") + " -> " + status + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON answer to one request path, or null for an unknown path. */
    synchronized String answer(String[] p) {
        if (p[0].equals("getWssList")) {
            JsonObject list = new JsonObject();
            regions.forEach(list::addProperty);
            return list.toString();
        }
        if (!Arrays.asList("checkStatus", "requestMatch", "acceptMatch", "reportMatchResult", "cancelRequest").contains(p[0])) {
            return null;
        }
        String token = p.length > 2 ? p[2] : "";
        if (token.isEmpty()) {
            return error("INVALID_TOKEN").toString();
        }
        Player player = players.computeIfAbsent(p[1], uuid -> new Player(uuid, token));
        if (!player.token.equals(token)) {
            return error("INVALID_TOKEN").toString();
        }
        Long banEnd = bansUntil.get(player.uuid);
        if (banEnd != null && (banEnd == -1L || banEnd > System.currentTimeMillis())) {
            JsonObject banned = error("BANNED");
            banned.addProperty("banSeconds", banEnd == -1L ? -1L : (banEnd - System.currentTimeMillis() + 999) / 1000);
            return banned.toString();
        }
        switch (p[0]) {
            case "checkStatus" -> {
                return status(player).toString();
            }
            case "requestMatch" -> requestMatch(player, p[3].split("_"), p[4].split("_"));
            case "acceptMatch" -> {
                if (player.match == null || !player.match.code.equals(p[3])) return error("MCQUEUEPID_ERROR").toString();
                if (player.match.host == player) player.match.hostAccepted = true;
                else player.match.guestAccepted = true;
            }
            case "reportMatchResult" -> {
                if (player.match == null || !player.match.code.equals(p[3])) return error("MCQUEUEPID_ERROR").toString();
                reportResult(player, Double.parseDouble(p[4]));
            }
            case "cancelRequest" -> queues.getOrDefault(p[3], new ArrayList<>()).remove(player);
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("success", true);
        return ok.toString();
    }

    private static JsonObject error(String kind) {
        JsonObject error = new JsonObject();
        error.addProperty("success", false);
        error.addProperty("error", kind);
        return error;
    }

    private JsonObject status(Player player) {
        JsonObject status = new JsonObject();
        status.addProperty("success", true);
        JsonObject profile = new JsonObject();
        JsonObject sr = new JsonObject();
        int total = 0;
        for (String mode : MODES) {
            sr.addProperty(mode, player.sr.get(mode));
            total += player.sr.get(mode);
        }
        profile.add("sr", sr);
        // No rule is given for the overall rating: the rounded mean of the modes.
        profile.addProperty("overall", Math.round(total / (float) MODES.length));
        status.add("profile", profile);
        JsonArray inQueues = new JsonArray();
        queues.forEach((mode, waiting) -> {
            if (waiting.contains(player)) inQueues.add(mode);
        });
        status.add("queues", inQueues);
        Match m = player.match;
        if (m != null) {
            JsonObject match = new JsonObject();
            match.addProperty("mode", m.mode);
            match.addProperty("player1", m.host.uuid);
            match.addProperty("player2", m.guest.uuid);
            match.addProperty("elo1", m.hostSr);
            match.addProperty("elo2", m.guestSr);
            match.addProperty("code", m.code);
            match.addProperty("region", m.region);
            match.addProperty("confirmed", m.hostAccepted && m.guestAccepted);
            status.add("match", match);
        }
        return status;
    }

    /** Queues the player in each known mode; the first other player already waiting in one of them hosts the match. */
    private void requestMatch(Player player, String[] modes, String[] regionKeys) {
        if (player.match != null) return;
        player.regionKeys = List.of(regionKeys);
        for (String mode : modes) {
            List<Player> waiting = queues.get(mode);
            if (waiting != null && !waiting.contains(player)) waiting.add(player);
        }
        for (String mode : modes) {
            List<Player> waiting = queues.get(mode);
            if (waiting == null) continue;
            for (Player host : waiting) {
                if (host != player) {
                    makeMatch(mode, host, player);
                    return;
                }
            }
        }
    }

    private void makeMatch(String mode, Player host, Player guest) {
        for (List<Player> waiting : queues.values()) {
            waiting.remove(host);
            waiting.remove(guest);
        }
        // The host's first region that the guest also reaches; else the host's first.
        Set<String> shared = new LinkedHashSet<>(host.regionKeys);
        shared.retainAll(guest.regionKeys);
        String region = shared.isEmpty() ? host.regionKeys.get(0) : shared.iterator().next();
        Match match = new Match(mode, host, guest, region);
        host.match = match;
        guest.match = match;
        System.out.println("Match " + match.code + " in " + mode + ": host " + host.uuid + ", guest " + guest.uuid + ", region " + region);
    }

    /** score is the reporter's: 1 win, 0 loss, 0.5 tie. The first report settles the match for both. */
    private void reportResult(Player reporter, double score) {
        Match m = reporter.match;
        Player other = m.host == reporter ? m.guest : m.host;
        int mine = reporter.sr.get(m.mode);
        int theirs = other.sr.get(m.mode);
        double expected = 1 / (1 + Math.pow(10, (theirs - mine) / 400.0));
        long change = Math.round(K_FACTOR * (score - expected));
        reporter.sr.put(m.mode, (int) (mine + change));
        other.sr.put(m.mode, (int) (theirs - change));
        m.host.match = null;
        m.guest.match = null;
    }
}
