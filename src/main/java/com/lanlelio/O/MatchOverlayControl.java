package com.lanlelio.O;

/**
 * The match's overlay and hand poses as a match holds it (C.MatchOverlay on the client); pvpMatch.getOverlay().
 */
public interface MatchOverlayControl {
}
