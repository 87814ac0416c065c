// Stand-in for Minecraft's AbstractClientPlayerEntity (host stand-in, not the host).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    public final class_638 field_17892;
    private class_640 playerListEntry;

    public class_742(class_638 world, GameProfile profile) {
        super(world, profile);
        this.field_17892 = world;
    }

    /** The player's list entry, made on first use when the host has none for it. */
    public class_640 method_3123() {
        if (this.playerListEntry == null) {
            // Never null here, unlike Minecraft's, which gives null when the network handler lists
            // no entry for the player.
            this.playerListEntry = new class_640(this.method_7334(), false);
        }
        return this.playerListEntry;
    }
}
