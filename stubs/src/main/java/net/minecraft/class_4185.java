// Stand-in for Minecraft's ButtonWidget (host stand-in, not the host): runs its press action.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_4264 {
    protected static final class_7841 field_40754 = textSupplier -> textSupplier.get();
    protected final class_4241 field_22767;
    protected final class_7841 field_40755;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
        // Only stored: no narration message is built from it here, while Minecraft's button uses
        // it to make its narration.
        this.field_40755 = narrationSupplier;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public void method_25306() {
        this.field_22767.onPress(this);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_7841 {
        class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private class_7919 tooltip;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;
        private class_7841 narrationSupplier = field_40754;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46433(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_7840 method_46432(int width) {
            this.width = width;
            return this;
        }

        public class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            return this.method_46433(x, y).method_46437(width, height);
        }

        public class_7840 method_46436(class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public class_7840 method_46435(class_7841 narrationSupplier) {
            this.narrationSupplier = narrationSupplier;
            return this;
        }

        public class_4185 method_46431() {
            class_4185 button = new class_4185(this.x, this.y, this.width, this.height, this.message, this.onPress, this.narrationSupplier);
            button.method_47400(this.tooltip);
            return button;
        }
    }
}
