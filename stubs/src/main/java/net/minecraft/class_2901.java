// Stand-in for Minecraft's LoginSuccessS2CPacket (host stand-in, not the host).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_2901(GameProfile profile) implements class_2596<class_635> {
    @Override
    public void method_11052(class_2540 buf) {
        // No profile properties follow the name here, unlike Minecraft, which writes them after
        // it.
        buf.method_10797(this.profile.getId());
        buf.method_10814(this.profile.getName());
    }

    @Override
    public void method_11054(class_635 listener) {
        listener.method_12588(this);
    }
}
