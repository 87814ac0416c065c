// Stand-in for Minecraft's LightmapTextureManager (host stand-in, not the host).
package net.minecraft;

public class class_765 {
}
