// Stand-in for Minecraft's EntityPositionS2CPacket (host stand-in, not the host): where an entity is and
// where it looks.
package net.minecraft;

public record class_2777(int id, double x, double y, double z, float yaw, float pitch) implements class_2596<class_634> {
    public class_2777(class_1297 entity) {
        this(entity.method_5628(), entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), entity.method_36455());
    }

    public class_2777(class_2540 buf) {
        this(buf.method_10816(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat());
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(this.id);
        // Minecraft sends yaw and pitch as single bytes, followed by an on-ground flag.
        buf.writeDouble(this.x).writeDouble(this.y).writeDouble(this.z).writeFloat(this.yaw).writeFloat(this.pitch);
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.onEntityPosition(this);
    }
}
