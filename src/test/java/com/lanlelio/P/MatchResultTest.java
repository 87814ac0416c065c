package com.lanlelio.P;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MatchResultTest {
    @Test
    void everyMatchStatusMapsToItsResult() {
        assertEquals(D.VICTORY, D.ā(1));
        assertEquals(D.VICTORY, D.ā(2), "the opponent forfeited");
        assertEquals(D.DEFEAT, D.ā(0));
        assertEquals(D.DEFEAT, D.ā(3), "this player forfeited");
        assertEquals(D.DRAW, D.ā(.5));
        assertEquals(D.NONE, D.ā(-1), "the match has no result yet");
    }
}
