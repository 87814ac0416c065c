// Stand-in for Minecraft's HealthUpdateS2CPacket (host stand-in, not the host): the client's player's
// health; the stand-in leaves out hunger.
package net.minecraft;

public record class_2749(float health) implements class_2596<class_634> {
    public class_2749(class_2540 buf) {
        this(buf.readFloat());
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.writeFloat(this.health);
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.onHealthUpdate(this);
    }
}
