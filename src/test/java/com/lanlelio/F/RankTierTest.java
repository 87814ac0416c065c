/*
 * Checks how RankTiers maps SR to tiers. Within one tier, iconForSr must return the very same icon
 * object, because callers compare icons by identity; tierStart and nextTierStart give the floor of
 * the current tier and of the next one.
 */
package com.lanlelio.F;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class RankTierTest {
    @Test
    void aTierKeepsOneIconBetweenItsFloorAndTheNextTierStart() {
        assertSame(RankTiers.iconForSr(1000), RankTiers.iconForSr(1999), "the rank screen compares icons with ==");
        assertNotSame(RankTiers.iconForSr(999), RankTiers.iconForSr(1000));
        assertEquals(1000, RankTiers.tierStart(1534));
        assertEquals(2000, RankTiers.nextTierStart(1534));
        assertEquals(1000, RankTiers.nextTierStart(-50), "SR below zero stays in the lowest tier");
        assertSame(RankTiers.RANK1_ICON, RankTiers.iconForSr(-50));
    }

    @Test
    void theTopTierHasNoNextTier() {
        assertSame(RankTiers.iconForSr(2000), RankTiers.iconForSr(5000));
        // When no tier lies above, nextTierStart reports Integer.MAX_VALUE, while tierStart(5000)
        // still gives the 2000 floor.
        assertEquals(Integer.MAX_VALUE, RankTiers.nextTierStart(5000));
        assertEquals(2000, RankTiers.tierStart(5000));
    }
}
