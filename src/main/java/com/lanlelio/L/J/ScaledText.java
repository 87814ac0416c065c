/*
 * Both methods wrap one text draw in a matrix push and pop, so the translate and scale never carry
 * over into later drawing.
 */
package com.lanlelio.L.J;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Text drawn at any scale. The text is scaled about (x, y), so the position does not move with the
 * scale.
 */
@Environment(EnvType.CLIENT)
public class ScaledText {
    /**
     * Scaled text centred horizontally on x, with its top at y.
     */
    public static void drawCustomSizeTextNoAdjustmentsCentered(class_332 context, class_327 textRenderer, class_2561 text,
            float x, float y, int color, float scale, boolean shadow) {
        // The offset is in scaled units: for text 40 px wide at scale 2 it is -20, which becomes
        // -40 screen px, so the text spans x-40 to x+40.
        drawCustomSizeTextNoAdjustmentsCustomAlignment(context, textRenderer, text, x, y, color, scale, shadow,
                -textRenderer.method_27525(text) / 2f, 0);
    }

    /**
     * Moves to (x, y), scales, then draws at (offsetX, offsetY) in scaled units: an offset of minus the
     * text width ends the text at x.
     */
    public static void drawCustomSizeTextNoAdjustmentsCustomAlignment(class_332 context, class_327 textRenderer,
            class_2561 text, float x, float y, int color, float scale, boolean shadow, float offsetX, float offsetY) {
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1);
        // Applied after the scale, so offsetX and offsetY are multiplied by scale.
        context.method_51448().method_46416(offsetX, offsetY, 0);
        context.method_51439(textRenderer, text, 0, 0, color, shadow);
        context.method_51448().method_22909();
    }
}
