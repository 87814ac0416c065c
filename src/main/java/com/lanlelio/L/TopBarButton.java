/*
 * Draws a top-bar button as bare text whose color alone shows its state, with one constructor for
 * inert dividers and one for clickable entries that run a given press action.
 */
package com.lanlelio.L;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * A text button of the top bar: just its text, yellow when hovered. An inactive one (the "|"
 * dividers) is gray and takes no clicks.
 */
@Environment(EnvType.CLIENT)
public class TopBarButton extends class_4185 {
    public TopBarButton(int x, int y, int width, int height, boolean active, class_2561 text) {
        // The press action does nothing, so such a button never acts even when built as active.
        super(x, y, width, height, text, button -> {}, field_40754);
        this.field_22763 = active;
    }

    public TopBarButton(int x, int y, int width, int height, class_4185.class_4241 onPress, class_2561 text) {
        super(x, y, width, height, text, onPress, field_40754);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // The inactive check comes first, so a divider stays gray even while the mouse is over it;
        // only active buttons turn yellow on hover.
        int color = !this.field_22763 ? 0xFFA0A0A0 : this.method_25367() ? 0xFFFFFF55 : 0xFFFFFFFF;
        this.method_49604(context, class_310.method_1551().field_1772, 2, color);
    }
}
