/*
 * Draws a ring of DOTS small squares around a fixed centre and lights one of them from the
 * millisecond clock, so the lit dot steps once around the ring each second. Position and size are
 * fixed at construction and only the lit colour can change. render must be called every frame for
 * the dot to move.
 */
package com.lanlelio.L.A;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_332;

/**
 * A loading spinner (the queue toast's, the replay loading screen's): a ring of dots around (x, y) whose
 * bright dot turns once a second.
 */
@Environment(EnvType.CLIENT)
public class LoadingSpinner {
    private static final int DOTS = 8;
    private final float size;
    private final float x;
    private final float y;
    private int color = 0xFFFFFFFF;

    public LoadingSpinner(float x, float y, float size) {
        this.size = size;
        this.x = x;
        this.y = y;
    }

    /** Sets the colour (ARGB) of the bright dot. */
    public void setColor(int color) {
        this.color = color;
    }

    public void render(class_332 context) {
        // The clock's position within the current second picks the dot. For example, 620 ms gives
        // 620 * 8 / 1000 = 4.
        int lit = (int) (class_156.method_658() % 1000L * DOTS / 1000L);
        // The radius keeps the 2 px dots inside size. For example, size 20 gives a radius of 8.
        float radius = size / 2.0F - 2.0F;
        for (int i = 0; i < DOTS; i++) {
            // The dots are 45 degrees apart, and dot 0 sits straight right of the centre.
            double angle = Math.PI * 2 * i / DOTS;
            int dx = Math.round(x + radius * (float) Math.cos(angle));
            int dy = Math.round(y + radius * (float) Math.sin(angle));
            context.method_25294(dx - 1, dy - 1, dx + 1, dy + 1, i == lit ? this.color : 0x80FFFFFF);
        }
    }
}
