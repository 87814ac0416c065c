// Stand-in for Minecraft's KeyBinding (host stand-in, not the host): a key code, a category, and the
// presses not yet taken.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final String category;
    private int code;
    private class_3675.class_307 type;
    private int timesPressed;
    private boolean pressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    public String method_1431() {
        return this.translationKey;
    }

    public String method_1423() {
        return this.category;
    }

    public int getCode() {
        return this.code;
    }

    /** The key's name as the host shows it. */
    public class_2561 method_16007() {
        return class_2561.method_43470(KeyNames.name(this.code));
    }

    /** A key event from the window: a press counts once. */
    public void onKey(int keyCode, boolean down) {
        if (keyCode == this.code) {
            if (down) {
                this.timesPressed++;
            }
            this.pressed = down;
        }
    }

    /** Whether the key event is this binding's key (a mouse binding matches no key). */
    public boolean method_1417(int keyCode, int scanCode) {
        // The scan code is ignored, and scan-code bindings match on the key code. Minecraft
        // matches a scan-code binding on the scan code when the key code is unknown.
        return this.type != class_3675.class_307.field_1672 && keyCode == this.code;
    }

    /** Whether the mouse button is this binding's button. */
    public boolean method_1433(int button) {
        return this.type == class_3675.class_307.field_1672 && button == this.code;
    }

    /** Sets the held state of the bindings on the key (the host's window does this on a key event). */
    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        // Mouse bindings are never reached, because method_1417 rejects them, and every binding on
        // the key is set. Minecraft looks the key up in a map, so one binding per key, mouse
        // buttons included.
        for (class_304 binding : net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper.bindings()) {
            if (binding.method_1417(key.code(), 0)) {
                binding.pressed = pressed;
            }
        }
    }

    /** Counts one press for the bindings on the key. */
    public static void method_1420(class_3675.class_306 key) {
        for (class_304 binding : net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper.bindings()) {
            if (binding.method_1417(key.code(), 0)) {
                binding.timesPressed++;
            }
        }
    }

    /** Releases every binding. */
    public static void method_1437() {
        for (class_304 binding : net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper.bindings()) {
            // Counted presses are kept, so method_1436 can still report them, unlike Minecraft,
            // which also sets the count to zero.
            binding.pressed = false;
        }
    }

    public boolean method_1434() {
        return this.pressed;
    }

    public boolean method_1436() {
        if (this.timesPressed == 0) {
            return false;
        }
        this.timesPressed--;
        return true;
    }

    /** GLFW key codes by name, for the launcher and for key names. */
    public static final class KeyNames {
        private static final String[][] NAMES = {
            {"ESCAPE", "256"}, {"ENTER", "257"}, {"TAB", "258"}, {"BACKSPACE", "259"}, {"DELETE", "261"},
            {"RIGHT", "262"}, {"LEFT", "263"}, {"DOWN", "264"}, {"UP", "265"}, {"SPACE", "32"},
            {"HOME", "268"}, {"END", "269"}, {"PAGE_UP", "266"}, {"PAGE_DOWN", "267"}
        };

        public static int code(String name) {
            String upper = name.toUpperCase();
            for (String[] pair : NAMES) {
                if (pair[0].equals(upper)) {
                    return Integer.parseInt(pair[1]);
                }
            }
            if (upper.length() == 1) {
                return upper.charAt(0);
            }
            if (upper.matches("F[0-9]{1,2}")) {
                return 289 + Integer.parseInt(upper.substring(1));
            }
            throw new IllegalArgumentException("Unknown key " + name);
        }

        public static String name(int code) {
            for (String[] pair : NAMES) {
                if (Integer.parseInt(pair[1]) == code) {
                    return pair[0].charAt(0) + pair[0].substring(1).toLowerCase();
                }
            }
            if (code >= 290 && code <= 314) {
                return "F" + (code - 289);
            }
            return String.valueOf((char) code);
        }
    }
}
