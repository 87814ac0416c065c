// Stand-in for Minecraft's PressableTextWidget (host stand-in, not the host): text that runs its press
// action when clicked.
package net.minecraft;

public class class_7077 extends class_4185 {
    private final class_327 textRenderer;

    public class_7077(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, class_327 textRenderer) {
        super(x, y, width, height, message, onPress, field_40754);
        this.textRenderer = textRenderer;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws the plain message whether hovered or not, unlike Minecraft's, which underlines it
        // while hovered.
        context.method_27535(this.textRenderer, this.method_25369(), this.method_46426(), this.method_46427(), 0xFFFFFF);
    }
}
