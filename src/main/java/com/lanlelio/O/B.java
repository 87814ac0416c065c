package com.lanlelio.O;

/**
 * The ranked match modes. The order is part of the replay file format (a replay stores the ordinal) and of
 * the queue flags the matchmaking server sends.
 */
public enum B {
    CRYSTAL("crystal", "Crystal"),
    NETHPOT("nethpot", "NethPot"),
    SWORD("sword", "Sword"),
    AXE("axe", "Axe"),
    SMP("smp", "SMP"),
    UHC("uhc", "UHC");

    private final String key;
    private final String displayName;

    B(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    /** The lowercase key: queue name, kit name and texture prefix. */
    public String Ą() {
        return this.key;
    }

    /** The name shown to the player. */
    public String ć() {
        return this.displayName;
    }
}
