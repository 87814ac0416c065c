// Stand-in for Minecraft's ResourcePackManager (host stand-in, not the host): no packs.
package net.minecraft;

public class class_3283 {
}
