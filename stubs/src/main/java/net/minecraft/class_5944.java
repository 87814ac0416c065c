// Stand-in for Minecraft's ShaderProgram (host stand-in, not the host): nothing is drawn.
package net.minecraft;

public class class_5944 {
}
