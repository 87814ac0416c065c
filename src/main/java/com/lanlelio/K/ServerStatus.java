/*
 * One volatile field holds the latest report, UNKNOWN until a mark method runs. Each mark
 * overwrites it outright, so the last call wins whatever the order.
 */
package com.lanlelio.K;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * What the client last learnt of the matchmaking server. Its callers only report to it; nothing
 * in the mod reads it back yet.
 */
@Environment(EnvType.CLIENT)
public class ServerStatus {
    /**
     * Volatile, so a write from one thread is seen by reads on another without locking.
     */
    public static volatile Status status = Status.UNKNOWN;

    /** The server could not be reached or its regions not loaded. */
    public static void markUnreachable() {
        status = Status.UNREACHABLE;
    }

    /** The player's profile came. */
    public static void markOnline() {
        status = Status.ONLINE;
    }

    /** The player is banned. */
    public static void markBanned() {
        status = Status.BANNED;
    }

    @Environment(EnvType.CLIENT)
    public enum Status {
        UNKNOWN,
        UNREACHABLE,
        ONLINE,
        BANNED
    }
}
