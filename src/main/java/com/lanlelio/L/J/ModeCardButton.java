/*
 * Builds a selectable card for one MatchMode and the small info button tied to it, both placed at
 * construction. addToScreen registers the two separately, render reads slide and selected, and the
 * three selection methods only flip, read or set that flag.
 */
package com.lanlelio.L.J;

import com.lanlelio.L.MainScreen;
import com.lanlelio.O.MatchMode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * A mode card of the ranked screen: the mode's image, its name, and whether it is selected for the
 * queue. It slides up into place over SLIDE_MS when built, if the tile slide setting is on. Its
 * info button sits over its top right corner.
 */
@Environment(EnvType.CLIENT)
public class ModeCardButton extends class_4185 {
    private static final float SLIDE_MS = 300.0F;
    /**
     * Captured when the card is built, so the slide measures time since construction, not since
     * the card first appears.
     */
    private final long createdAt = class_156.method_658();
    private final MatchMode mode;
    private final int fullWidth;
    private final class_2960 image;
    private final ModeInfoButton infoButton;
    private boolean selected;
    /**
     * Starts at 0, so until updateSlideAnimation runs the card is drawn lowered by half its
     * height.
     */
    private float slide;

    public ModeCardButton(MatchMode mode, MainScreen screen, int x, int y, int width, int height, int fullWidth, class_2960 image, class_4185.class_4241 onPress, class_4185.class_4241 onInfoPress) {
        super(x, y, width, height, class_2561.method_30163(mode.getDisplayName()), onPress, field_40754);
        this.mode = mode;
        this.fullWidth = fullWidth;
        this.image = image;
        // The info button is placed once here, 10 by 10 with its right edge 2 px inside the
        // card's, and render never moves it with the slide.
        this.infoButton = new ModeInfoButton(x + width - 12, y + 2, 10, 10, class_2561.method_30163(mode.getDisplayName() + " Info"), onInfoPress);
    }

    /** Advances the slide-in, once a frame. */
    public void updateSlideAnimation() {
        // Example: 150 ms after construction slide is 0.5, and from 300 ms on it stays at 1; with
        // the setting off it is 1 at once.
        slide = com.lanlelio.S.ClientSettings.tileSlideAnimation() ? Math.min(1.0F, (class_156.method_658() - createdAt) / SLIDE_MS) : 1.0F;
    }

    public void toggleSelected() {
        selected = !selected;
    }

    public boolean isModeSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public MatchMode getMatchMode() {
        return mode;
    }

    /** Adds the card to the screen, and its info button to the screen's list (cards come in ordinal order). */
    public void addToScreen(MainScreen screen) {
        screen.addToSelf(this);
        screen.infoButtonList.add(infoButton);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = this.method_46426();
        // Offset example: a 100 px tall card with slide 0.5 is drawn 25 px below its y.
        int y = this.method_46427() + Math.round((1.0F - slide) * field_22759 / 2);
        // The image is made for a full-width card; narrower cards show it scaled down.
        context.method_25293(image, x, y, field_22758, field_22759, 0, 0, fullWidth, fullWidth * 2, fullWidth, fullWidth * 2);
        if (selected) {
            context.method_49601(x, y, field_22758, field_22759, 0xFFFFFF55);
        }
        context.method_27534(class_310.method_1551().field_1772, this.method_25369(), x + field_22758 / 2, y + field_22759 - 12, selected ? 0xFFFFFF55 : 0xFFFFFFFF);
        if (selected) {
            // The "Selected" label is drawn 2 px below the card's bottom edge, outside its bounds.
            context.method_27534(class_310.method_1551().field_1772, class_2561.method_30163("Selected"), x + field_22758 / 2, y + field_22759 + 2, 0xFFFFFF55);
        }
    }
}
