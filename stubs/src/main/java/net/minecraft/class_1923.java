// Stand-in for Minecraft's ChunkPos (host stand-in, not the host).
package net.minecraft;

/**
 * Lacks Minecraft's equals and hashCode: same coordinates, unequal objects.
 */
public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public static long method_8331(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    public long method_8324() {
        return method_8331(this.field_9181, this.field_9180);
    }
}
