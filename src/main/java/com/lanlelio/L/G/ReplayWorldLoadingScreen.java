/*
 * Full-screen loading view for opening a replay. It draws a darkened cover-scaled background, a
 * title, a clamped percentage from replayProgress and a spinner. The spinner and start time are
 * created in method_25426, so rendering relies on that having run first. Escape is refused, so the
 * screen stays until replaced.
 */
package com.lanlelio.L.G;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3953;
import net.minecraft.class_437;
import net.minecraft.class_5253;

/**
 * Client-only loading screen shown while a replay opens. It shows a percentage from replayProgress
 * over a darkened background.
 */
@Environment(EnvType.CLIENT)
public class ReplayWorldLoadingScreen extends class_437 {
    /**
     * May be null, and render then shows a fixed 0%.
     */
    private final class_3953 replayProgress;
    /**
     * Stays -1 until method_25426 runs, which stamps it with the current time.
     */
    private long startTime = -1L;
    private final class_2960 backgroundTexture;
    /**
     * Null until method_25426 runs, and render calls it with no null check.
     */
    public com.lanlelio.L.A.LoadingSpinner cube;

    public ReplayWorldLoadingScreen(class_2960 backgroundTexture, class_3953 replayProgress) {
        super(class_2561.method_43473());
        this.backgroundTexture = backgroundTexture;
        this.replayProgress = replayProgress;
    }

    public void method_25426()
    {
        // Built here, not in the constructor, because field_22789 and field_22790 only hold the
        // screen size once the screen is initialized.
        cube = new com.lanlelio.L.A.LoadingSpinner(field_22789 / 2, field_22790 / 2, 50.0F);
        // Opaque ARGB color for the spinner.
        cube.setColor(class_5253.class_5254.method_27764(255, 111, 95, 111));
        startTime = class_156.method_658();
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawBackground(context);
        // The title is centered 95 px above the screen's center.
        context.method_27534(this.field_22793, class_2561.method_30163("Loading Replay"), this.field_22789 / 2, this.field_22790 / 2 - 95, 16777215);
        // A null tracker is allowed and reads as 0%.
        if (this.replayProgress != null) {
            // The percentage sits 30 px above center, moved up by half the font height so the text
            // is centered on that point.
            context.method_25300(this.field_22793, this.progressText(), this.field_22789 / 2, this.field_22790 / 2 - this.field_22793.field_2000 / 2 - 30, 16777215);
        } else {
            context.method_25300(this.field_22793, "0%", this.field_22789 / 2, this.field_22790 / 2 - this.field_22793.field_2000 / 2 - 30, 16777215);
        }

        // Widgets render after the text, and the cube goes last so it is drawn over everything.
        super.method_25394(context, mouseX, mouseY, delta);
        cube.render(context);
    }

    // Scales the 2560x1440 background to cover the whole screen, centering the cropped overflow
    private void drawBackground(class_332 context) {
        double imageWidth = 2560;
        double imageHeight = 1440;
        double deltaX = 0;
        double deltaY = 0;
        // Cover scaling: the larger ratio wins so both axes fill the screen. For a 1920x1200
        // screen, scaleX=0.75 and scaleY=0.833, so scaleY scales the image to 2133x1200 and
        // deltaX=(2133-1920)/2≈106.
        double scaleX = field_22789 / imageWidth;
        double scaleY = field_22790 / imageHeight;

        double bgWidth;
        double bgHeight;

        if (scaleX > scaleY) {
            bgWidth = imageWidth * scaleX;
            bgHeight = imageHeight * scaleX;
            // This reduces to (bgHeight - screen height) / 2, half the overflow, so the crop is
            // centered.
            deltaY = 0.5 * field_22790 * (bgHeight / field_22790 - 1);
        } else {
            bgWidth = imageWidth * scaleY;
            bgHeight = imageHeight * scaleY;
            deltaX = 0.5 * field_22789 * (bgWidth / field_22789 - 1);
        }

        // A 0.15 tint darkens the texture so white text stays readable.
        context.method_51422(0.15f, 0.15f, 0.15f, 1f);
        // Draws the whole screen area from the scaled texture, offset by deltaX or deltaY into it.
        context.method_25291(backgroundTexture, 0, 0, 0, (int)deltaX, (int)deltaY, field_22789, field_22790, (int)bgWidth, (int)bgHeight);
        // Reset the tint, or everything drawn afterwards is darkened too.
        context.method_51422(1f, 1f, 1f, 1f);
    }

    /**
     * method_17679 gives the tracker's progress, and the clamp keeps it within 0 to 100 before %
     * is added.
     */
    private String progressText() {
        // Clamped so out-of-range progress never shows below 0% or above 100%.
        return class_3532.method_15340(this.replayProgress.method_17679(), 0, 100) + "%";
    }

    /**
     * Escape cannot dismiss this screen.
     */
    public boolean method_25422() {
        return false;
    }

    protected boolean method_48262() {
        return false;
    }
}
