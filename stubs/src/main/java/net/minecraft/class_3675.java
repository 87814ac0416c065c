// Stand-in for Minecraft's InputUtil (host stand-in, not the host): key codes by name for the launcher.
package net.minecraft;

public final class class_3675 {
    /** The key for a key code (the scan code is not used in the stand-in). */
    public static class_306 method_15985(int keyCode, int scanCode) {
        // With key code -1 the host builds a scan-code key from scanCode; here it is still a
        // key-code key of -1.
        return new class_306(class_307.field_1668, keyCode);
    }

    /** Whether the key is held: the stand-in knows only the shift (340, 344) and control (341, 345) keys. */
    public static boolean method_15987(long handle, int code) {
        return code == 340 || code == 344 ? class_310.shiftDown : (code == 341 || code == 345) && class_310.controlDown;
    }

    public static final class class_306 {
        private final class_307 type;
        private final int code;

        public class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        /** The key code. */
        public int code() {
            return this.code;
        }

        /** The digit of a number key, else empty. */
        public java.util.OptionalInt method_30103() {
            return this.type == class_307.field_1668 && this.code >= 48 && this.code <= 57 ? java.util.OptionalInt.of(this.code - 48) : java.util.OptionalInt.empty();
        }
    }

    public enum class_307 {
        field_1668,
        field_1671,
        field_1672
    }
}
