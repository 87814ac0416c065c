// Stand-in for Minecraft's ScreenTexts (host stand-in, not the host).
package net.minecraft;

public final class class_5244 {
    public static final class_2561 field_39003 = class_2561.method_43473();
    /** An empty text. */
    public static class_2561 method_48320() {
        return field_39003;
    }

    public static final class_2561 field_24334 = class_2561.method_43471("gui.done");
    public static final class_2561 field_24335 = class_2561.method_43471("gui.cancel");
    public static final class_2561 field_43109 = class_2561.method_43471("gui.toTitle");
}
