// Stand-in for Minecraft's TooltipBackgroundRenderer (host stand-in, not the host): draws nothing.
package net.minecraft;

public class class_8002 {
    public static void method_47946(class_332 context, int x, int y, int width, int height, int z) {
    }
}
