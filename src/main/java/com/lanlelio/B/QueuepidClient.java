/*
 * Talks to a matchmaking server through HTTPS GET requests and turns the text answers into client
 * state. Each request path holds an action name, usually the player UUID and token, and
 * slash-separated arguments. checkPlayerProfile and loadServers block the caller, and the other
 * sends run on CompletableFuture worker threads or on single-thread scheduled executors.
 * enterQueue sends requestMatch and starts a 3-second status poll. When handleQueueUpdate sees a
 * match it builds LanleLio.pvpMatch and calls acceptMatch, whose 2-second poll runs until the
 * match is confirmed, canceled, or the token or account is refused. Regions must be loaded before
 * entering a queue, and pvpMatch must be set before acceptMatch or reportMatchResult.
 */
package com.lanlelio.B;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlelio.J.TokenAuth;
import com.lanlelio.L.LobbyScreen;
import com.lanlelio.L.MatchLoadingScreen;
import com.lanlelio.N.MatchConnection;
import com.lanlelio.N.Region;
import com.lanlelio.O.MatchMode;
import com.lanlelio.P.MatchStatisticsTracker;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import io.netty.util.NetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_419;
import net.minecraft.class_437;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

/**
 * Holds only static members, so the executors, the confirm flag and the TLS context are shared by
 * every caller in the process.
 */
@Environment(EnvType.CLIENT)
public class QueuepidClient {
    /**
     * Runs the queue status poll; startQueueChecks shuts down any earlier executor before creating
     * a new one, so a second call replaces the running poll instead of adding one beside it.
     */
    public static ScheduledExecutorService queueCheckExecutor;
    /**
     * Runs the match confirm poll started by acceptMatch and is shut down from handleMatchConfirm
     * once the wait is over; it stays null until acceptMatch first runs.
     */
    public static ScheduledExecutorService matchCheckExecutor;
    /**
     * True from acceptMatch until handleMatchConfirm sees a confirmation, a cancellation, an
     * invalid token or a ban; once it is false, the next confirm check shuts the poller down.
     */
    private static boolean awaitingMatchConfirm = false;

    /**
     * Set by initCertificates and null until that method has run.
     */
    public static SSLContext sslContext;

    /**
     * Builds a TLS context that trusts the certificate bundled at assets/lanlelio/cert/cert.pem.
     * Throws if the resource cannot be read or parsed.
     */
    public static void initCertificates() throws Exception {
        // A fresh keystore of the platform default type; load(null, null) below must run before
        // any entry is added, since KeyStore rejects setCertificateEntry on an uninitialized
        // store.
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream certIn = QueuepidClient.class.getClassLoader().getResourceAsStream("assets/lanlelio/cert/cert.pem")) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(certIn);
            trustStore.load(null, null);
            trustStore.setCertificateEntry("server-cert", cert);
        }
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509Certificate cert = (X509Certificate) cf.generateCertificate(
                QueuepidClient.class.getClassLoader().getResourceAsStream("assets/lanlelio/cert/cert.pem")
        );
        // Storing under the same alias "server-cert" again replaces the entry added inside the try
        // block, so the store still ends up with a single trusted certificate.
        trustStore.setCertificateEntry("server-cert", cert);
        // The default trust manager algorithm is initialized with trustStore, so a context built
        // from it checks server certificate chains against the bundled certificate.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    /**
     * Fire-and-forget send with no callback: the answer is only logged by httpsGet, and a failure
     * only by sendAsync.
     */
    private static void sendRequest(String message) throws IOException {
        sendAsync(message, null);
    }

    /**
     * Runs httpsGet on a CompletableFuture worker thread and hands the body to interpretResponse
     * further down the same chain. An exception from the request is logged and turned into a null
     * response, which skips the callback. An exception thrown by the callback is logged through
     * TokenAuth.error and never reaches the caller. The method returns without waiting and keeps
     * no reference to the future.
     */
    private static void sendAsync(String message, @Nullable Consumer<String> interpretResponse) throws IOException {
        CompletableFuture.supplyAsync(() -> {
            try {
                return httpsGet(message);
            } catch (Exception e) {
                // The message is passed through redactToken before logging, because request paths
                // carry the token.
                TokenAuth.debug("failed to send message " + TokenAuth.redactToken(message) + " with errored: ");
                e.printStackTrace();
                return null;
            }
        }).thenApply(response -> {
            try {
                if (response == null) {
                    LanleLio.LOGGER.error("HTTPS GET request failed or returned null");
                } else if (interpretResponse != null) {
                    try {
                        interpretResponse.accept(response);
                    } catch (Exception e) {
                        TokenAuth.error("Error interpreting response " + response + " to message " + TokenAuth.redactToken(message) + " with function " + interpretResponse + ": ", e);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return response;
        });
    }

    /**
     * Runs up to attempts requests on a worker thread. A thrown request or a throwing callback
     * counts as a failed attempt, and the loop goes on. DONE_SUCCESS ends the loop, DONE_FAIL runs
     * onFail once and ends it, and a null interpretResponse stops after the first request that
     * returns. If every attempt ends in TRY_AGAIN or an exception, onFail runs after the loop;
     * with attempts 0 it runs without any request. Example with 5 attempts: three throws and then
     * DONE_SUCCESS make four requests and no onFail call.
     */
    private static void sendWithRetry(String message, int attempts, @Nullable Function<String, ResponseAction> interpretResponse, Runnable onFail) {
        CompletableFuture.runAsync(() -> {
            for (int i = 0; i < attempts; i++) {
                if(i > 0) {
                    LanleLio.LOGGER.error("Starting attempt {} for sending message {}", i+1, TokenAuth.redactToken(message));
                }
                try {
                    String response = httpsGet(message);
                    if(interpretResponse == null){
                        return;
                    }else{
                        ResponseAction response_action = interpretResponse.apply(response);
                        switch (response_action) {
                            // An empty case: the loop moves on to the next attempt, and after the
                            // last one it falls through to the onFail call below the loop.
                            case TRY_AGAIN -> {
                            }
                            case DONE_FAIL -> {
                                try {
                                    onFail.run();
                                } catch (Exception x) {
                                    LanleLio.LOGGER.error("Error failing to send message {} on attempt {} : {}", TokenAuth.redactToken(message), i+1, x.getMessage());
                                }
                                return;
                            }
                            default -> {
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    LanleLio.LOGGER.error("Error on attempt {} for sending message {} : {}", i+1, TokenAuth.redactToken(message), e.getMessage());
                }
            }
            onFail.run();
        });
    }

    /**
     * Sends the message asynchronously, retrying after errors until it was sent once or the attempts ran out.
     *
     * @param message  the message to send
     * @param attempts the number of attempts to send a message before failing
     */
    private static void sendWithAttempts(String message, int attempts) {
        CompletableFuture.runAsync(() -> {
            for (int i = 0; i < attempts; i++) {
                if (i > 0) {
                    LanleLio.LOGGER.error("Starting attempt {} for sending message {}", i+1, TokenAuth.redactToken(message));
                }
                try {
                    // The response body is discarded, so any answer that arrives without an
                    // exception counts as sent. If all attempts throw, the failures are only
                    // logged, since there is no failure callback.
                    httpsGet(message);
                    return;
                } catch (Exception e) {
                    LanleLio.LOGGER.error("Error on attempt {} for sending message {} : {}", i+1, TokenAuth.redactToken(message), e.getMessage());
                }
            }
        });
    }

    /**
     * @return whether sending the message was successful and the interpretResponse function resolved with DONE_SUCCESS (before the number of attempts ran out).
     */
    private static boolean sendUntilResolved(String message, int attempts, Function<String, ResponseAction> interpretResponse) throws Exception {
        // Runs on the calling thread and blocks on each request. An exception from httpsGet or
        // interpretResponse is not caught here, so the first failing attempt ends the loop and
        // reaches the caller. Only TRY_AGAIN uses up an attempt and sends again. With 3 attempts
        // and three TRY_AGAIN answers, the result is false after three requests.
        for (int i = 0; i < attempts; i++) {
            String response = httpsGet(message);
            ResponseAction response_action = interpretResponse.apply(response);
            switch (response_action) {
                case DONE_SUCCESS -> {
                    return true;
                }
                case DONE_FAIL -> {
                    return false;
                }
            }
        }
        return false;
    }

    public static String httpsGet(String message) throws Exception {
        URL url = new URL("https://" + MatchConnection.httpsAddress() + "/" + message);
        // The trust store and TLS context are rebuilt from the bundled certificate on every call,
        // so each request trusts that certificate whether or not initCertificates has run.
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream certIn = QueuepidClient.class.getClassLoader().getResourceAsStream("assets/lanlelio/cert/cert.pem")) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(certIn);
            trustStore.load(null, null);
            trustStore.setCertificateEntry("server-cert", cert);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
        connection.setHostnameVerifier((hostname, session) -> hostname.equals(session.getPeerHost()));
        // HttpsURLConnection throws an IOException from getInputStream for status codes of 400 and
        // above, so such answers reach the send loops as failed attempts rather than as bodies.
        // The bytes are decoded with the platform default charset.
        String response_string = new String(connection.getInputStream().readAllBytes());
        connection.getInputStream().close();
        // The request is redacted, but the response body is logged in full.
        TokenAuth.debug("Received: " + response_string + " from request: " + TokenAuth.redactToken(message));
        return response_string;
    }

    /**
     * synchronously requests player profile info and updates it based on the response.
     *
     * @return whether we successfully updated
     */
    public static boolean checkPlayerProfile() {
        // Five attempts. A request that throws ends them at once and marks the server unreachable,
        // while a DONE_FAIL answer such as an invalid token or a ban returns false without that
        // mark.
        try {
            return QueuepidClient.sendUntilResolved("checkStatus/" + LanleLioClient.myUUID() + "/" + TokenAuth.getToken(), 5, QueuepidClient::handlePlayerProfile);
        } catch (Exception e) {
            LanleLio.LOGGER.error("Could not retrieve player profile ", e);
            com.lanlelio.K.ServerStatus.markUnreachable();
            return false;
        }
    }

    /**
     * Blocks for up to three requests for the region list. A thrown request, or a Gson failure
     * inside parseServerList, marks the server unreachable and returns false.
     */
    public static boolean loadServers() {
        try {
            return QueuepidClient.sendUntilResolved("getWssList/", 3, QueuepidClient::parseServerList);
        } catch (Exception e) {
            LanleLio.LOGGER.error("Could not load PVP Ranked servers ", e);
            com.lanlelio.K.ServerStatus.markUnreachable();
            return false;
        }
    }

    /**
     * Returns at once; handlePlayerProfile updates LanleLio.playerProfile on a worker thread when
     * an answer resolves.
     */
    public static void refreshPlayerProfile() {
        // Asynchronous. The popup shows after an INVALID_TOKEN or BANNED answer or after 5 attempts
        // without a resolved answer.
        sendWithRetry("checkStatus/" + LanleLioClient.myUUID() + "/" + TokenAuth.getToken(), 5, QueuepidClient::handlePlayerProfile, () -> {
            LanleLioClient.popup("Failed to retrieve updated player profile", "Servers may be down");
        });
    }

    /**
     * Shared by checkPlayerProfile and refreshPlayerProfile. Read errors, server errors and
     * unknown error kinds ask for another attempt. An invalid token or a ban clears the queue
     * flags and stops the retrying with DONE_FAIL.
     */
    private static ResponseAction handlePlayerProfile(String response) {
        if(response == null){
            new Exception("What").printStackTrace();
        }
        McQueuepidResponse mcQueuepidResponse = McQueuepidResponse.parse(response);
        if (mcQueuepidResponse.isSuccess()) {
            if (LanleLio.playerProfile != null) {
                LanleLio.LOGGER.info("received updated player profile!");
            } else {
                LanleLio.LOGGER.info("received initial player profile!");
            }
            // The previous profile object is replaced with a new one built from the parsed
            // profile, not updated in place, and only then is the server marked online.
            LanleLio.playerProfile = new com.lanlelio.D.PlayerProfile(mcQueuepidResponse.getProfile());
            com.lanlelio.K.ServerStatus.markOnline();
            return ResponseAction.DONE_SUCCESS;
        } else {
            switch (mcQueuepidResponse.getError()) {
                case FAILED_TO_READ -> {
                    LanleLio.LOGGER.error("Failed to read sent player profile, retrying unless last attempt... received data: {}", response);
                    return ResponseAction.TRY_AGAIN;
                }
                case MCQUEUEPID_ERROR -> {
                    LanleLio.LOGGER.error("McQueuepid errored sending profile, retrying unless last attempt...");
                    return ResponseAction.TRY_AGAIN;
                }
                case INVALID_TOKEN -> {
                    LanleLio.LOGGER.error("Sent player profile was blank due to invalid token");
                    LanleLioClient.popup("Your PVP Ranked token is invalid! Relaunch to get a new one", "Either it expired, or we restarted our servers:)");
                    clearQueueStatus();
                    return ResponseAction.DONE_FAIL;
                }
                case BANNED -> {
                    handleBan(mcQueuepidResponse);
                    clearQueueStatus();
                    // As for an invalid token, DONE_FAIL stops the retry loops at once.
                    return ResponseAction.DONE_FAIL;
                }
                default -> {
                    LanleLio.LOGGER.error("Failed to read sent player profile for unknown reason {} from data: {}", mcQueuepidResponse.getError(), response);
                    return ResponseAction.TRY_AGAIN;
                }
            }
        }
    }

    /**
     * Expects a JSON object whose values are IPv4 address strings keyed by region name. A single
     * value that is not a valid IPv4 address, such as a host name, rejects the whole list with
     * DONE_FAIL before Region.setRegions sees it. A body that is not a JSON object, or a value that is not a
     * string primitive, throws inside Gson, and loadServers then returns false.
     */
    private static ResponseAction parseServerList(String response) {
        if(response == null){
            new Exception("What").printStackTrace();
            return ResponseAction.TRY_AGAIN;
        }
        LanleLio.LOGGER.info("Received cool server name json! nice! {}", response);
        JsonObject jsonObj = JsonParser.parseString(response).getAsJsonObject();
        List<Region> regions = new ArrayList<>();
        // Gson's JsonObject keeps keys in insertion order, so regions follow the order of keys in
        // the body. That order later sets the order of names and addresses in requestMatch: {"a":
        // addrA, "b": addrB} yields region a, then b.
        for (Map.Entry<String, JsonElement> entry : jsonObj.asMap().entrySet().stream().toList()) {
            String ping_name = entry.getKey();
            String address = entry.getValue().getAsString();
            if (NetUtil.isValidIpV4Address(address)) {
                regions.add(new Region(ping_name, address));
            } else {
                LanleLio.LOGGER.error("IP Address {} for server {} is not a valid ip address", address, ping_name);
                com.lanlelio.K.ServerStatus.markUnreachable();
                return ResponseAction.DONE_FAIL;
            }
        }
        // setRegions receives the list only after every entry has passed the address check, so a
        // rejected body leaves Region untouched by this call.
        Region.setRegions(regions);
        // Both checks read Region's own state back after setRegions. Either failing marks the
        // server unreachable and returns DONE_FAIL, which makes loadServers return false without
        // further attempts.
        if (Region.isNotLoaded()) {
            LanleLio.LOGGER.error("Regions not loaded! This shouldn't happen! We just loaded it!");
            com.lanlelio.K.ServerStatus.markUnreachable();
            return ResponseAction.DONE_FAIL;
        } else if (Region.isLoadedEmpty()) {
            LanleLio.LOGGER.error("Did not receive any PVP Ranked regions? That's very odd.");
            com.lanlelio.K.ServerStatus.markUnreachable();
            return ResponseAction.DONE_FAIL;
        } else {
            return ResponseAction.DONE_SUCCESS;
        }
    }

    /**
     * Called on an invalid token or a ban, from both the profile handler and the queue poll, so
     * the client shows no active queue.
     */
    private static void clearQueueStatus() {
        // One flag per MatchMode constant, all false, indexed by ordinal as in enterQueue(boolean[]).
        boolean[] noQueue = new boolean[MatchMode.values().length];
        LanleLioClient.updateQueuePopupIfWrong(noQueue);
        LanleLio.queueStatus.setInQueue(noQueue);
    }

    /**
     * enters asynchronously into the queues specified. Displays error messages if unable to send request. if returned true, you are assumed to be in queue afterwards, starting queue checks accordingly
     */
    public static boolean enterQueue(List<String> queues) {
        // Both Region checks run before the entry hook, so neither failure triggers
        // QueueEntryHook.beforeQueueEntry; the hook does run before the empty-list check.
        if (Region.isNotLoaded()) {
            LanleLioClient.popup("Could not enter queue", "Regions not loaded yet");
            new Exception("unexpected enter queue call before regions attemped to be loaded").printStackTrace();
            return false;
        }
        if (Region.isLoadedEmpty()) {
            LanleLioClient.popup("Could not enter queue", "No reachable Regions");
            new Exception("enter queue called when regions had been loaded but none found").printStackTrace();
            return false;
        }
        com.lanlelio.I.QueueEntryHook.beforeQueueEntry();
        if(queues.isEmpty()){
            return false;
        }
        try {
            // A null builder marks the first element, so no separator comes first; for example
            // queues [k1, k2] give k1_k2.
            StringBuilder queue_string = null;
            for (String q : queues) {
                if (queue_string == null) {
                    queue_string = new StringBuilder();
                } else {
                    queue_string.append("_");
                }
                queue_string.append(q);
            }
            String uuid = LanleLioClient.myUUID();
            // Names and addresses are joined in the same pass, so position i in ping_keys and in
            // ips refers to the same region: regions r1 and r2 give r1_r2 and addr1_addr2. The
            // non-empty check above keeps either builder from being null when concatenated.
            StringBuilder ping_keys = null;
            StringBuilder ips = null;
            for (Region e : Region.getRegions()) {
                if (ping_keys == null) {
                    ping_keys = new StringBuilder();
                } else {
                    ping_keys.append("_");
                }
                ping_keys.append(e.name);
                if (ips == null) {
                    ips = new StringBuilder();
                } else {
                    ips.append("_");
                }
                ips.append(e.getAddress());
            }
            // The final path is requestMatch/uuid/token/queues/names/addresses. sendRequest
            // returns before the server answers, so true here only means the request was handed
            // off.
            QueuepidClient.sendRequest("requestMatch/" + uuid + "/" + TokenAuth.getToken() + "/" + queue_string + "/" + ping_keys + "/" + ips);
            return true;
        } catch (IOException e) {
            LanleLioClient.popup("Could not request Match");
            return false;
        }
    }

    /**
     * enters asynchronously into the queues selected. Displays error messages if unable to send request. Returns false if no queue is selected or we are already in queue. if function returned true, you are assumed to be in queue afterwards, starting queue checks accordingly
     */
    public static boolean enterQueue(boolean[] queueSelection) {
        com.lanlelio.I.QueueEntryHook.beforeQueueEntry();
        // A selection with no true slot returns false before the idle check is reached; a
        // GameState that is not idle also returns false, and neither case sends anything.
        boolean someQueueSelected = false;
        for (boolean value : queueSelection) {
            if (value) {
                someQueueSelected = true;
                break;
            }
        }
        if (!someQueueSelected) {
            return false;
        }
        if (!com.lanlelio.O.GameState.isIdle()) {
            LanleLio.LOGGER.error("Tried to enter queue while already in queue");
            return false;
        }
        // Example: the selection [true, false, true] collects the keys of MatchMode.values()[0]
        // and [2], which the list overload joins as key0_key2.
        List<String> queues = new ArrayList<>();
        // Index i maps to MatchMode.values()[i], so a selected slot past the end of MatchMode.values() throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < queueSelection.length; i++) {
            if (queueSelection[i]) {
                queues.add(MatchMode.values()[i].getKey());
            }
        }
        // Queue polling starts only when the list overload returns true, that is, only once the
        // requestMatch send has been handed off.
        if (QueuepidClient.enterQueue(queues)) {
            startQueueChecks();
            return true;
        } else {
            return false;
        }

    }

    private static void startQueueChecks() {
        // Each tick only dispatches an async checkStatus and returns. Ticks therefore keep their
        // 3-second rate even when answers are slow, and several answers can be in flight at once;
        // each goes to handleQueueUpdate.
        Runnable queueCheck = () -> {
            LanleLio.LOGGER.info("Checking for in queue!");
            try {
                if (TokenAuth.hasToken()) {
                    QueuepidClient.sendAsync("checkStatus/" + LanleLioClient.myUUID() + "/" + TokenAuth.getToken(), QueuepidClient::handleQueueUpdate);
                } else {
                    LanleLio.LOGGER.error("Attempted to check status before authentication!");
                }
            } catch (IOException e) {
                LanleLio.LOGGER.error("Could connect to Queuepid to check if in queue");
            }
        };
        if (queueCheckExecutor != null && !queueCheckExecutor.isShutdown()) {
            // If a task is already running, cancel it
            queueCheckExecutor.shutdownNow();
        }

        queueCheckExecutor = Executors.newScheduledThreadPool(1);  // 1 thread for task scheduling

        // Schedule the queueCheck to run after 1 second, then every 3 seconds
        queueCheckExecutor.scheduleAtFixedRate(queueCheck, 1, 3, TimeUnit.SECONDS);
    }

    /**
     * handles update from checkStatus after being requested from enter queue.
     */
    private static void handleQueueUpdate(String response) {
        // Once GameState reports a match, answers from polls still in flight are ignored here
        // instead of building a second match.
        if (com.lanlelio.O.GameState.isInMatch()) {
            LanleLio.LOGGER.info("Skipped update check as already in match");
        } else {
            McQueuepidResponse mcQueuepidResponse = McQueuepidResponse.parse(response);
            if (mcQueuepidResponse.isSuccess()) {
                String uuid = LanleLioClient.myUUID();
                // A non-null mode in the answer is what marks a found match. The queue flags are
                // then all cleared, and the queue popup is checked against the server's flags only
                // while no match exists.
                boolean inMatch = mcQueuepidResponse.getMode() != null;
                boolean[] queueState;
                if (inMatch) {
                    queueState = new boolean[MatchMode.values().length];
                } else {
                    queueState = mcQueuepidResponse.getInQueue();
                    LanleLioClient.updateQueuePopupIfWrong(queueState);
                }
                LanleLio.queueStatus.setInQueue(queueState);
                if (inMatch) {
                    /**
                     * MATCH FASTPATH - FIND AND CONNECT TO A MATCH
                     * */
                    MatchMode queue = mcQueuepidResponse.getMode();
                    String player1 = mcQueuepidResponse.getPlayer1();
                    String player2 = mcQueuepidResponse.getPlayer2();
                    Integer p1Elo = mcQueuepidResponse.getElo1();
                    Integer p2Elo = mcQueuepidResponse.getElo2();
                    String matchCode = mcQueuepidResponse.getMatchCode();
                    String region = mcQueuepidResponse.getRegion();
                    // Found match for player against queue
                    if (queue == null || player1 == null || player2 == null || p1Elo == null || p2Elo == null || matchCode == null || region == null) {
                        LanleLio.LOGGER.error("Unable to join match! Match was found without all valid fields filled out! fields: {} {} {} {} {} {} {}, and json is: {}", queue, player1, player2, p1Elo, p2Elo, matchCode, region, response);
                    } else {
                        // Looks up the server's region name among the loaded regions. A name not
                        // loaded on this client stops the join with only a log entry, and the poll
                        // keeps running.
                        Region matchRegion = Region.byName(region);
                        if (matchRegion == null) {
                            LanleLio.LOGGER.error("Unable to join match! Unrecognized region {} with loaded regions {}", region, Region.getRegions());
                        } else {
                            TokenAuth.debug(queue.getDisplayName() + " Match Found in region " + region + "!");
                            // Only the client whose UUID equals the first listed player takes the
                            // template branch below. The other client goes straight to
                            // com.lanlelio.L.MatchConnectScreen.connect, so each side of a pairing runs exactly
                            // one of the two paths.
                            boolean needsServerTemplate = Objects.equals(mcQueuepidResponse.getPlayer1(), uuid);
                            // pvpMatch is assigned before either branch calls acceptMatch, which
                            // reads pvpMatch.matchCode to build its request. Moving the assignment later
                            // would make acceptMatch throw on a null match.
                            LanleLio.pvpMatch = new com.lanlelio.C.PvpMatch(queue, player1, player2, p1Elo, p2Elo, needsServerTemplate, matchCode, matchRegion, new com.lanlelio.C.GameSpeed(), new com.lanlelio.C.MatchOverlay(), new MatchStatisticsTracker(queue));
                            if (needsServerTemplate) {
                                // The whole template path is posted through
                                // class_310.method_1551().execute, so the accept call, the screen
                                // steps and the map load all run in that posted task.
                                class_310 client = class_310.method_1551();
                                class_310.method_1551().execute(() -> {
                                    // reuse the current screen if it already is the lobby screen
                                    class_437 original = class_310.method_1551().field_1755;
                                    class_437 lobbyScreen = original instanceof LobbyScreen ? original : new LobbyScreen();
                                    String mapName;
                                    // Example: a SWORD match loads SwordMap, and any mode without
                                    // a case here falls back to NethPotMap.
                                    switch(mcQueuepidResponse.getMode()) {
                                        case CRYSTAL -> mapName = "CrystalMap";
                                        case NETHPOT -> mapName = "NethPotMap";
                                        case SWORD -> mapName = "SwordMap";
                                        case AXE -> mapName = "AxeMap";
                                        case SMP -> mapName = "SMPMap";
                                        case UHC -> mapName = "UHCMap";
                                        default -> mapName = "NethPotMap";
                                    }
                                    // onMatchLocated and acceptMatch run before the loading screen
                                    // and the world load, so the accept request and the confirm
                                    // poll start while the map is still loading.
                                    LanleLioClient.onMatchLocated();
                                    QueuepidClient.acceptMatch();
                                    client.method_18099();
                                    client.method_29970(new MatchLoadingScreen(mcQueuepidResponse.getMode()));
                                    client.method_1483().method_4881();
                                    client.method_1483().method_4873(class_1109.method_4757(class_3417.field_14981, 1.0f, 1.0f));
                                    new com.lanlelio.M.MatchWorldLoader().method_41894(lobbyScreen, mapName);
                                });
                            } else {
                                // Here onMatchLocated and acceptMatch run on the callback's worker
                                // thread, and only the connection and sound calls are posted
                                // through class_310.method_1551().execute.
                                LanleLioClient.onMatchLocated();
                                QueuepidClient.acceptMatch();
                                class_310.method_1551().execute(() -> {
                                    com.lanlelio.L.MatchConnectScreen.connect(LanleLio.pvpMatch);
                                    class_310.method_1551().method_1483().method_4881();
                                    class_310.method_1551().method_1483().method_4873(class_1109.method_4757(class_3417.field_14981, 1.0f, 1.0f));
                                });
                            }
                        }
                    }
                }
            } else {
                // Read errors and server errors are only logged, and the next scheduled poll acts
                // as the retry. An invalid token or a ban clears the queue flags, and error kinds
                // not listed here change nothing.
                switch (mcQueuepidResponse.getError()) {
                    case FAILED_TO_READ -> {
                        LanleLio.LOGGER.error("Failed to read sent queue update, retrying unless last attempt... received data: {}", response);
                    }
                    case MCQUEUEPID_ERROR -> {
                        LanleLio.LOGGER.error("McQueuepid errored sending queue update, retrying unless last attempt...");
                    }
                    case INVALID_TOKEN -> {
                        LanleLio.LOGGER.error("Send queue update was blank due to invalid token");
                        LanleLioClient.popup("Your PVP Ranked token is invalid! Relaunch to get a new one", "Either it expired, or we restarted our servers:)");
                        clearQueueStatus();
                    }
                    case BANNED -> {
                        handleBan(mcQueuepidResponse);
                        clearQueueStatus();
                    }
                }
            }
        }
    }

    /**
     * asynchronously accept a match and prepare for handling of match.
     */
    public static void acceptMatch() {
        LanleLio.LOGGER.info("Accepting Match!");
        // Requires LanleLio.pvpMatch to be set. The accept request and the confirm polling start
        // together, so polling does not wait for the accept to arrive. After 4 failed accept
        // attempts the failure is only logged.
        sendWithAttempts("acceptMatch/" + LanleLioClient.myUUID() + "/" + TokenAuth.getToken() + "/" + LanleLio.pvpMatch.matchCode, 4);
        Runnable matchAccepted = () -> {
            LanleLio.LOGGER.info("Checking for match confirm!");
            try {
                QueuepidClient.sendAsync("checkStatus/" + LanleLioClient.myUUID() + "/" + TokenAuth.getToken(), QueuepidClient::handleMatchConfirm);
            } catch (IOException e) {
                LanleLio.LOGGER.error("Couldn't connect to Queuepid to check if match confirmed");
            }
        };
        // Any previous confirm poller is stopped first, so a second acceptMatch restarts the wait
        // instead of running two pollers.
        if (matchCheckExecutor != null && !matchCheckExecutor.isShutdown()) {
            matchCheckExecutor.shutdownNow();
        }

        matchCheckExecutor = Executors.newScheduledThreadPool(1);  // 1 thread for task scheduling
        // The first check comes after 1 second and then every 2 seconds; the flag is set right
        // after scheduling, ahead of that first delay.
        matchCheckExecutor.scheduleAtFixedRate(matchAccepted, 1, 2, TimeUnit.SECONDS);
        awaitingMatchConfirm = true;
    }

    /**
     * handles update from checkStatus while awaiting the match confirmation, stopping the checks once it is resolved.
     */
    private static void handleMatchConfirm(String response) {
        // A cleared flag stops the poller through this branch: every path below that clears the
        // flag without shutting the executor down depends on the next tick arriving here.
        if (!awaitingMatchConfirm) {
            LanleLio.LOGGER.info("No longer awaiting match confirm, stopping checks");
            if (!matchCheckExecutor.isShutdown()) {
                matchCheckExecutor.shutdownNow();
            }
            return;
        }
        // Leaving the match state also stops the checks, but without clearing
        // awaitingMatchConfirm; the next acceptMatch sets it to true again anyway.
        if (!com.lanlelio.O.GameState.isInMatch()) {
            LanleLio.LOGGER.error("Skipped match confirm check as not in match, stopping checks");
            if (!matchCheckExecutor.isShutdown()) {
                matchCheckExecutor.shutdownNow();
            }
        } else {
            McQueuepidResponse mcQueuepidResponse = McQueuepidResponse.parse(response);
            if (mcQueuepidResponse.isSuccess()) {
                // A successful answer has three outcomes. Confirmed ends the wait. No mode means
                // the server dropped the match, and the client is told it was canceled. A mode
                // without confirmation leaves the poll running for the next tick.
                boolean inMatch = mcQueuepidResponse.getMode() != null;
                if (mcQueuepidResponse.isConfirmed()) {
                    LanleLio.LOGGER.info("Match confirmed!");
                    awaitingMatchConfirm = false;
                    if (!matchCheckExecutor.isShutdown()) {
                        matchCheckExecutor.shutdownNow();
                    }
                } else if (!inMatch) {
                    awaitingMatchConfirm = false;
                    if (!matchCheckExecutor.isShutdown()) {
                        matchCheckExecutor.shutdownNow();
                    }
                    LanleLioClient.popup("Match Canceled");
                    LanleLioClient.matchCanceled();
                }
            } else {
                // Read errors and server errors only log and wait for the next tick. An invalid
                // token or a ban clears the flag and sends the client to the lobby, and the
                // following tick shuts the poller down through the first branch.
                switch (mcQueuepidResponse.getError()) {
                    case FAILED_TO_READ -> {
                        LanleLio.LOGGER.error("Failed to read sent match confirmation update, retrying unless last attempt... received data: {}", response);
                    }
                    case MCQUEUEPID_ERROR -> {
                        LanleLio.LOGGER.error("McQueuepid errored sending match confirmation update, retrying unless last attempt...");
                    }
                    case INVALID_TOKEN -> {
                        LanleLio.LOGGER.error("Sent match confirmation update was blank due to invalid token");
                        LanleLioClient.popup("Your PVP Ranked token is invalid! Relaunch to get a new one", "Either it expired, or we restarted our servers:)");
                        awaitingMatchConfirm = false;
                        returnToLobby();
                    }
                    case BANNED -> {
                        awaitingMatchConfirm = false;
                        returnToLobby();
                        handleBan(mcQueuepidResponse);
                    }
                }
            }
        }
    }

    /**
     * Runs the ban hook and marks the server status as banned on the calling thread. It then posts
     * the ban screen through class_310.method_1551().execute, opening a class_419 built from a new
     * LobbyScreen, a title key and the assembled body.
     */
    private static void handleBan(McQueuepidResponse response) {
        com.lanlelio.G.BanHook.onBanned();
        com.lanlelio.K.ServerStatus.markBanned();
        class_5250 banText;
        // getBanSeconds picks the text: null gives the unknown-length body, -1 gives the
        // indefinite body, and any other value gives a before, duration, after sequence.
        if (response.getBanSeconds() == null) {
            banText = class_2561.method_43471("lanlelio.ban.body.unknown");
        } else if (response.getBanSeconds() == -1L) {
            banText = class_2561.method_43471("lanlelio.ban.body.indefinite");
        } else {
            banText = class_2561.method_43471("lanlelio.ban.body.beforeduration").method_27661();
            // Seconds are turned into milliseconds for formatDuration, so a 90-second ban is
            // passed as 90000.
            banText.method_10852(com.lanlelio.A.A.ClientUtils.formatDuration(response.getBanSeconds() * 1000L));
            banText.method_10852(class_2561.method_43471("lanlelio.ban.body.afterduration"));
        }
        // The final body is the start text followed by whichever ban text was chosen above.
        class_5250 body = class_2561.method_43471("lanlelio.ban.body.start").method_27661();
        body.method_10852(banText);
        class_310.method_1551().execute(() -> {
            class_310.method_1551().method_1507(new class_419(new LobbyScreen(), class_2561.method_43471("lanlelio.ban.youarebanned"), body));
        });
    }

    /**
     * Posts the screen change through class_310.method_1551().execute, so it does not run on the
     * poll thread that calls this.
     */
    private static void returnToLobby() {
        class_310.method_1551().execute(() -> class_310.method_1551().method_18096(new LobbyScreen()));
    }

    public static void reportMatchResult(@Nullable String winner_uuid) {
        // The score is 0 if the winner matches pvpMatch.opponentUuid(), 1 if it matches ownUuid(), and otherwise
        // 0.5, including for a null winner. opponentUuid() is tested first. The double is concatenated as
        // "0.0", "1.0" or "0.5".
        double my_score = .5;
        // Reads LanleLio.pvpMatch without a null check, so a result can only be reported while a
        // match object is set.
        if (Objects.equals(winner_uuid, LanleLio.pvpMatch.opponentUuid())) {
            LanleLio.LOGGER.info("I lost");
            my_score = 0;
        } else if (Objects.equals(winner_uuid, LanleLio.pvpMatch.ownUuid())) {
            LanleLio.LOGGER.info("I won");
            my_score = 1;
        } else if (winner_uuid != null) {
            LanleLio.LOGGER.error("UUID {} didn't match either player ({} or {}), sending tie", winner_uuid, LanleLio.pvpMatch.rawPlayerAUuid, LanleLio.pvpMatch.rawPlayerBUuid);
        }
        // Example: a win for this client in match m sends reportMatchResult/uuid/token/m/1.0.
        String request = "reportMatchResult/" + LanleLioClient.myUUID() + "/" + TokenAuth.getToken() + "/" + LanleLio.pvpMatch.matchCode + "/" + my_score;
        LanleLio.LOGGER.info("Sending match result");
        // The first GET that does not throw counts as reported, whatever the body says; the profile
        // is then asked for again, so the rank update gets the SR the result gave. The failure log
        // appears only after 5 throwing attempts.
        QueuepidClient.sendWithRetry(request, 5, response -> {
            refreshPlayerProfile();
            return ResponseAction.DONE_SUCCESS;
        }, () -> {
            LanleLio.LOGGER.error("Failed to send match result!");
        });
    }

    /**
     * Sends one cancelRequest for a single mode. onQueueExited runs whenever an answer arrives,
     * whatever it says, and a failed request is only logged by sendAsync.
     */
    private static void cancelQueue(MatchMode queue) {
        try {
            String uuid = LanleLioClient.myUUID();
            String queue_name = queue.getKey();
            QueuepidClient.sendAsync("cancelRequest/" + uuid + "/" + TokenAuth.getToken() + "/" + queue_name, QueuepidClient::onQueueExited);

        } catch (IOException e) {
            LanleLioClient.popup("Could not send Exit Queue Message");
        }
    }

    /**
     * Sends one cancel request per MatchMode constant, so onQueueExited can run once for each queue that
     * gets a response.
     */
    public static void cancelAllQueues() {
        for (MatchMode q : MatchMode.values()) {
            cancelQueue(q);
        }
    }

    /**
     * Ignores the body. Because cancelAllQueues can trigger it once per mode,
     * GameState.onQueueExited and exitQueueClientSide may run several times in a row for one exit.
     */
    public static void onQueueExited(String ignored) {
        com.lanlelio.O.GameState.onQueueExited();
        LanleLioClient.exitQueueClientSide();
    }


    /**
     * Outcome that a response handler reports to the send loops. DONE_SUCCESS ends them as
     * resolved. DONE_FAIL ends them as failed, so sendWithRetry runs onFail and sendUntilResolved
     * returns false. TRY_AGAIN spends the current attempt and sends again if any attempts remain.
     */
    @Environment(EnvType.CLIENT)
    public enum ResponseAction {
        DONE_SUCCESS,
        DONE_FAIL,
        TRY_AGAIN
    }
}
