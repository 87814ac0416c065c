/*
 * A standalone widget that shows one StatisticValue. The constructor sets its message from the
 * statistic's title and attaches a tooltip only if one is present. Each render draws the shared
 * box texture at v 46 stretched to the widget's size, then the title and the value, with the
 * value's colour picked by field_22763.
 */
package com.lanlelio.L.B;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.P.C.StatisticValue;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;
import net.minecraft.class_7919;
import net.minecraft.class_8208;

/**
 * Fixed-size box that draws title() centred at the top in black and value as scrolling text below it.
 */
@Environment(EnvType.CLIENT)
public class StatisticWidget extends class_8208 {
    /**
     * ButtonEntry and StatisticEntry also draw from this texture, so all three share its layout.
     */
    public static final class_2960 statisticTexture = new class_2960("lanlelio", "textures/gui/aftermatchscreen/statisticbox.png");
    private static final int DEFAULT_WIDTH = 150;
    private static final int DEFAULT_HEIGHT = 40;
    private final StatisticValue statistic;

    /**
     * Defaults to a 150 by 40 box.
     */
    public StatisticWidget(StatisticValue statistic) {
        this(DEFAULT_WIDTH, DEFAULT_HEIGHT, statistic);
    }

    public StatisticWidget(int width, int height, StatisticValue statistic) {
        super(width, height, statisticTexture);
        this.statistic = statistic;
        // A tooltip is attached only when tooltip is set.
        if (this.statistic.tooltip != null) {
            this.method_47400(class_7919.method_47407(statistic.tooltip));
        }

        this.method_25355(statistic.title());
    }

    public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        this.renderStatistic(graphics);
    }

    private void renderStatistic(class_332 graphics) {
        // field_22765 sets the alpha for the background only. The colour is reset to opaque white
        // before the text, so the text is never faded.
        graphics.method_51422(1.0F, 1.0F, 1.0F, this.field_22765);
        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();
        graphics.method_49697(statisticTexture, method_46426(), method_46427(), method_25368(), method_25364(), 20, 14, 200, 30, 0, 46);
        graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
        int titleOffsetY = 3;
        int valueOffsetY = 6;
        // The value is drawn in 0xFFFFFF when field_22763 is true and in 0xA0A0A0 otherwise.
        int textColor = this.field_22763 ? 16777215 : 10526880;
        int textInset = 2;
        int textLeft = this.method_46426() + textInset;
        int textRight = this.method_46426() + this.method_25368() - textInset;
        class_327 mFont = class_310.method_1551().field_1772;
        // The title is centred on field_22758 / 2 from the left edge, in opaque black (-16777216).
        graphics.method_51439(mFont, statistic.title(), method_46426() + this.field_22758 / 2 - mFont.method_27525((this.statistic.title())) / 2, this.method_46427() + titleOffsetY, -16777216, false);
        class_339.method_49605(graphics, class_310.method_1551().field_1772, statistic.value, textLeft, this.method_46427() + valueOffsetY, textRight, this.method_46427() + valueOffsetY + this.method_25364(), textColor);
    }

    public void method_47399(class_6382 builder) {
        this.method_37021(builder);
    }
}
