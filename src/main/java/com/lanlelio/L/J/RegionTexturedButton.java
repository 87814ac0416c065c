/*
 * A client-only class_4185 subclass that first renders as its superclass does and then draws a
 * region of a texture with method_25290 at its position plus an offset. The shorter constructors
 * fill in a 256 by 256 texture size. The shortest one also uses the button's own size as the
 * region and applies no offset.
 */
package com.lanlelio.L.J;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;

@Environment(value=EnvType.CLIENT)
public class RegionTexturedButton
extends class_4185 {
    private final class_2960 texture;
    private final int textureWidth;
    private final int textureHeight;
    /**
     * u is public and not final, so other code can change it, and the next render reads the new
     * value.
     */
    public float u;
    private final float v;
    private final int regionWidth;
    private final int regionHeight;
    private final int offsetX;
    private final int offsetY;

    public RegionTexturedButton(int x, int y, int width, int height, class_2960 texture, float u, float v, class_4185.class_4241 onPress) {
        this(x, y, width, height, texture, 256, 256, u, v, onPress, width, height, 0, 0);
    }

    public RegionTexturedButton(int x, int y, int width, int height, class_2960 texture, float u, float v, int regionWidth, int regionHeight, int offsetX, int offsetY, class_4185.class_4241 onPress) {
        this(x, y, width, height, texture, 256, 256, u, v, onPress, regionWidth, regionHeight, offsetX, offsetY);
    }

    public RegionTexturedButton(int x, int y, int width, int height, class_2960 texture, int textureWidth, int textureHeight, float u, float v, class_4185.class_4241 onPress, int regionWidth, int regionHeight, int offsetX, int offsetY) {
        super(x, y, width, height, class_2561.method_43473(), onPress, class_4185.field_40754);
        this.texture = texture;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.u = u;
        this.v = v;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // The super call comes first, so the region is drawn on top of whatever the superclass
        // renders.
        super.method_48579(context, mouseX, mouseY, delta);
        // With x 10 and offsetX 3, the region starts at 13.
        context.method_25290(texture, this.method_46426() + this.offsetX, this.method_46427() + this.offsetY, u, v, this.regionWidth, this.regionHeight, this.textureWidth, this.textureHeight);
    }
}
