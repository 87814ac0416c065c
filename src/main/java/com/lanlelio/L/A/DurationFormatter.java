/*
 * Integer division drops leftover milliseconds, so 59999 ms gives "0:59". Minutes never roll into
 * hours: 3600000 ms gives "60:00".
 */
package com.lanlelio.L.A;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Match duration text for the replay list.
 */
@Environment(EnvType.CLIENT)
public class DurationFormatter {
    /** The duration as minutes and seconds, e.g. 95000 ms gives "1:35". */
    public static String formatMinutesSeconds(long durationMs) {
        long seconds = durationMs / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
