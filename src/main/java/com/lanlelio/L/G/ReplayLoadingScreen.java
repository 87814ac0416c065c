/*
 * Shows a wait screen while replay data is read: a darkened background image scaled to cover the
 * window, with a fixed heading centred near the top. The caller supplies the texture, and Escape
 * does not close the screen.
 */
package com.lanlelio.L.G;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ReplayLoadingScreen extends class_437 {
    private long startTimeMillis = -1L;
    private final class_2960 texture;

    public ReplayLoadingScreen(class_2960 texture) {
        super(class_2561.method_43473());
        this.texture = texture;
    }

    public void method_25426() {
        this.startTimeMillis = class_156.method_658();
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        this.drawBackground(graphics);
        // The heading is centred horizontally at y 70 in opaque white (0xFFFFFF).
        graphics.method_25300(this.field_22793, "Reading Replay Data", this.field_22789 / 2, 70, 16777215);
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    /**
     * Returning false stops Escape from closing the screen, so the user stays here until loading
     * replaces it.
     */
    public boolean method_25422() {
        return false;
    }

    protected boolean method_48262() {
        return false;
    }

    // Draws the dimmed background image scaled to cover the whole screen.
    private void drawBackground(class_332 graphics) {
        double imageWidth = 2560.0;
        double imageHeight = 1440.0;
        double offsetX = 0.0;
        double offsetY = 0.0;
        // The larger of the two scales is used so the image covers both axes and the overflow is
        // cropped. For a 400x300 screen, scaleX is 0.156 and scaleY is 0.208, so the else branch
        // scales the image to 533x300. offsetX then becomes 400*0.5*(533/400-1) = 66, which trims
        // 66 pixels from each side.
        double scaleX = this.field_22789 / imageWidth;
        double scaleY = this.field_22790 / imageHeight;
        double scaledWidth;
        double scaledHeight;
        if (scaleX > scaleY) {
            scaledWidth = imageWidth * scaleX;
            scaledHeight = imageHeight * scaleX;
            offsetY = this.field_22790 * 0.5 * (scaledHeight / this.field_22790 - 1.0);
        } else {
            scaledWidth = imageWidth * scaleY;
            scaledHeight = imageHeight * scaleY;
            offsetX = this.field_22789 * 0.5 * (scaledWidth / this.field_22789 - 1.0);
        }

        float dim = 0.15F;
        // Tints the texture to 15% brightness, then resets the colour to white right after the
        // draw so later drawing is not darkened.
        graphics.method_51422(dim, dim, dim, 1.0F);
        // Samples a screen-sized region at the offset from a texture treated as scaledWidth by
        // scaledHeight, which gives the centred crop.
        graphics.method_25291(this.texture, 0, 0, 0, (int)offsetX, (int)offsetY, this.field_22789, this.field_22790, (int)scaledWidth, (int)scaledHeight);
        graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
