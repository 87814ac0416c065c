// Stand-in for Minecraft's ElementListWidget (host stand-in, not the host): a list whose rows hold widgets
// and pass input on to them.
package net.minecraft;

import java.util.List;

public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_350<E> {
    public class_4265(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
    }

    /** A row holding widgets: clicks, keys and typing go to them. */
    public abstract static class class_4266<E extends class_4266<E>> extends class_350.class_351<E> implements class_4069 {
        private class_364 focused;
        private boolean dragging;

        public abstract List<? extends class_6379> method_37025();

        @Override
        public boolean method_25397() {
            return this.dragging;
        }

        @Override
        public void method_25398(boolean dragging) {
            this.dragging = dragging;
        }

        @Override
        public class_364 method_25399() {
            return this.focused;
        }

        @Override
        public void method_25395(class_364 focused) {
            if (this.focused != null && this.focused != focused) {
                this.focused.method_25365(false);
            }
            if (focused != null) {
                focused.method_25365(true);
            }
            this.focused = focused;
        }

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            return super.method_25405(mouseX, mouseY);
        }

        @Override
        public boolean method_25370() {
            return this.focused != null;
        }
    }
}
