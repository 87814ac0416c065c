// Stand-in for Minecraft's TooltipComponent (host stand-in, not the host): a line of a tooltip.
package net.minecraft;

import org.joml.Matrix4f;

public interface class_5684 {
    static class_5684 method_32662(class_5481 text) {
        return new class_5684() {
            @Override
            public void method_32665(class_327 textRenderer, int x, int y, Matrix4f matrix, class_4597.class_4598 vertexConsumers) {
            }
        };
    }

    static class_5684 method_32663(class_5632 data) {
        // Any data gives a blank component here; Minecraft's throws for data it does not know.
        return method_32662(null);
    }

    default int method_32661() {
        return 10;
    }

    default int method_32664(class_327 textRenderer) {
        return 0;
    }

    void method_32665(class_327 textRenderer, int x, int y, Matrix4f matrix, class_4597.class_4598 vertexConsumers);

    default void method_32666(class_327 textRenderer, int x, int y, class_332 context) {
    }
}
