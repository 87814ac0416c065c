/*
 * A static no-op: each call returns at once, reading and changing no state.
 */
package com.lanlelio.I;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Called before each queue entry. Its callers give it no other duty, so it does nothing here.
 */
@Environment(EnvType.CLIENT)
public class QueueEntryHook {
    public static void beforeQueueEntry() {
    }
}
