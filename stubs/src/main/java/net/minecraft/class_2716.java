// Stand-in for Minecraft's EntitiesDestroyS2CPacket (host stand-in, not the host): an entity leaves the
// client's world.
package net.minecraft;

public record class_2716(int id) implements class_2596<class_634> {
    public class_2716(class_2540 buf) {
        this(buf.method_10816());
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(this.id);
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.onEntitiesDestroy(this);
    }
}
