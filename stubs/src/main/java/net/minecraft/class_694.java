// Stand-in for Minecraft's ItemPickupParticle (host stand-in, not the host).
package net.minecraft;

public class class_694 extends class_703 {
    public class_694(class_2394 effect, double x, double y, double z) {
        super(effect, x, y, z, 0.0, 0.0, 0.0);
    }
}
