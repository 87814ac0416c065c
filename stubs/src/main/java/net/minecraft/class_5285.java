// Stand-in for Minecraft's GeneratorOptions (host stand-in, not the host).
package net.minecraft;

public class class_5285 {
    public boolean method_28035() {
        return false;
    }
}
