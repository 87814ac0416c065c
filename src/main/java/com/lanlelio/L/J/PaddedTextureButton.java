/*
 * A client-only class_4185 subclass with an empty label that draws one texture with method_49697
 * over its size plus a padding, shifted by renderx and rendery. The constructor always passes 0, 0
 * to super. method_46421 and method_46419 are overridden to store into renderx and rendery instead
 * of calling super, so those two fields carry the drawn position.
 */
package com.lanlelio.L.J;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;

@Environment(value=EnvType.CLIENT)
public class PaddedTextureButton
extends class_4185 {
    private final class_2960 texture;
    protected int renderx;
    protected int rendery;
    private final int padding;

    public PaddedTextureButton(int width, int height, class_2960 texture, int u, int v, int textureWidth, int textureHeight) {
        // The short form places the button at 0, 0 with no padding.
        this(0, 0, width, height, texture, u, v, textureWidth, textureHeight, 0);
    }

    public PaddedTextureButton(int renderx, int rendery, int width, int height, class_2960 texture, int u, int v, int textureWidth, int textureHeight, int padding) {
        // This press action does nothing, so a click has no effect.
        this(renderx, rendery, width, height, texture, u, v, textureWidth, textureHeight, padding, onPress -> {
        });
    }

    public PaddedTextureButton(int renderx, int rendery, int width, int height, class_2960 texture, int u, int v, int textureWidth, int textureHeight, int padding, class_4185.class_4241 onPress) {
        super(0, 0, width, height, class_2561.method_43473(), onPress, class_4185.field_40754);
        this.texture = texture;
        this.renderx = renderx;
        this.rendery = rendery;
        this.padding = padding;
    }

    @Override
    public void method_46421(int renderx) {
        this.renderx = renderx;
    }

    @Override
    public void method_46419(int rendery) {
        this.rendery = rendery;
    }

    public void setHeight(int height) {
        this.field_22759 = height;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Padding is added once, to the right and bottom edges: a width of 20 with a padding of 4
        // is drawn 24 wide from the same x.
        int paddedWidth = this.method_25368() + this.padding;
        int paddedHeight = this.method_25364() + this.padding;
        int x = this.method_46426() + this.renderx;
        int y = this.method_46427() + this.rendery;
        context.method_49697(this.texture, x, y, paddedWidth, paddedHeight, 8, 8, 64, 64, 0, 0);
    }
}
