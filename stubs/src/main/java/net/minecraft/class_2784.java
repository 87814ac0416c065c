// Stand-in for Minecraft's WorldBorder (host stand-in, not the host): does not move.
package net.minecraft;

public class class_2784 {
    public void method_11982() {
    }
}
