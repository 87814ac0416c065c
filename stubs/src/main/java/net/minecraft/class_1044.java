// Stand-in for Minecraft's AbstractTexture (host stand-in, not the host).
package net.minecraft;

/**
 * Empty here, while the host's AbstractTexture holds an OpenGL texture id.
 */
public abstract class class_1044 {
}
