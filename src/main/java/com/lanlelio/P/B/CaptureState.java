/*
 * Lifecycle of one replay recording; ReplayCapture only moves it forward from RUNNING to DONE,
 * sometimes through SAVE_AFTER_TICK.
 */
package com.lanlelio.P.B;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Capture state of a recording (ReplayCapture): running, saving once the current tick is over, or saved.
 */
@Environment(EnvType.CLIENT)
public enum CaptureState {
    RUNNING,
    SAVE_AFTER_TICK,
    DONE
}
