// Stand-in for Minecraft's PlayerMoveC2SPacket (host stand-in, not the host): the client player's position
// and look, sent as it moves; only the Full variant (both changed).
package net.minecraft;

public abstract class class_2828 implements class_2596<class_3244> {
    protected final double x, y, z;
    protected final float yaw, pitch;

    protected class_2828(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double method_12269(double currentX) {
        return this.x;
    }

    public double method_12268(double currentY) {
        return this.y;
    }

    public double method_12274(double currentZ) {
        return this.z;
    }

    public float method_12271(float currentYaw) {
        return this.yaw;
    }

    public float method_12270(float currentPitch) {
        return this.pitch;
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.writeDouble(this.x).writeDouble(this.y).writeDouble(this.z).writeFloat(this.yaw).writeFloat(this.pitch);
    }

    @Override
    public void method_11054(class_3244 listener) {
        listener.method_12063(this);
    }

    public static class class_2830 extends class_2828 {
        public class_2830(double x, double y, double z, float yaw, float pitch, boolean onGround) {
            // onGround is dropped here; Minecraft's Full packet keeps it and writes it after the
            // angles.
            super(x, y, z, yaw, pitch);
        }
    }
}
