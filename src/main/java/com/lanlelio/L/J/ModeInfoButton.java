/*
 * Draws a filled rectangle with an "i" centred 1 px below its top, and otherwise behaves as the
 * base button.
 */
package com.lanlelio.L.J;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * The small "i" button over a mode card; it opens the mode's kit layout.
 */
@Environment(EnvType.CLIENT)
public class ModeInfoButton extends class_4185 {
    public ModeInfoButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress, field_40754);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // The fill is light (0xC0FFFFFF) when method_25367() is true and dark translucent
        // (0x80000000) otherwise.
        context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, this.method_25367() ? 0xC0FFFFFF : 0x80000000);
        context.method_27534(class_310.method_1551().field_1772, class_2561.method_30163("i"), this.method_46426() + this.field_22758 / 2, this.method_46427() + 1, 0xFFFFFFFF);
    }
}
