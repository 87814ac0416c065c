package com.lanlelio.D;

import com.google.gson.JsonObject;
import com.lanlelio.O.B;

/**
 * The player's profile from the matchmaking server: SR per mode and overall.
 */
public class A {
    /** SR per B ordinal. */
    public final int[] ā = new int[B.values().length];
    private final int overall;

    /** Reads {"sr": {modeId: SR, ...}, "overall": SR}. */
    public A(JsonObject profile) {
        JsonObject sr = profile.getAsJsonObject("sr");
        for (B mode : B.values()) {
            ā[mode.ordinal()] = sr.get(mode.Ą()).getAsInt();
        }
        this.overall = profile.get("overall").getAsInt();
    }

    /** The overall SR. */
    public int ā() {
        return overall;
    }

    public int ā(B mode) {
        return ā[mode.ordinal()];
    }
}
