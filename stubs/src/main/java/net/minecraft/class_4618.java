// Stand-in for Minecraft's OutlineVertexConsumerProvider (host stand-in, not the host).
package net.minecraft;

public class class_4618 implements class_4597 {
    /**
     * The color is dropped; Minecraft keeps it.
     */
    public void method_23286(int red, int green, int blue, int alpha) {
    }
}
