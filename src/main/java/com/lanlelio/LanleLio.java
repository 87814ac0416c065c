package com.lanlelio;

import com.lanlelio.O.E;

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
    public static final Logger POGGER = LoggerFactory.getLogger(MOD_ID);
    public static final class_2960 HIT_SOUND_ID = new class_2960(MOD_ID, "hit");
    public static final class_3414 HIT_SOUND_EVENT = class_3414.method_47908(HIT_SOUND_ID);
    /** Where the client is: idle, queueing, in a match or in a replay. */
    public static volatile E gameState = E.IDLE;
    /** Hides names on the mod's screens when set (Settings: Streamer Mode). */
    public static boolean streamerMode = false;

    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41172, HIT_SOUND_ID, HIT_SOUND_EVENT);
        POGGER.info("LanleLio initialized");
    }
}
