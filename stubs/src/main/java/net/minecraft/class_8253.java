// Stand-in for Minecraft's ElderGuardianAppearanceParticle (host stand-in, not the host).
package net.minecraft;

public class class_8253 extends class_703 {
    public class_8253(class_2394 effect, double x, double y, double z) {
        super(effect, x, y, z, 0.0, 0.0, 0.0);
    }
}
