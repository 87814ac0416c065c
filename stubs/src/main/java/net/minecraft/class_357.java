// Stand-in for Minecraft's SliderWidget (host stand-in, not the host): a 0..1 value set from where it is
// clicked or dragged, as the host does; nothing is drawn but its label.
package net.minecraft;

/**
 * Takes no keyboard input; the host's slider also steps its value with the arrow keys when
 * focused.
 */
public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_49604(context, class_310.method_1551().field_1772, 2, this.field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        this.setValueFromMouse(mouseX);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (this.method_25351(button)) {
            this.setValueFromMouse(mouseX);
            return true;
        }
        return false;
    }

    private void setValueFromMouse(double mouseX) {
        double old = this.field_22753;
        this.field_22753 = class_3532.method_15350((mouseX - (this.method_46426() + 4)) / (this.field_22758 - 8), 0.0, 1.0);
        if (old != this.field_22753) {
            this.method_25344();
        }
        this.method_25346();
    }

    protected abstract void method_25346();

    protected abstract void method_25344();
}
