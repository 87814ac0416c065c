/*
 * A textured button that fades in after a start time plus a delay, slides vertically while it
 * fades, and draws a centred message and an optional icon below itself. getOpacity is the single
 * clock: render, verticalOffset and drawRankIcon all read it, and setting fadeOut reverses it so
 * the same clock drives a fade-out. Both the hover check in render and the hit test use renderx
 * and rendery. drawRankIcon is kept apart from render so a screen can call it once every button
 * has been drawn.
 */
package com.lanlelio.L.D;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.L.J.PaddedTextureButton;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_5253;

@Environment(EnvType.CLIENT)
public class FadingProfileButton extends PaddedTextureButton {
    /**
     * Fade length in milliseconds; it is also the divisor that turns elapsed time into a value
     * from 0 to 1.
     */
    public static final long FADE_IN_TIME = 300;
    private final long delay;
    private final class_2561 message;
    private final class_2960 icon;
    private final ProfileOverviewScreen screen;
    /**
     * Base time for the fade. Buttons given the same value fade in step and differ only by their
     * delay.
     */
    private final long initTime;
    /**
     * When false, the box can't be hit and is never dimmed on hover.
     */
    public boolean clickable = true;
    public boolean fadeOut = false;
    /**
     * Pixel offset the box starts from at opacity 0; with 0 the box does not slide.
     */
    public float beforeVerticalOffset = 0;
    /**
     * Same as the full constructor, but pressing the button does nothing.
     */
    public FadingProfileButton(long initTime, ProfileOverviewScreen screen, class_2960 texture, int x, int y, int width, int height, long delay, class_2561 message, class_2960 icon) {
        this(initTime, screen, texture, x, y, width, height, delay, message, icon, button -> {});
    }


    public FadingProfileButton(long initTime, ProfileOverviewScreen screen, class_2960 texture, int x, int y, int width, int height, long delay, class_2561 message, class_2960 icon, class_4185.class_4241 pressAction) {
        super(x, y, width, height, texture, 4, 4, 64, 64, 0, pressAction);
        this.initTime = initTime;
        this.screen = screen;
        this.delay = delay;
        this.message = message;
        this.icon = icon;
    }

    /**
     * Goes from 0 to 1 over FADE_IN_TIME ms once delay has passed; fadeOut runs it the other way.
     * For example, 150 ms in with delay 0 gives 0.5.
     */
    public float getOpacity() {
        float opacity = class_3532.method_15363(
                (float) (class_156.method_658() - this.initTime - this.delay), 0.0f, (float)FADE_IN_TIME
        ) / (float)FADE_IN_TIME;
        if (this.fadeOut) opacity = 1 - opacity;
        return opacity;
    }

    /**
     * Hit-testing uses renderx/rendery, the same position the hover check in render uses. A box
     * with clickable set to false can never be hit.
     */
    protected boolean method_25361(double mouseX, double mouseY) {
        return this.clickable && this.field_22763 && this.field_22764 && mouseX >= this.renderx && mouseY >= this.rendery 
        && mouseX < this.renderx + this.field_22758 && mouseY < this.rendery + this.field_22759;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!this.field_22764) return;
        // Hover is worked out again every frame from renderx and rendery, before the alpha that
        // depends on it is computed.
        this.field_22762 = mouseX >= this.renderx && mouseY >= this.rendery && mouseX < this.renderx + this.field_22758 && mouseY < this.rendery + this.field_22759;

        final float opacity = this.getOpacity();
        // The message colour is white with an alpha taken from the fade alone, so the text does
        // not dim on hover the way the box does. At opacity 0.5 the alpha byte is 127.
        final int fade_col = class_5253.class_5254.method_27764((int)(opacity*255), 255, 255, 255);

        // A hovered, clickable box is drawn at 40 % of its fade opacity. Below 0.05 nothing is
        // drawn at all, the message included.
        final float alpha = opacity * (this.method_49606() && this.clickable ? 0.4f : 1.0f);
        if (alpha < 0.05) return;
        if (alpha != 1.0f) {
            // The shader tint is changed only when alpha is below full, so a box that has fully
            // faded in and is not hovered draws without touching it.
            context.method_51422(1.0f, 1.0f, 1.0f, alpha);
        }
        final float slideOffset = verticalOffset();
        // The push here and the pop below must test the same condition. Both use final locals, so
        // they always pair.
        if (alpha != 1.0f && slideOffset != 0) {
            context.method_51448().method_22903();
            context.method_51448().method_46416(0f,slideOffset, 0.0f);

        }
        // Blend is switched on around the texture draw so the shader alpha takes effect, and
        // switched off again right after.
        RenderSystem.enableBlend();
        super.method_25394(context, mouseX, mouseY, delta);
        RenderSystem.disableBlend();
        // The shader tint is reset before the message is drawn; the message fades through fade_col
        // instead. It still sits inside the translate, so it moves with the box.
        if (alpha != 1.0f) {
            context.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
        }
        context.method_27534(class_310.method_1551().field_1772, 
        this.message, this.renderx + this.method_25368() / 2, this.rendery + this.method_25364() / 2 - 4, fade_col);
        if (alpha != 1.0f && slideOffset != 0) {
            context.method_51448().method_22909();
        }
    }

    /**
     * The offset shrinks from beforeVerticalOffset to 0 as the box fades in, and grows back as a
     * fadeOut box disappears. With an offset of 10 at opacity 0.5, the box sits 5 px lower.
     */
    private float verticalOffset() {
        return beforeVerticalOffset*(1-getOpacity());
    }

    /**
     * Nothing is drawn when icon is null. The icon goes 3.8 px below the box, is tinted to 0.9
     * grey, and follows the same vertical slide.
     */
    public void drawRankIcon(class_332 context) {
        float opacity = this.getOpacity();
        if(this.icon!=null) {
            float tint = 0.9f;
            // The grey tint is set just before the icon and reset to opaque white right after, so
            // it affects only this draw.
            context.method_51422(tint, tint, tint, 1.0f);
            com.lanlelio.L.A.GuiDrawHelper.drawIcon(this.icon, context, this.renderx + this.method_25368() / 2.f, this.rendery + this.method_25364() + 3.8f + verticalOffset(), 34.0f, opacity);
            context.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
}
