/*
 * A row in a StatisticGrid that shows one StatisticValue. It draws a background band that
 * alternates by row, the title centred at the top, and the value as text that scrolls back and
 * forth when too wide for the row. It also hands the value's tooltip to the current screen when
 * hovered. Narration uses the statistic's title.
 */
package com.lanlelio.L.B;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.P.C.StatisticValue;
import com.lanlelio.LanleLio;

import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_7919;
import net.minecraft.class_8001;

@Environment(EnvType.CLIENT)
public class StatisticEntry extends class_4280.class_4281<StatisticEntry> {
    protected final class_310 client;
    public final StatisticValue statistic;
    protected final StatisticGrid list;
    protected class_2960 iconLocation;

    protected static final int FULL_ICON_SIZE = 32;

    public StatisticEntry(StatisticValue statistic, StatisticGrid list) {
        // Logs once per entry built, so a grid with many statistics logs many lines.
        LanleLio.LOGGER.info("Stat entry created for {} {} {} {}", statistic.key, statistic.number(), statistic.valueText(), statistic.title());
        this.statistic = statistic;
        this.list = list;
        this.client = class_310.method_1551();
    }

    public class_2561 method_37006() {
        return statistic.title();
    }

    public void method_25343(class_332 graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float tickDelta) {
        int x = left + this.getXOffset();
        int rowWidth = width - this.getXOffset();
        graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();
        int textureV = 46;
        // Rows whose index from list.getRowIndex is even use the band at v 86 instead of 46, which
        // gives alternating row backgrounds.
        if (this.list.getRowIndex(index) % 2 == 0) {
            textureV += 40;
        }
        graphics.method_49697(StatisticWidget.statisticTexture, x, top, rowWidth, height, 20, 14, 200, 30, 0, textureV);
        graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
        int titleOffsetY = 3;
        int valueOffsetY = 6;
        int textColor = true ? 16777215 : 10526880;
        int textInset = 2;
        int textLeft = x + textInset;
        int textRight = x + rowWidth - textInset;
        class_327 mFont = class_310.method_1551().field_1772;
        graphics.method_51439(mFont, statistic.title(), x + rowWidth / 2 - mFont.method_27525((this.statistic.title())) / 2, top + titleOffsetY, -1, false);
        drawScrollableText(graphics, class_310.method_1551().field_1772, statistic.value, textLeft, top + valueOffsetY, textRight, top + valueOffsetY + height, textColor);
        // A null tooltip on the statistic means no tooltip is built or shown.
        this.renderTooltip(this.statistic.tooltip == null ? null : class_7919.method_47407(this.statistic.tooltip), hovering, x, top, rowWidth, height);
    }

    private void renderTooltip(class_7919 tooltip, boolean hovering, int x, int y, int w, int h) {
        if (tooltip == null) {
            return;
        }
        // The tooltip shows on mouse hover, or when this entry is focused and the client's
        // method_48186().method_48183() is true.
        boolean showTooltip = hovering || this.method_25370() && this.client.method_48186().method_48183();
        if (showTooltip) {
            class_437 screen = this.client.field_1755;
            // Without a current screen there is nothing to hand the tooltip to, so it is skipped.
            if (screen == null) {
                return;
            }
            screen.method_47412(tooltip, class_8001.field_41687, this.method_25370());
        }
    }

    protected static void drawScrollableText(class_332 graphics, class_327 textRenderer, class_2561 text, int left, int top, int right, int bottom, int color) {
        int textWidth = textRenderer.method_27525(text);
        // Centres the text vertically between top and bottom using the font's field_2000, plus 1
        // px.
        int textY = (top + bottom - Objects.requireNonNull(textRenderer).field_2000) / 2 + 1;
        int boxWidth = right - left;
        // Text that fits is simply centred. Wider text is clipped to the box and slid left by an
        // offset that eases between 0 and overflow and back.
        if (textWidth > boxWidth) {
            int overflow = textWidth - boxWidth;
            double seconds = class_156.method_658() / 1000.0;
            // One full back-and-forth cycle takes max(overflow * 0.5, 3) seconds. So 40 px of
            // overflow cycles every 20 s, and 4 px every 3 s. The sine of a scaled cosine gives a
            // value from 0 to 1 that slows at both ends.
            double scrollOffset = class_3532.method_16436(Math.sin(1.5707963267948966 * Math.cos((Math.PI * 2) * seconds / Math.max(overflow * 0.5, 3.0))) / 2.0 + 0.5, 0.0, overflow);
            graphics.method_44379(left, top, right, bottom);
            graphics.method_27535(textRenderer, text, left - (int)scrollOffset, textY, color);
            graphics.method_44380();
        } else {
            graphics.method_27534(textRenderer, text, (left + right) / 2, textY, color);
        }
    }

    public int getXOffset() { return 0; }

}
