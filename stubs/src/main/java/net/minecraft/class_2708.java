// Stand-in for Minecraft's PlayerPositionLookS2CPacket (host stand-in, not the host).
package net.minecraft;

public class class_2708 implements class_2596<class_634> {
    private final double x, y, z;
    private final float yaw, pitch;

    public class_2708(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double method_11734() {
        return this.x;
    }

    public double method_11735() {
        return this.y;
    }

    public double method_11738() {
        return this.z;
    }

    public float method_11736() {
        return this.yaw;
    }

    public float method_11737() {
        return this.pitch;
    }

    @Override
    public void method_11052(class_2540 buf) {
        // No relative-movement flags or teleport id are written, unlike Minecraft's packet, which
        // carries both.
        buf.writeDouble(this.x).writeDouble(this.y).writeDouble(this.z).writeFloat(this.yaw).writeFloat(this.pitch);
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.method_11157(this);
    }
}
