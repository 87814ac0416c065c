// Stand-in for Minecraft's PacketListener (host stand-in, not the host).
package net.minecraft;

public interface class_2547 {
}
