/*
 * A client-only class_4185 subclass that draws one texture over its bounds with method_49602,
 * tinted by field_22765, and then its label. A nested Builder collects an optional texture,
 * position, size and tooltip before build makes the button, and useBuilder only opens a Builder.
 * Unless they are set, the Builder uses AfterMatchScreen.NEON_BUTTON_TEXTURE as the texture and a
 * size of 150 by 20.
 */
package com.lanlelio.L.J;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_7919;

import org.jetbrains.annotations.Nullable;

@Environment(value=EnvType.CLIENT)
public class NeonButton
extends class_4185 {
    private final class_2960 texture;

    public NeonButton(class_2960 texture, int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress, field_40754);
        this.texture = texture;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();
        // The shader color's alpha is set from field_22765 before the draw and set back to 1.0
        // after it, so later draws on the same context are not faded by this button.
        context.method_51422(1.0f, 1.0f, 1.0f, this.field_22765);
        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();
        context.method_49697(this.texture, this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364(), 20, 4, 200, 20, 0, this.method_49602());
        context.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
        int textColor = this.field_22763 ? 16777215 : 10526880;
        // The color rule is 16777215 or 10526880 depending on field_22763, with field_22765 scaled
        // into the top byte.
        this.method_48589(context, client.field_1772, textColor | class_3532.method_15386(this.field_22765 * 255.0f) << 24);
    }

    public static Builder useBuilder(class_2561 message, class_4185.class_4241 onPress) {
        return new Builder(message, onPress);
    }

    @Environment(value=EnvType.CLIENT)
    public static class Builder {
        private final class_2561 message;
        private final class_4185.class_4241 onPress;
        @Nullable
        private class_7919 tooltip;
        private int x;
        private int y;
        /**
         * These defaults hold unless width or size is called; width alone keeps the height at 20.
         */
        private int width = 150;
        private int height = 20;
        private class_2960 texture = com.lanlelio.L.K.AfterMatchScreen.NEON_BUTTON_TEXTURE;
        private class_4185.class_7841 narration = class_4185.field_40754;

        public Builder(class_2561 message, class_4185.class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder texture(class_2960 texture) {
            this.texture = texture;
            return this;
        }

        public Builder position(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The call chains position and size, so it sets all four fields in one call.
         */
        public Builder bounds(int x, int y, int width, int height) {
            return this.position(x, y).size(width, height);
        }

        public Builder tooltip(@Nullable class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        /**
         * The tooltip goes to method_47400 even when it was never set and is still null.
         */
        public NeonButton build() {
            NeonButton neonButtonWidget = new NeonButton(this.texture, this.x, this.y, this.width, this.height, this.message, this.onPress);
            neonButtonWidget.method_47400(this.tooltip);
            return neonButtonWidget;
        }
    }
}
