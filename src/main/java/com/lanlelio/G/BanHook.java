/*
 * A static no-op: each call returns at once, reading and changing no state, so callers may call it
 * at any time.
 */
package com.lanlelio.G;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Called when the matchmaking server reports a ban. Its caller gives it no other duty, so it does
 * nothing here.
 */
@Environment(EnvType.CLIENT)
public class BanHook {
    public static void onBanned() {
    }
}
