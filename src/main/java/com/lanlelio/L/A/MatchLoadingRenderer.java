/*
 * Draws the loading view for one MatchMode each frame: a texture chosen from the mode, then the
 * mode's display name 20 px above mid-height, then the status text with 0 to 3 trailing dots. The
 * dot count runs from createdAt plus timeOffsetMs, so a caller can set the offset to continue a
 * count that began on an earlier screen.
 */
package com.lanlelio.L.A;

import com.lanlelio.A.A.ClientUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_435;

/**
 * Draws the match loading screen: the mode's loading art over the whole screen, the mode's name and
 * the status with dots that count up.
 */
@Environment(EnvType.CLIENT)
public class MatchLoadingRenderer {
    private final class_435 screen;
    private final com.lanlelio.O.MatchMode mode;
    private final class_2960 texture;
    private final long createdAt = class_156.method_658();
    /** Ms the animation is ahead, when an earlier loading screen already ran it. */
    public long timeOffsetMs;

    public MatchLoadingRenderer(class_435 screen, com.lanlelio.O.MatchMode mode) {
        this.screen = screen;
        this.mode = mode;
        // The mode key is joined straight onto "loadingscreen.png" with no separator, so a key k
        // gives textures/gui/kloadingscreen.png in the lanlelio namespace.
        this.texture = new class_2960("lanlelio", "textures/gui/" + mode.getKey() + "loadingscreen.png");
    }

    public void render(class_332 context, class_327 textRenderer, class_2561 status) {
        ClientUtils.drawScaled(context, this.screen, this.texture, 2560, 1440);
        // createdAt is read once at construction, so elapsed counts from when this renderer was
        // made, plus any offset.
        long elapsed = class_156.method_658() - this.createdAt + this.timeOffsetMs;
        int centerX = this.screen.field_22789 / 2;
        int y = this.screen.field_22790 / 2;
        context.method_27534(textRenderer, ClientUtils.styledText(this.mode.getDisplayName()), centerX, y - 20, -1);
        // The dot count changes every 500 ms and cycles through four states. For example, elapsed
        // 1700 gives 1700 / 500 = 3 and 3 % 4 = 3 dots.
        context.method_27534(textRenderer, class_2561.method_30163(status.getString() + ".".repeat((int) (elapsed / 500 % 4))), centerX, y, -1);
    }
}
