/*
 * Turns the matchmaking server's status JSON into a plain holder in one pass. parse reads success
 * first; on failure it keeps only the error kind and the ban length. On success it reads the
 * profile, marks each listed queue by mode ordinal and, when a match object is present, reads its
 * mode, players, ratings, code, region and confirmation. Any RuntimeException while reading
 * discards everything read so far and yields a fresh instance carrying FAILED_TO_READ, so callers
 * never get a half-filled response.
 */
package com.lanlelio.B;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlelio.O.MatchMode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * One checkStatus answer of the matchmaking server: {"success", "error", "banSeconds", "profile",
 * "queues": [mode ids], "match": {"mode", "player1", "player2", "elo1", "elo2", "code", "region",
 * "confirmed"}}. An answer that cannot be read counts as FAILED_TO_READ.
 */
@Environment(EnvType.CLIENT)
public class McQueuepidResponse {
    /**
     * False unless the answer was read and said true; a FAILED_TO_READ result also leaves it
     * false.
     */
    private boolean success;
    private ErrorKind error;
    private Long banSeconds;
    private JsonObject profile;
    /**
     * Sized by the mode count so each ordinal has a slot; queue ids that match no mode are
     * ignored.
     */
    private final boolean[] inQueue = new boolean[MatchMode.values().length];
    private MatchMode mode;
    private String player1;
    private String player2;
    private Integer elo1;
    private Integer elo2;
    private String matchCode;
    private String region;
    private boolean confirmed;

    public static McQueuepidResponse parse(String json) {
        McQueuepidResponse response = new McQueuepidResponse();
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            response.success = root.get("success").getAsBoolean();
            if (!response.success) {
                // An error name outside ErrorKind makes valueOf throw, and the catch below turns
                // that into FAILED_TO_READ.
                response.error = ErrorKind.valueOf(root.get("error").getAsString());
                // An absent banSeconds and a JSON-null one both leave the field null.
                response.banSeconds = root.has("banSeconds") && !root.get("banSeconds").isJsonNull() ? root.get("banSeconds").getAsLong() : null;
                return response;
            }
            response.profile = root.getAsJsonObject("profile");
            for (JsonElement queue : root.getAsJsonArray("queues")) {
                for (MatchMode b : MatchMode.values()) {
                    // Each queue id is compared with every MatchMode key, so all modes sharing an
                    // equal key would be marked.
                    if (b.getKey().equals(queue.getAsString())) {
                        response.inQueue[b.ordinal()] = true;
                    }
                }
            }
            // Without a match object, mode stays null and the match fields keep their defaults:
            // nulls, and false for confirmed.
            if (root.has("match")) {
                JsonObject match = root.getAsJsonObject("match");
                for (MatchMode b : MatchMode.values()) {
                    // A mode id that matches no MatchMode leaves mode null, while the other match
                    // fields are still read.
                    if (b.getKey().equals(match.get("mode").getAsString())) {
                        response.mode = b;
                    }
                }
                response.player1 = match.get("player1").getAsString();
                response.player2 = match.get("player2").getAsString();
                response.elo1 = match.get("elo1").getAsInt();
                response.elo2 = match.get("elo2").getAsInt();
                response.matchCode = match.get("code").getAsString();
                response.region = match.get("region").getAsString();
                response.confirmed = match.get("confirmed").getAsBoolean();
            }
        } catch (RuntimeException e) {
            // A new instance replaces the partly filled one, dropping any fields already set.
            response = new McQueuepidResponse();
            response.error = ErrorKind.FAILED_TO_READ;
        }
        return response;
    }

    /** Whether the server answered with the player's status. */
    public boolean isSuccess() {
        return success;
    }

    /** What went wrong when not successful. */
    public ErrorKind getError() {
        return error;
    }

    /** The profile payload, for PlayerProfile. */
    public JsonObject getProfile() {
        return profile;
    }

    /** One flag per MatchMode ordinal: whether the player waits in that queue. */
    public boolean[] getInQueue() {
        return inQueue;
    }

    /** The match's mode, or null when not in a match. */
    public MatchMode getMode() {
        return mode;
    }

    /** The first player, who hosts the match. */
    public String getPlayer1() {
        return player1;
    }

    public String getPlayer2() {
        return player2;
    }

    /**
     * player1's rating, read only when a match is present and null otherwise.
     */
    public Integer getElo1() {
        return elo1;
    }

    /**
     * player2's rating, null when there is no match.
     */
    public Integer getElo2() {
        return elo2;
    }

    /**
     * The match's code from the answer, null when there is no match.
     */
    public String getMatchCode() {
        return matchCode;
    }

    /** The region's name, a key of the getWssList answer. */
    public String getRegion() {
        return region;
    }

    /** Whether both players accepted the match. */
    public boolean isConfirmed() {
        return confirmed;
    }

    /** Ban length in seconds: null unknown, -1 for good. */
    public Long getBanSeconds() {
        return banSeconds;
    }

    /**
     * Any constant can arrive by name in the error field; FAILED_TO_READ is also set here when the
     * answer cannot be read.
     */
    @Environment(EnvType.CLIENT)
    public enum ErrorKind {
        FAILED_TO_READ,
        MCQUEUEPID_ERROR,
        INVALID_TOKEN,
        BANNED
    }
}
