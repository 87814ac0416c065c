// Stand-in for Blaze3D's RenderSystem (host stand-in, not the host): nothing is drawn, the calls only
// keep the state they set.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

public final class RenderSystem {
    private static final float[] shaderColor = {1.0f, 1.0f, 1.0f, 1.0f};
    private static boolean blend;
    private static boolean depthTest;
    private static class_2960 shaderTexture;

    /**
     * Only the flag changes. Blaze3D's call also enables blending in GL.
     */
    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    /**
     * The supplier is ignored here, whereas Blaze3D makes it the active shader.
     */
    public static void setShader(Supplier<class_5944> shader) {
    }

    public static void setShaderTexture(int slot, class_2960 texture) {
        if (slot == 0) {
            shaderTexture = texture;
        }
    }

    /** Stand-in only: the texture last set in slot 0 (the real call returns a GL id). */
    public static class_2960 shaderTexture() {
        return shaderTexture;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }
}
