// Stand-in for Minecraft's EntityEquipmentUpdateS2CPacket (host stand-in, not the host): what an entity
// holds and wears, a stack for each equipment slot in class_1304's order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_2744(int id, List<class_1799> stacks) implements class_2596<class_634> {
    public class_2744(class_2540 buf) {
        this(buf.method_10816(), readStacks(buf));
    }

    /** A count, then the stacks. */
    static List<class_1799> readStacks(class_2540 buf) {
        List<class_1799> stacks = new ArrayList<>();
        for (int i = buf.method_10816(); i > 0; i--) {
            stacks.add(buf.method_10819());
        }
        return stacks;
    }

    static void writeStacks(class_2540 buf, List<class_1799> stacks) {
        buf.method_10804(stacks.size());
        stacks.forEach(buf::method_10793);
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(this.id);
        // Minecraft writes no count but a slot byte before each stack, its top bit set while more
        // follow.
        writeStacks(buf, this.stacks);
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.onEntityEquipmentUpdate(this);
    }
}
