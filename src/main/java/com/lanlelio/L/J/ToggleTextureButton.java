/*
 * A client-only subclass of AlphaTextureButton that picks a texture row by state before drawing.
 * It then draws two vertical lines at the left and right edges. The lines are white when
 * method_49606 is true and black otherwise, with an alpha taken from the given alpha.
 */
package com.lanlelio.L.J;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5253;

@Environment(value=EnvType.CLIENT)
public class ToggleTextureButton
extends AlphaTextureButton {
    public ToggleTextureButton(int x, int y, int u, int v, int width, int height, class_2960 texture, int textureWidth, int textureHeight, class_4185.class_4241 onPress) {
        super(x, y, u, v, width, height, texture, textureWidth, textureHeight, onPress);
    }

    @Override
    public void drawTexture(class_332 context, class_2960 texture, int x, int y, int u, int v, int vOffset, int width, int height, int textureWidth, int textureHeight, float alpha) {
        int rowV = v;
        // Rows are spaced by vOffset: with v 0 and vOffset 20, a false method_37303 gives row 40,
        // otherwise a true method_49606 gives row 20, and otherwise the row is 0.
        if (!this.method_37303()) {
            rowV += vOffset * 2;
        } else if (this.method_49606()) {
            rowV += vOffset;
        }
        RenderSystem.enableDepthTest();
        super.drawTexture(context, texture, x, x + width, y, y + height, 0, width, height, u, rowV, textureWidth, textureHeight, alpha);
        int gray = this.method_49606() ? 255 : 0;
        int color = class_5253.class_5254.method_27764((int)(255.0f * alpha), gray, gray, gray);
        context.method_25301(x, y, y + height, color);
        context.method_25301(x + width - 1, y, y + height, color);
    }
}
