// Stand-in for Minecraft's TooltipContext (host stand-in, not the host): basic or advanced, and creative.
package net.minecraft;

public interface class_1836 {
    boolean method_8035();

    boolean method_47370();

    record class_1837(boolean advanced, boolean creative) implements class_1836 {
        public static final class_1837 field_41070 = new class_1837(false, false);
        public static final class_1837 field_41071 = new class_1837(true, false);

        @Override
        public boolean method_8035() {
            return this.advanced;
        }

        @Override
        public boolean method_47370() {
            return this.creative;
        }

        public class_1837 method_47371() {
            return new class_1837(this.advanced, true);
        }
    }
}
