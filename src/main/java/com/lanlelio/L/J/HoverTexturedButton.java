/*
 * A client-only class_4185 subclass that stores a texture, a u/v origin, a hovered v offset and
 * the texture's size once in its constructor. On render it passes all of them to method_48588 with
 * the button's position and size, then draws its label with method_48589, using a color chosen
 * from field_22763 and an alpha taken from field_22765.
 */
package com.lanlelio.L.J;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;

@Environment(value=EnvType.CLIENT)
public class HoverTexturedButton
extends class_4185 {
    protected final class_2960 texture;
    protected final int u;
    protected final int v;
    protected final int hoveredVOffset;
    protected final int textureWidth;
    protected final int textureHeight;

    public HoverTexturedButton(int x, int y, int width, int height, int u, int v, int hoveredVOffset, class_2960 texture, int textureWidth, int textureHeight, class_4185.class_4241 pressAction, class_2561 text) {
        super(x, y, width, height, text, pressAction, field_40754);
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.u = u;
        this.v = v;
        this.hoveredVOffset = hoveredVOffset;
        this.texture = texture;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_48588(context, this.texture, this.method_46426(), this.method_46427(), this.u, this.v, this.hoveredVOffset, this.field_22758, this.field_22759, this.textureWidth, this.textureHeight);
        class_310 minecraftClient = class_310.method_1551();
        // field_22763 picks 16777215 (0xFFFFFF) or 10526880 (0xA0A0A0), and the next line ORs the
        // alpha into the top byte; when method_15386 returns 255, the true branch gives
        // 0xFFFFFFFF.
        int textColor = this.field_22763 ? 16777215 : 10526880;
        this.method_48589(context, minecraftClient.field_1772, textColor | class_3532.method_15386(this.field_22765 * 255.0f) << 24);
    }
}
