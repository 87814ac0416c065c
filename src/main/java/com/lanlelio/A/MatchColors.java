/*
 * Holds the ARGB colour constants that the match screens and the HUD share, so each side of a
 * score is drawn in the same colour everywhere.
 */
package com.lanlelio.A;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * ARGB colours shared by the match screens. YOUR_COLOR is the local player's side (the left count on the HUD,
 * the first score, the victory label) and THEIR_COLOR the opponent's, matching the blue and red of the HUD's
 * round counts.
 */
@Environment(EnvType.CLIENT)
public class MatchColors {
    /**
     * An alpha byte of 0xFF makes both side colours fully opaque.
     */
    public static final int YOUR_COLOR = 0xFF6F6FFF;
    public static final int THEIR_COLOR = 0xFFFF6F6F;
    /**
     * Transparent white: the end a white gradient fades to.
     */
    public static final int TRANSPARENT_WHITE = 0x00FFFFFF;
}
