// Stand-in for Minecraft's MultilineTextWidget (host stand-in, not the host): text that is drawn
// (recorded) and takes no clicks.
package net.minecraft;

public class class_7940 extends class_8130 {
    private final class_327 textRenderer;
    private int maxWidth = Integer.MAX_VALUE;
    private boolean centered;
    /** The maximum width once one is set. */
    protected java.util.OptionalInt field_42486 = java.util.OptionalInt.empty();
    private int color = 0xFFFFFF;

    public class_7940(int x, int y, class_2561 message, class_327 textRenderer) {
        super(x, y, textRenderer.method_27525(message), 9, message);
        this.textRenderer = textRenderer;
        this.field_22763 = false;
    }

    public class_7940 method_48984(int maxWidth) {
        this.maxWidth = maxWidth;
        this.field_42486 = java.util.OptionalInt.of(maxWidth);
        return this;
    }

    public class_7940 method_48981(boolean centered) {
        this.centered = centered;
        return this;
    }

    public class_7940 method_48983(int color) {
        this.color = color;
        return this;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // The message is drawn as one unwrapped line and the height stays 9, while the game's
        // widget wraps the message to the maximum width and grows to fit the lines.
        int width = Math.min(this.maxWidth, this.textRenderer.method_27525(this.method_25369()));
        int x = this.centered ? this.method_46426() + (this.maxWidth == Integer.MAX_VALUE ? 0 : this.maxWidth - width) / 2 : this.method_46426();
        context.method_27535(this.textRenderer, this.method_25369(), x, this.method_46427(), this.color);
    }
}
