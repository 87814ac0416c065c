// Stand-in for Minecraft's Selectable (host stand-in, not the host): narration is not spoken here.
package net.minecraft;

public interface class_6379 {
}
