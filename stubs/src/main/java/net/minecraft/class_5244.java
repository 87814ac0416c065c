// Stand-in for Minecraft's ScreenTexts (host stand-in, not the host).
package net.minecraft;

public final class class_5244 {
    public static final class_2561 field_39003 = class_2561.method_43473();
    public static final class_2561 field_24334 = class_2561.method_43471("gui.done");
}
