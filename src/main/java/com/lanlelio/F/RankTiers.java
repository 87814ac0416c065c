/*
 * Maps SR to one of three tiers of 1000 SR each, with one icon per tier. tier is the only place
 * that clamps, and iconForSr, tierStart and nextTierStart all build on it. iconForMode and
 * overallIcon pass the player's current SR to iconForSr.
 */
package com.lanlelio.F;

import com.lanlelio.LanleLio;

import net.minecraft.class_2960;

/**
 * Rank tiers from SR. The code names three rank icons and no thresholds, so the plainest rule is
 * kept: one tier per 1000 SR, RANK1_ICON below 1000, RANK2_ICON from 1000, RANK3_ICON from 2000 up. Each tier has one icon
 * instance, so icons can be compared with == to tell a tier change.
 */
public class RankTiers {
    public static final class_2960 RANK1_ICON = new class_2960("lanlelio", "textures/gui/ranks/rank1.png");
    public static final class_2960 RANK2_ICON = new class_2960("lanlelio", "textures/gui/ranks/rank2.png");
    public static final class_2960 RANK3_ICON = new class_2960("lanlelio", "textures/gui/ranks/rank3.png");

    private static final int TIER_WIDTH = 1000;
    private static final class_2960[] ICONS = {RANK1_ICON, RANK2_ICON, RANK3_ICON};

    private static int tier(int sr) {
        // floorDiv keeps negative SR below zero before the clamp: -500 gives -1, then 0; 2500
        // gives 2; 5000 gives 5, clamped to 2.
        return Math.max(0, Math.min(ICONS.length - 1, Math.floorDiv(sr, TIER_WIDTH)));
    }

    /**
     * The icon of the tier sr falls in.
     */
    public static class_2960 iconForSr(int sr) {
        return ICONS[tier(sr)];
    }

    /**
     * The SR where the tier above sr's starts, or Integer.MAX_VALUE in the top tier.
     */
    public static int nextTierStart(int sr) {
        int tier = tier(sr);
        // e.g. 1500 gives 2000, while 2500 is in the top tier and gives MAX_VALUE.
        return tier == ICONS.length - 1 ? Integer.MAX_VALUE : (tier + 1) * TIER_WIDTH;
    }

    /**
     * The lowest SR of sr's tier.
     */
    public static int tierStart(int sr) {
        // Based on the clamped tier, so 5000 gives 2000 and -500 gives 0.
        return tier(sr) * TIER_WIDTH;
    }

    /**
     * The icon for the player's SR in the mode.
     */
    public static class_2960 iconForMode(com.lanlelio.O.MatchMode mode) {
        // Uses the SR that LanleLio keeps for the mode.
        return iconForSr(LanleLio.getSR(mode));
    }

    /**
     * The icon for the player's overall SR; the lowest tier while the profile has not come.
     */
    public static class_2960 overallIcon() {
        return iconForSr(LanleLio.playerProfile == null ? 0 : LanleLio.playerProfile.getOverallSR());
    }
}
