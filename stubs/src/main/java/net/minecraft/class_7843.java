// Stand-in for Minecraft's SimplePositioningWidget (host stand-in, not the host): places each widget in
// an area by its positioner, and the static helpers that place a widget in a given area.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_7843 implements class_8021 {
    private final List<class_8021> widgets = new ArrayList<>();
    private final List<class_7847> positioners = new ArrayList<>();
    private final class_7847 mainPositioner = new class_7847();
    private int x;
    private int y;
    private final int minWidth;
    private final int minHeight;

    public class_7843(int width, int height) {
        this.minWidth = width;
        this.minHeight = height;
    }

    public class_7847 method_46450() {
        return this.mainPositioner;
    }

    public <T extends class_8021> T method_46441(T widget) {
        this.widgets.add(widget);
        // A null entry means the main positioner as it stands at refresh time, unlike Minecraft's,
        // which copies the main positioner when the widget is added, so later changes to it here
        // also move widgets added earlier.
        this.positioners.add(null);
        return widget;
    }

    public void method_48222() {
        for (int i = 0; i < this.widgets.size(); i++) {
            class_8021 widget = this.widgets.get(i);
            if (widget instanceof class_7845 grid) {
                grid.method_48222();
            } else if (widget instanceof class_7843 layout) {
                layout.method_48222();
            }
            class_7847 positioner = this.positioners.get(i) == null ? this.mainPositioner : this.positioners.get(i);
            positioner.place(widget, this.x, this.y, this.method_25368(), this.method_25364());
        }
    }

    @Override
    public void method_48206(Consumer<class_339> consumer) {
        for (class_8021 widget : this.widgets) {
            widget.method_48206(consumer);
        }
    }

    @Override
    public void method_46421(int x) {
        for (class_8021 widget : this.widgets) {
            widget.method_46421(widget.method_46426() + x - this.x);
        }
        this.x = x;
    }

    @Override
    public void method_46419(int y) {
        for (class_8021 widget : this.widgets) {
            widget.method_46419(widget.method_46427() + y - this.y);
        }
        this.y = y;
    }

    @Override
    public int method_46426() {
        return this.x;
    }

    @Override
    public int method_46427() {
        return this.y;
    }

    @Override
    public int method_25368() {
        int width = this.minWidth;
        for (class_8021 widget : this.widgets) {
            width = Math.max(width, widget.method_25368());
        }
        return width;
    }

    @Override
    public int method_25364() {
        int height = this.minHeight;
        for (class_8021 widget : this.widgets) {
            height = Math.max(height, widget.method_25364());
        }
        return height;
    }

    public static void method_46442(class_8021 widget, int left, int top, int width, int height) {
        method_46443(widget, left, top, width, height, 0.5f, 0.5f);
    }

    public static void method_48634(class_8021 widget, class_8030 area) {
        method_46442(widget, area.left(), area.top(), area.comp_1196(), area.comp_1197());
    }

    public static void method_49617(class_8021 widget, class_8030 area, float relativeX, float relativeY) {
        method_46443(widget, area.left(), area.top(), area.comp_1196(), area.comp_1197(), relativeX, relativeY);
    }

    /** Places the widget in the area, at the relative position of the room left over (0.5 centres it). */
    public static void method_46443(class_8021 widget, int left, int top, int width, int height, float relativeX, float relativeY) {
        widget.method_46421(left + (int) (relativeX * (width - widget.method_25368())));
        widget.method_46419(top + (int) (relativeY * (height - widget.method_25364())));
    }
}
