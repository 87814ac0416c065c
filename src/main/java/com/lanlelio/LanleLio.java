/*
 * Sets up the mod's shared side: it registers the hit sound and the delete item in the game's
 * registries, loads the replay settings, and holds the static state the rest of the mod reads and
 * writes (game state, profile, queue flags, current match). Hosting is judged by LanleLioClient's
 * match server reference, and SR lookups give 0 until the profile has come.
 */
package com.lanlelio;

import com.lanlelio.O.GameState;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's main entry point. Holds the state shared by the client and the hosted match server.
 */
public class LanleLio implements ModInitializer {
    public static final String MOD_ID = "lanlelio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final class_2960 HIT_SOUND_ID = new class_2960(MOD_ID, "hit");
    public static final class_3414 HIT_SOUND_EVENT = class_3414.method_47908(HIT_SOUND_ID);
    /** Where the client is: idle, queueing, in a match or in a replay. */
    public static volatile GameState gameState = GameState.IDLE;
    /** Hides names on the mod's screens when set (Settings: Streamer Mode). */
    public static boolean streamerMode = false;
    /** Replay settings (pinned replays, storage limit, max replays), loaded at start-up. */
    public static final com.lanlelio.S.ReplayConfig CONFIG = new com.lanlelio.S.ReplayConfig();
    /** The player's profile from the matchmaking server; null until it came. */
    public static volatile com.lanlelio.D.PlayerProfile playerProfile;
    /** The queues the matchmaking server last reported the player in. */
    public static final QueueStatus queueStatus = new QueueStatus();
    /** The match the client plays; null outside a match. */
    public static volatile com.lanlelio.C.PvpMatch pvpMatch;

    /** Whether this client runs a match's server now (as its host). */
    public static boolean isHostingMatchNow() {
        return LanleLioClient.matchServer != null;
    }

    /** The player's SR in the mode, 0 while the profile has not come. */
    public static int getSR(com.lanlelio.O.MatchMode mode) {
        // The volatile field is read once into a local, so a profile cleared between the null
        // check and the call cannot cause a NullPointerException.
        com.lanlelio.D.PlayerProfile profile = playerProfile;
        return profile == null ? 0 : profile.getSR(mode);
    }

    /** One flag per MatchMode ordinal: whether the player waits in that queue. */
    public static class QueueStatus {
        /**
         * Sized by the number of modes, so flag i belongs to the mode with ordinal i; all flags
         * start false.
         */
        private volatile boolean[] inQueue = new boolean[com.lanlelio.O.MatchMode.values().length];

        public void setInQueue(boolean[] flags) {
            // Stores a copy and replaces the whole array reference, so later edits to the caller's
            // array don't leak in and readers on other threads see one complete set of flags.
            this.inQueue = flags.clone();
        }

        public boolean[] inQueue() {
            return this.inQueue.clone();
        }
    }

    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41172, HIT_SOUND_ID, HIT_SOUND_EVENT);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "delete"), com.lanlelio.H.DeleteItem.DELETE);
        // The settings load after both registrations, and the log line is written only if the load
        // returns without throwing.
        CONFIG.load();
        LOGGER.info("LanleLio initialized");
    }
}
