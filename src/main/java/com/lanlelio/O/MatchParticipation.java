/*
 * Lets this client drop out of its current match through one shared instance: it logs the match
 * code, ends any replay recording and clears the client's match reference.
 */
package com.lanlelio.O;

import com.lanlelio.LanleLio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The client's part in the current match.
 */
@Environment(EnvType.CLIENT)
public class MatchParticipation {
    public static final MatchParticipation INSTANCE = new MatchParticipation();

    /**
     * Gives the match up on this client: the match is dropped, so nothing reconnects to it. The host's
     * match server forfeits a player who stays away.
     */
    public void abandon() {
        // The match code is read only when pvpMatch is set, so this line also works with no match.
        LanleLio.LOGGER.info("Leaving match {}", LanleLio.pvpMatch == null ? null : LanleLio.pvpMatch.matchCode);
        com.lanlelio.P.B.ReplayCapture.stopCapture();
        LanleLio.pvpMatch = null;
    }
}
