// Stand-in for Minecraft's PressableWidget (host stand-in, not the host): a click presses it.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    public class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        this.method_25306();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_49697(field_22757, this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364(), 20, 4, 200, 20, 0, this.method_49602());
        // No alpha is ORed into the color, so a faded button's label draws opaque here, unlike
        // Minecraft.
        this.method_48589(context, class_310.method_1551().field_1772, this.field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    protected int method_49602() {
        return 46 + (!this.field_22763 ? 0 : (this.method_25367() ? 2 : 1)) * 20;
    }

    public void method_48589(class_332 context, class_327 textRenderer, int color) {
        this.method_49604(context, textRenderer, 2, color);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (this.field_22763 && this.field_22764 && (keyCode == 257 || keyCode == 32 || keyCode == 335)) {
            this.method_25354(class_310.method_1551().method_1483());
            this.method_25306();
            return true;
        }
        return false;
    }
}
