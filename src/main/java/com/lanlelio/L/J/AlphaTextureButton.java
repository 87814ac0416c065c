/*
 * Draws a textured button whose source row shifts down by one button height when method_49606() is
 * true, and tints the quad with the widget's field_22765 as alpha. method_48579 feeds its own
 * position and size into the 12-argument drawTexture, which turns the size into corner coordinates
 * for the 14-argument one.
 */
package com.lanlelio.L.J;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5244;

/**
 * Button drawn from a texture region with the widget's alpha. The rows of the texture are one button
 * height apart.
 */
@Environment(value=EnvType.CLIENT)
public class AlphaTextureButton
extends class_4185 {
    protected final class_2960 texture;
    protected final int u;
    protected final int v;
    protected final int textureWidth;
    protected final int textureHeight;

    public AlphaTextureButton(int x, int y, int u, int v, int width, int height, class_2960 texture, int textureWidth, int textureHeight, class_4185.class_4241 onPress) {
        super(x, y, width, height, class_5244.field_39003, onPress, field_40754);
        this.texture = texture;
        this.u = u;
        this.v = v;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // field_22759 goes in twice, as vOffset and as height: for a 20 px tall button with v 0,
        // the source row starts at v 20 when method_49606() is true.
        this.drawTexture(context, this.texture, this.method_46426(), this.method_46427(), this.u, this.v, this.field_22759, this.field_22758, this.field_22759, this.textureWidth, this.textureHeight, this.field_22765);
    }

    public void drawTexture(class_332 context, class_2960 texture, int x, int y, int u, int v, int vOffset, int width, int height, int textureWidth, int textureHeight, float alpha) {
        this.drawTexture(context, texture, x, x + width, y, y + height, 0, width, height, u, this.method_49606() ? v + vOffset : v, textureWidth, textureHeight, alpha);
    }

    /** A textured quad from (x1, y1) to (x2, y2) tinted with alpha. */
    public void drawTexture(class_332 context, class_2960 texture, int x1, int x2, int y1, int y2, int z, int regionWidth, int regionHeight, float u, float v, int textureWidth, int textureHeight, float alpha) {
        // The colour is reset to opaque white afterwards, so later draws through the same context
        // are not faded by this alpha.
        context.method_51422(1.0f, 1.0f, 1.0f, alpha);
        context.method_25293(texture, x1, y1, x2 - x1, y2 - y1, u, v, regionWidth, regionHeight, textureWidth, textureHeight);
        context.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
