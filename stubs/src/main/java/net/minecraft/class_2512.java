// Stand-in for Minecraft's NbtHelper (host stand-in, not the host): UUIDs as four-int arrays.
package net.minecraft;

import java.util.UUID;

public final class class_2512 {
    public static class_2495 method_25929(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new class_2495(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public static UUID method_25930(class_2520 element) {
        if (!(element instanceof class_2495 array) || array.method_10588().length != 4) {
            throw new IllegalArgumentException("Could not convert " + element + " to UUID");
        }
        int[] i = array.method_10588();
        return new UUID((long) i[0] << 32 | (i[1] & 0xFFFFFFFFL), (long) i[2] << 32 | (i[3] & 0xFFFFFFFFL));
    }
}
