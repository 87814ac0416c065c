/*
 * A client-only class_4185 subclass that draws its label, and an optional second line, scaled by
 * textSize. A line wider than its area scrolls back and forth over time. method_49604 gives the
 * text either the full height or the top and bottom halves and calls drawScrollableText2 for each
 * part. That method either centers the line or clips it and shifts it left. Both paths end in
 * drawText, which scales the matrix stack around the target point.
 */
package com.lanlelio.L.J;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_5481;

@Environment(value=EnvType.CLIENT)
public class ScrollingTextButton
extends class_4185 {
    public final float textSize;
    public final class_2561 line2;

    public ScrollingTextButton(float textSize, int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        // The short form passes the value of method_43473 as line2, and method_49604 compares
        // against that value to choose the one-line layout.
        this(textSize, x, y, width, height, message, class_2561.method_43473(), onPress);
    }

    public ScrollingTextButton(float textSize, int x, int y, int width, int height, class_2561 message, class_2561 line2, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress, field_40754);
        this.textSize = textSize;
        this.line2 = line2;
    }

    protected void method_49604(class_332 context, class_327 textRenderer, int xMargin, int color) {
        int left = this.method_46426() + xMargin;
        int right = this.method_46426() + this.method_25368() - xMargin;
        // The second line is treated as absent only when it equals a method_43473 value;
        // otherwise, for y 0 and height 20, the two lines get the 0..10 and 10..20 bands.
        if (this.line2.equals(class_2561.method_43473())) {
            this.drawScrollableText2(context, textRenderer, this.method_25369(), left, this.method_46427(), right, this.method_46427() + this.method_25364(), color);
        } else {
            int top = this.method_46427();
            int middle = this.method_46427() + this.method_25364() / 2;
            int bottom = this.method_46427() + this.method_25364();
            this.drawScrollableText2(context, textRenderer, this.method_25369(), left, top, right, middle, color);
            this.drawScrollableText2(context, textRenderer, this.line2, left, middle, right, bottom, color);
        }
    }

    protected void drawScrollableText2(class_332 context, class_327 textRenderer, class_2561 text, int left, int top, int right, int bottom, int color) {
        // The drawn width: the label is scaled by textSize.
        int textWidth = (int)(textRenderer.method_27525(text) * this.textSize);
        // The 9.0 is scaled with the text before centering between top and bottom: with top 0,
        // bottom 20 and textSize 1, textY is (20 - 9) / 2 + 1 = 6.
        int textY = (top + bottom - (int)(9.0f * this.textSize)) / 2 + 1;
        int areaWidth = right - left;
        if (textWidth > areaWidth) {
            int overflow = textWidth - areaWidth;
            // Time comes from class_156.method_658 divided by 1000, so the scroll position follows
            // the clock, not the frame count.
            double seconds = class_156.method_658() / 1000.0;
            // The period is half the overflow, but never below 3. So an overflow of 20 gives 10, and
            // one of 4 gives 3.
            double period = Math.max(overflow * 0.5, 3.0);
            // The cosine lies in -1..1, times pi/2 gives -pi/2..pi/2, and the sine of that, halved
            // plus 0.5, gives progress in 0..1. The motion eases near both ends.
            double progress = Math.sin((Math.PI / 2) * Math.cos(Math.PI * 2 * seconds / period)) / 2.0 + 0.5;
            double scrollOffset = class_3532.method_16436(progress, 0.0, overflow);
            context.method_44379(left, top, right, bottom);
            this.drawTextWithShadow(context, textRenderer, text.method_30937(), left - (int)scrollOffset, textY, color);
            context.method_44380();
        } else {
            this.drawCenteredTextWithShadow(context, textRenderer, text, (left + right) / 2, textY, color);
        }
    }

    public void drawCenteredTextWithShadow(class_332 context, class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        class_5481 orderedText = text.method_30937();
        // The start is found by subtracting half the scaled width: a width of 40 at textSize 0.5
        // scales to 20, so the text starts 10 left of centerX.
        this.drawTextWithShadow(context, textRenderer, orderedText, centerX - (int)(textRenderer.method_30880(orderedText) * this.textSize) / 2, y, color);
    }

    public void drawTextWithShadow(class_332 context, class_327 textRenderer, class_5481 text, int x, int y, int color) {
        this.drawText(context, textRenderer, text, x, y, color, true);
    }

    public void drawText(class_332 context, class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        context.method_51448().method_22903();
        context.method_51448().method_22905(this.textSize, this.textSize, 1.0f);
        // Scaling by s and then translating by x(1 - s)/s keeps the point (x, y) where it was.
        // With s = 0.5 and x = 100, shiftX is 100 and 0.5 * (100 + 100) = 100. textSize must not
        // be 0.
        float shiftX = x * (1.0f - this.textSize) / this.textSize;
        float shiftY = y * (1.0f - this.textSize) / this.textSize;
        context.method_51448().method_46416(shiftX, shiftY, 0.0f);
        // Because the shift already makes up for the scale, x and y are passed to method_22942
        // unscaled.
        textRenderer.method_22942(text, x, y, color, shadow, context.method_51448().method_23760().method_23761(), context.method_51450(), class_327.class_6415.field_33993, 0, 0xF000F0);
        context.method_51744();
        context.method_51448().method_22909();
    }
}
