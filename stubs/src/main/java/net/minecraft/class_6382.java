// Stand-in for Minecraft's NarrationMessageBuilder (host stand-in, not the host): nothing is narrated.
package net.minecraft;

public interface class_6382 {
}
