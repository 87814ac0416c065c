/*
 * A list row for RoundList that shows a button's message centred over a box from
 * StatisticWidget.statisticTexture, stretched to the row. Its narration text is the button's
 * message.
 */
package com.lanlelio.L.B;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_4280;

@Environment(EnvType.CLIENT)
public class ButtonEntry extends class_4280.class_4281<ButtonEntry> {
    protected final class_310 client;
    public final class_4185 button;
    protected final RoundList list;

    public ButtonEntry(class_4185 button, RoundList list) {
        this.button = button;
        this.list = list;
        this.client = class_310.method_1551();
    }

    public class_2561 method_37006() {
        return button.method_25369();
    }

    public void method_25343(class_332 graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float tickDelta) {
        int x = left + this.getXOffset();
        int rowWidth = width - this.getXOffset();
        graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();
        int textureV = 46;
        // Same texture region and v offset 46 as StatisticWidget, so rows match the standalone
        // statistic boxes.
        graphics.method_49697(StatisticWidget.statisticTexture, x, top, rowWidth, height, 20, 14, 200, 30, 0, textureV);
        graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
        int titleOffsetY = 3;
        class_327 mFont = class_310.method_1551().field_1772;
        graphics.method_51439(mFont, this.button.method_25369(), x + rowWidth / 2 - mFont.method_27525(this.button.method_25369()) / 2, top + titleOffsetY, -1, false);
    }

    /**
     * A subclass can return a positive indent. x moves right and rowWidth shrinks by the same
     * amount, so the row's right edge stays put.
     */
    public int getXOffset() { return 0; }

}
