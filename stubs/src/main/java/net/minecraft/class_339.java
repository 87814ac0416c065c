// Stand-in for Minecraft's ClickableWidget (host stand-in, not the host): position, size, message,
// active/visible flags, hover from the last render, and clicks inside its bounds.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_6379, class_8021 {
    public static final class_2960 field_22757 = new class_2960("textures/gui/widgets.png");
    protected int field_22758;
    protected int field_22759;
    private int x;
    private int y;
    private class_2561 message;
    protected boolean field_22762;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected float field_22765 = 1.0f;
    private boolean focused;
    private class_7919 tooltip;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!this.field_22764) {
            return;
        }
        this.field_22762 = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.field_22758 && mouseY < this.y + this.field_22759;
        class_332.recordWidget(this);
        this.method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    public int method_46426() {
        return this.x;
    }

    public int method_46427() {
        return this.y;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_48229(int x, int y) {
        this.method_46421(x);
        this.method_46419(y);
    }

    public int method_25368() {
        return this.field_22758;
    }

    /** The place in keyboard navigation order; navigation is not simulated here. */
    public void method_48591(int navigationOrder) {
    }

    @Override
    public void method_48206(java.util.function.Consumer<class_339> consumer) {
        consumer.accept(this);
    }

    public int method_25364() {
        return this.field_22759;
    }

    public void method_25358(int width) {
        this.field_22758 = width;
    }

    public class_2561 method_25369() {
        return this.message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_25350(float alpha) {
        this.field_22765 = alpha;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    public class_7919 method_51254() {
        return this.tooltip;
    }

    public boolean method_49606() {
        return this.field_22762;
    }

    public boolean method_25367() {
        return this.field_22762 || this.focused;
    }

    @Override
    public boolean method_25370() {
        return this.focused;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return this.field_22763 && this.field_22764 && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.field_22758 && mouseY < this.y + this.field_22759;
    }

    protected boolean method_25361(double mouseX, double mouseY) {
        return this.method_25405(mouseX, mouseY);
    }

    /** Whether a click at (x, y) lands on the widget; the launcher uses it to find where to click. */
    public static boolean takesClickAt(class_339 widget, double x, double y) {
        return widget.method_25361(x, y);
    }

    protected boolean method_25351(int button) {
        return button == 0;
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    public void method_25349(double mouseX, double mouseY) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.field_22763 && this.field_22764 && this.method_25351(button) && this.method_25361(mouseX, mouseY)) {
            this.method_25354(class_310.method_1551().method_1483());
            this.method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (this.method_25351(button)) {
            this.method_25349(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void method_25354(class_1144 soundManager) {
        soundManager.method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
    }

    public void method_48588(class_332 context, class_2960 texture, int x, int y, int u, int v, int hoveredVOffset, int width, int height, int textureWidth, int textureHeight) {
        // An inactive widget gets the same v as an idle one here; Minecraft shifts it by twice
        // hoveredVOffset.
        context.method_25290(texture, x, y, u, v + (this.method_25367() ? hoveredVOffset : 0), width, height, textureWidth, textureHeight);
    }

    public boolean method_37303() {
        return this.field_22764 && this.field_22763;
    }

    /** Draws the message centred between left and right (recorded as drawn text). */
    public static void method_49605(class_332 context, class_327 textRenderer, class_2561 text, int left, int top, int right, int bottom, int color) {
        // Always centres the whole text, even when it is wider than the box; Minecraft's widget
        // scrolls text that is too wide, clipped to the box.
        context.method_27534(textRenderer, text, (left + right) / 2, (top + bottom - 9) / 2 + 1, color);
    }

    protected void method_49604(class_332 context, class_327 textRenderer, int xMargin, int color) {
        method_49605(context, textRenderer, this.method_25369(), this.x + xMargin, this.y, this.x + this.field_22758 - xMargin, this.y + this.field_22759, color);
    }
}
