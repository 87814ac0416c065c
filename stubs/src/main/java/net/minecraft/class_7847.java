// Stand-in for Minecraft's Positioner (host stand-in, not the host): the margins and alignment of one
// widget in a layout cell.
package net.minecraft;

/**
 * A concrete class in this stub, unlike Minecraft, where Positioner is an interface and a nested
 * implementation class holds the margins and alignment.
 */
public class class_7847 {
    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;
    float relativeX;
    float relativeY;

    public class_7847 method_46464(int margin) {
        this.marginLeft = this.marginTop = this.marginRight = this.marginBottom = margin;
        return this;
    }

    public class_7847 method_46471(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    public class_7847 method_46475(int marginBottom) {
        this.marginBottom = marginBottom;
        return this;
    }

    public class_7847 method_46477(int marginX) {
        this.marginLeft = this.marginRight = marginX;
        return this;
    }

    public class_7847 method_46467() {
        this.relativeX = 0.5f;
        return this;
    }

    public class_7847 method_46472() {
        this.relativeY = 0.0f;
        return this;
    }

    class_7847 copy() {
        class_7847 copy = new class_7847();
        copy.marginLeft = this.marginLeft;
        copy.marginTop = this.marginTop;
        copy.marginRight = this.marginRight;
        copy.marginBottom = this.marginBottom;
        copy.relativeX = this.relativeX;
        copy.relativeY = this.relativeY;
        return copy;
    }

    /** Places the widget in the span [left, left + width) x [top, top + height). */
    void place(class_8021 widget, int left, int top, int width, int height) {
        widget.method_46421(left + this.marginLeft + (int) (this.relativeX * (width - widget.method_25368() - this.marginLeft - this.marginRight)));
        widget.method_46419(top + this.marginTop + (int) (this.relativeY * (height - widget.method_25364() - this.marginTop - this.marginBottom)));
    }
}
