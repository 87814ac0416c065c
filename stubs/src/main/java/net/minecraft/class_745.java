// Stand-in for Minecraft's OtherClientPlayerEntity (host stand-in, not the host): another player in the
// client's world, placed by the server's packets.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_745 extends class_742 {
    public class_745(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    /** One tick: the limbs swing as far as the player went since the last tick, as the host's do. */
    @Override
    public void method_5773() {
        float moved = (float) Math.hypot(this.method_23317() - this.field_6038, this.method_23321() - this.field_5989);
        this.field_42108.method_48568(Math.min(moved * 4.0F, 1.0F), 0.4F);
        super.method_5773();
    }
}
