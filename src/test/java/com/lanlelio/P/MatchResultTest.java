/*
 * Checks MatchResult.fromStatus: 1 and 2 give VICTORY, 0 and 3 give DEFEAT, 0.5 gives DRAW and -1
 * gives NONE.
 */
package com.lanlelio.P;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MatchResultTest {
    @Test
    void everyMatchStatusMapsToItsResult() {
        assertEquals(MatchResult.VICTORY, MatchResult.fromStatus(1));
        assertEquals(MatchResult.VICTORY, MatchResult.fromStatus(2), "the opponent forfeited");
        assertEquals(MatchResult.DEFEAT, MatchResult.fromStatus(0));
        assertEquals(MatchResult.DEFEAT, MatchResult.fromStatus(3), "this player forfeited");
        assertEquals(MatchResult.DRAW, MatchResult.fromStatus(.5));
        assertEquals(MatchResult.NONE, MatchResult.fromStatus(-1), "the match has no result yet");
    }
}
