/*
 * A client-only subclass of class_344 that adds a region width and height and draws its texture
 * with one method_25293 call. That call takes the button's position and size, the inherited
 * texture fields and the region. This render override reads no hover state and draws no text.
 */
package com.lanlelio.L.J;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_344;
import net.minecraft.class_4185;

@Environment(value=EnvType.CLIENT)
public class SimpleTexturedButton
extends class_344 {
    private final int regionWidth;
    private final int regionHeight;

    public SimpleTexturedButton(int x, int y, int width, int height, class_2960 texture, int textureWidth, int textureHeight, class_4185.class_4241 pressAction, int regionWidth, int regionHeight) {
        // The short form starts the texture at u 0, v 0, with no hovered offset and an empty text
        // from method_43473.
        this(x, y, width, height, 0, 0, 0, texture, textureWidth, textureHeight, pressAction, class_2561.method_43473(), regionWidth, regionHeight);
    }

    public SimpleTexturedButton(int x, int y, int width, int height, int u, int v, int hoveredVOffset, class_2960 texture, int textureWidth, int textureHeight, class_4185.class_4241 pressAction, class_2561 text, int regionWidth, int regionHeight) {
        super(x, y, width, height, u, v, hoveredVOffset, texture, textureWidth, textureHeight, pressAction, text);
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25293(this.field_2127, this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, this.field_2126, this.field_2125, this.regionWidth, this.regionHeight, this.field_2124, this.field_19080);
    }
}
