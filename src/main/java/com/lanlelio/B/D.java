package com.lanlelio.B;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlelio.O.B;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * One checkStatus answer of the matchmaking server: {"success", "error", "banSeconds", "profile",
 * "queues": [mode ids], "match": {"mode", "player1", "player2", "elo1", "elo2", "code", "region",
 * "confirmed"}}. An answer that cannot be read counts as FAILED_TO_READ.
 */
@Environment(EnvType.CLIENT)
public class D {
    private boolean success;
    private ErrorKind error;
    private Long banSeconds;
    private JsonObject profile;
    private final boolean[] inQueue = new boolean[B.values().length];
    private B mode;
    private String player1;
    private String player2;
    private Integer elo1;
    private Integer elo2;
    private String matchCode;
    private String region;
    private boolean confirmed;

    public static D ā(String json) {
        D response = new D();
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            response.success = o.get("success").getAsBoolean();
            if (!response.success) {
                response.error = ErrorKind.valueOf(o.get("error").getAsString());
                response.banSeconds = o.has("banSeconds") && !o.get("banSeconds").isJsonNull() ? o.get("banSeconds").getAsLong() : null;
                return response;
            }
            response.profile = o.getAsJsonObject("profile");
            for (JsonElement queue : o.getAsJsonArray("queues")) {
                for (B b : B.values()) {
                    if (b.Ą().equals(queue.getAsString())) {
                        response.inQueue[b.ordinal()] = true;
                    }
                }
            }
            if (o.has("match")) {
                JsonObject match = o.getAsJsonObject("match");
                for (B b : B.values()) {
                    if (b.Ą().equals(match.get("mode").getAsString())) {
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
            response = new D();
            response.error = ErrorKind.FAILED_TO_READ;
        }
        return response;
    }

    /** Whether the server answered with the player's status. */
    public boolean ė() {
        return success;
    }

    /** What went wrong when not successful. */
    public ErrorKind Ċ() {
        return error;
    }

    /** The profile payload, for D.A. */
    public JsonObject ē() {
        return profile;
    }

    /** One flag per B ordinal: whether the player waits in that queue. */
    public boolean[] ď() {
        return inQueue;
    }

    /** The match's mode, or null when not in a match. */
    public B Ę() {
        return mode;
    }

    /** The first player, who hosts the match. */
    public String ā() {
        return player1;
    }

    public String Đ() {
        return player2;
    }

    public Integer ĉ() {
        return elo1;
    }

    public Integer ċ() {
        return elo2;
    }

    public String Ĕ() {
        return matchCode;
    }

    /** The region's name, a key of the getWssList answer. */
    public String ă() {
        return region;
    }

    /** Whether both players accepted the match. */
    public boolean Č() {
        return confirmed;
    }

    /** Ban length in seconds: null unknown, -1 for good. */
    public Long ĕ() {
        return banSeconds;
    }

    @Environment(EnvType.CLIENT)
    public enum ErrorKind {
        FAILED_TO_READ,
        MCQUEUEPID_ERROR,
        INVALID_TOKEN,
        BANNED
    }
}
