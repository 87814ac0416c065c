// Stand-in for Minecraft's Util (host stand-in, not the host).
package net.minecraft;

public final class class_156 {
    /** Milliseconds of a monotonic clock. */
    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }
}
