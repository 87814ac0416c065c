/*
 * Lists the ranked modes, each with a lowercase key and a display name, and derives each mode's
 * resource locations from its key or its enum name. The statistics lists are the same full sets
 * for every mode.
 */
package com.lanlelio.O;

/**
 * The ranked match modes. The order is part of the replay file format (a replay stores the ordinal) and of
 * the queue flags the matchmaking server sends.
 */
public enum MatchMode {
    /**
     * The ordinals run from CRYSTAL at 0 to UHC at 5, and replays and queue flags hold them, so
     * inserting or reordering constants changes what stored values mean.
     */
    CRYSTAL("crystal", "Crystal"),
    NETHPOT("nethpot", "NethPot"),
    SWORD("sword", "Sword"),
    AXE("axe", "Axe"),
    SMP("smp", "SMP"),
    UHC("uhc", "UHC");

    private final String key;
    private final String displayName;
    /** The background of the replay loading screens of this mode (the same image its match loading screen shows). */
    public final net.minecraft.class_2960 loadingScreenTexture;

    MatchMode(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
        // Built once per mode: SWORD, for example, gives textures/gui/swordloadingscreen.png under
        // lanlelio.
        this.loadingScreenTexture = new net.minecraft.class_2960("lanlelio", "textures/gui/" + key + "loadingscreen.png");
    }

    /** The lowercase key: queue name, kit name and texture prefix. */
    public String getKey() {
        return this.key;
    }

    /** The name shown to the player. */
    public String getDisplayName() {
        return this.displayName;
    }

    /** The statistics shown for a match of this mode, in order; the first two are the players' names. */
    public final java.util.List<com.lanlelio.P.C.StatisticType> statistics = java.util.List.of(com.lanlelio.P.C.StatisticType.values());
    /** The statistics worked out from those. */
    public final java.util.List<com.lanlelio.P.C.DerivedStatisticType> derivedStatistics = java.util.List.of(com.lanlelio.P.C.DerivedStatisticType.values());
    /** Where the grey copy of getLoadingScreenTexture() is registered at start-up (L.A.TextureFilters.applyFilters). */
    public final net.minecraft.class_2960 grayscaleTexture = new net.minecraft.class_2960("lanlelio", "grayscale/" + name().toLowerCase(java.util.Locale.ROOT));

    /** The mode's colour image (2560x1440): the one its loading screens show. */
    public net.minecraft.class_2960 getLoadingScreenTexture() {
        return this.loadingScreenTexture;
    }

    /** The mode whose background the replay browser shows for Pinned and All: the first mode (no other rule is given). */
    public static MatchMode defaultMode() {
        // values() is in declaration order, so this is CRYSTAL.
        return values()[0];
    }

    /** The mode's place in values() order, which is its box slot on the profile screen; -1 for none. */
    public static int indexOf(MatchMode mode) {
        // values() is searched with equals, so UHC gives 5, and null matches nothing and gives -1.
        return java.util.Arrays.asList(values()).indexOf(mode);
    }

    /** The image of the mode's card on the ranked screen. */
    public net.minecraft.class_2960 getCardTexture() {
        // Built anew on each call from the key: AXE, for example, gives
        // textures/gui/mainscreen/axe.png.
        return new net.minecraft.class_2960("lanlelio", "textures/gui/mainscreen/" + this.key + ".png");
    }
}
