/*
 * Reads a profile JSON object once, in the constructor, into a per-mode SR array and an overall
 * SR; neither changes after that.
 */
package com.lanlelio.D;

import com.google.gson.JsonObject;
import com.lanlelio.O.MatchMode;

/**
 * The player's profile from the matchmaking server: SR per mode and overall.
 */
public class PlayerProfile {
    /** SR per MatchMode ordinal. */
    public final int[] srByMode = new int[MatchMode.values().length];
    private final int overall;

    /** Reads {"sr": {modeId: SR, ...}, "overall": SR}. */
    public PlayerProfile(JsonObject profile) {
        JsonObject sr = profile.getAsJsonObject("sr");
        for (MatchMode mode : MatchMode.values()) {
            // Every mode's key must be present under "sr", and its value is read as an int.
            srByMode[mode.ordinal()] = sr.get(mode.getKey()).getAsInt();
        }
        this.overall = profile.get("overall").getAsInt();
    }

    /** The overall SR. */
    public int getOverallSR() {
        return overall;
    }

    public int getSR(MatchMode mode) {
        // Indexed by ordinal, matching the array the constructor fills.
        return srByMode[mode.ordinal()];
    }
}
