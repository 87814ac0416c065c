/*
 * Draws rectangles whose colour blends from one edge to the other. fillHorizontal writes its own
 * four vertices into the context's buffer, with both left corners in one colour and both right
 * corners in the other, so the blend runs along x; it then flushes the buffer. fillVertical hands
 * the work to the context's built-in gradient. Both take ARGB ints and corner coordinates in GUI
 * space.
 */
package com.lanlelio.A;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_5253;

import org.joml.Matrix4f;

/**
 * Gradient fills. fillHorizontal runs left to right, fillVertical top to bottom.
 */
@Environment(EnvType.CLIENT)
public class GradientFill {
    public static void fillHorizontal(class_332 context, int x1, int y1, int x2, int y2, int colorLeft, int colorRight) {
        // Vertices are transformed by the current top of the context's matrix stack, so a
        // translate or scale the caller pushed also applies to this quad.
        Matrix4f matrix = context.method_51448().method_23760().method_23761();
        class_4588 consumer = context.method_51450().getBuffer(class_1921.method_51784());
        // Same corner order as the game's GUI quads: top-left, bottom-left, bottom-right, top-right.
        vertex(consumer, matrix, x1, y1, colorLeft);
        vertex(consumer, matrix, x1, y2, colorLeft);
        vertex(consumer, matrix, x2, y2, colorRight);
        vertex(consumer, matrix, x2, y1, colorRight);
        // Flushes the buffered quad so it is drawn now, before anything drawn later.
        context.method_51744();
    }

    public static void fillVertical(class_332 context, int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        // The game's own gradient fill already runs top to bottom.
        context.method_25296(x1, y1, x2, y2, colorTop, colorBottom);
    }

    private static void vertex(class_4588 consumer, Matrix4f matrix, float x, float y, int color) {
        // Each ARGB channel is scaled from 0..255 to 0..1; e.g. 0xFF6F6FFF gives alpha 1.0, red
        // and green 111/255 ≈ 0.435 and blue 1.0. z is always 0.
        consumer.method_22918(matrix, x, y, 0).method_22915(class_5253.class_5254.method_27765(color) / 255.0F,
                class_5253.class_5254.method_27766(color) / 255.0F, class_5253.class_5254.method_27767(color) / 255.0F,
                class_5253.class_5254.method_27762(color) / 255.0F).method_1344();
    }
}
