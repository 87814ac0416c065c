// Stand-in for Minecraft's CombinedDynamicRegistries (host stand-in, not the host): holds nothing.
package net.minecraft;

public class class_7780 {
    public class_7780 method_45926() {
        return this;
    }
}
