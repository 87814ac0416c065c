// Stand-in for Minecraft's Particle (host stand-in, not the host): position, velocity and colour.
package net.minecraft;

public class class_703 {
    public double field_3874, field_3854, field_3871;
    public double field_3852, field_3869, field_3850;
    public float field_3861 = 1.0F, field_3842 = 1.0F, field_3859 = 1.0F;
    public final class_2394 effect;

    public class_703(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        this.effect = effect;
        this.field_3874 = x;
        this.field_3854 = y;
        this.field_3871 = z;
        // The velocity is kept as given, unlike Minecraft's, which adds random spread to the
        // velocity it is passed.
        this.field_3852 = velocityX;
        this.field_3869 = velocityY;
        this.field_3850 = velocityZ;
    }

    public void method_3084(float red, float green, float blue) {
        this.field_3861 = red;
        this.field_3842 = green;
        this.field_3859 = blue;
    }
}
