// Stand-in for Minecraft's InventoryS2CPacket (host stand-in, not the host): the client's player's whole
// inventory, by inventory slot (the host sends its screen's slots).
package net.minecraft;

import java.util.List;

public record class_2649(List<class_1799> stacks) implements class_2596<class_634> {
    public class_2649(class_2540 buf) {
        this(class_2744.readStacks(buf));
    }

    @Override
    public void method_11052(class_2540 buf) {
        class_2744.writeStacks(buf, this.stacks);
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.onInventory(this);
    }
}
