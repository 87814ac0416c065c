// Stand-in for Minecraft's Packet (host stand-in, not the host): written to a buffer, applied to a
// listener.
package net.minecraft;

public interface class_2596<T extends class_2547> {
    void method_11052(class_2540 buf);

    void method_11054(T listener);
}
