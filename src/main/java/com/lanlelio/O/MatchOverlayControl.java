package com.lanlelio.O;

/**
 * The match's overlay and hand poses as a match holds it (C.E on the client); pvpMatch.Č().
 */
public interface MatchOverlayControl {
}
