package com.lanlelio.F;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class RankTierTest {
    @Test
    void aTierKeepsOneIconBetweenItsFloorAndTheNextTierStart() {
        assertSame(B.Ă(1000), B.Ă(1999), "the rank screen compares icons with ==");
        assertNotSame(B.Ă(999), B.Ă(1000));
        assertEquals(1000, B.ā(1534));
        assertEquals(2000, B.ă(1534));
        assertEquals(1000, B.ă(-50), "SR below zero stays in the lowest tier");
        assertSame(B.ă, B.Ă(-50));
    }

    @Test
    void theTopTierHasNoNextTier() {
        assertSame(B.Ă(2000), B.Ă(5000));
        assertEquals(Integer.MAX_VALUE, B.ă(5000));
        assertEquals(2000, B.ā(5000));
    }
}
