// Stand-in for Minecraft's OptionListWidget (host stand-in, not the host): rows of option widgets, one
// full-width option or two side by side.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_353 extends class_4265<class_353.class_354> {
    public class_353(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
    }

    public int method_20406(class_7172<?> option) {
        return this.method_25321(new class_354(List.of(option.method_18520(this.field_22740.field_1690, this.field_22742 / 2 - 155, 0, 310))));
    }

    public void method_20408(class_7172<?>[] options) {
        for (int i = 0; i < options.length; i += 2) {
            List<class_339> widgets = new ArrayList<>();
            widgets.add(options[i].method_18520(this.field_22740.field_1690, this.field_22742 / 2 - 155, 0, 150));
            if (i + 1 < options.length) {
                widgets.add(options[i + 1].method_18520(this.field_22740.field_1690, this.field_22742 / 2 + 5, 0, 150));
            }
            this.method_25321(new class_354(widgets));
        }
    }

    /** One row; its widgets follow the row's place on the screen. */
    public static class class_354 extends class_4265.class_4266<class_354> {
        private final List<class_339> widgets;

        class_354(List<class_339> widgets) {
            this.widgets = widgets;
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            for (class_339 widget : this.widgets) {
                widget.method_46419(y);
                widget.method_25394(context, mouseX, mouseY, tickDelta);
            }
        }

        @Override
        public List<? extends class_364> method_25396() {
            return this.widgets;
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return this.widgets;
        }
    }
}
