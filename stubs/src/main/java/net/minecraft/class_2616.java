// Stand-in for Minecraft's EntityAnimationS2CPacket (host stand-in, not the host): an entity's animation,
// 0 a swing of the main hand, 3 of the off hand.
package net.minecraft;

public record class_2616(int id, int animation) implements class_2596<class_634> {
    public class_2616(class_2540 buf) {
        this(buf.method_10816(), buf.readUnsignedByte());
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(this.id).writeByte(this.animation);
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.onEntityAnimation(this);
    }
}
