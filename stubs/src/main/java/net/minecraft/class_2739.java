// Stand-in for Minecraft's EntityTrackerUpdateS2CPacket (host stand-in, not the host): an entity's tracked
// data that changed; the stand-in tracks a living entity's health only.
package net.minecraft;

public record class_2739(int id, float health) implements class_2596<class_634> {
    public class_2739(class_2540 buf) {
        this(buf.method_10816(), buf.readFloat());
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(this.id).writeFloat(this.health);
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.onEntityTrackerUpdate(this);
    }
}
