// Stand-in for Minecraft's PlayerSpawnS2CPacket (host stand-in, not the host): another player comes into
// the client's view, with its entity id, profile and place (the host sends the name in its player list).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_2613(int id, GameProfile profile, double x, double y, double z, float yaw, float pitch) implements class_2596<class_634> {
    public class_2613(class_1657 player) {
        this(player.method_5628(), player.method_7334(), player.method_23317(), player.method_23318(), player.method_23321(),
                player.method_36454(), player.method_36455());
    }

    public class_2613(class_2540 buf) {
        this(buf.method_10816(), new GameProfile(buf.method_10790(), buf.method_19772()), buf.readDouble(), buf.readDouble(),
                buf.readDouble(), buf.readFloat(), buf.readFloat());
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(this.id).method_10797(this.profile.getId()).method_10814(this.profile.getName());
        // Angles go out as full floats; Minecraft packs yaw and pitch into one byte each, scaled
        // by 256/360.
        buf.writeDouble(this.x).writeDouble(this.y).writeDouble(this.z).writeFloat(this.yaw).writeFloat(this.pitch);
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.onPlayerSpawn(this);
    }
}
