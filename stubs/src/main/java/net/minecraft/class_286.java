// Stand-in for Minecraft's BufferRenderer (host stand-in, not the host): nothing is drawn; a textured
// shape records the shader texture in the frame (class_332.frameTextures).
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_286 {
    public static void method_43433(class_287.class_7433 buffer) {
        if (buffer.vertexCount > 0 && buffer.format == class_290.field_1585 && RenderSystem.shaderTexture() != null) {
            class_332.recordTexture(RenderSystem.shaderTexture());
        }
    }

    public static void method_34420() {
    }
}
