// Stand-in for Minecraft's TextWidget (host stand-in, not the host): a label that draws (records) its text.
package net.minecraft;

public class class_7842 extends class_339 {
    private final class_327 textRenderer;
    private int textColor = 0xFFFFFF;

    public class_7842(class_2561 message, class_327 textRenderer) {
        this(0, 0, textRenderer.method_27525(message), textRenderer.field_2000, message, textRenderer);
    }

    public class_7842(int width, int height, class_2561 message, class_327 textRenderer) {
        this(0, 0, width, height, message, textRenderer);
    }

    public class_7842(int x, int y, int width, int height, class_2561 message, class_327 textRenderer) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
        this.field_22763 = false;
    }

    public class_7842 method_46438(int textColor) {
        this.textColor = textColor;
        return this;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws the text at the widget's left edge, unlike Minecraft's, which by default centres
        // it in the widget's width.
        context.method_27535(this.textRenderer, this.method_25369(), this.method_46426(), this.method_46427(), this.textColor);
    }
}
