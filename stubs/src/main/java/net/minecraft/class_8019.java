// Stand-in for Minecraft's NarratedMultilineTextWidget (host stand-in, not the host): centred text of a
// given width.
package net.minecraft;

public class class_8019 extends class_7940 {
    public class_8019(class_327 textRenderer, class_2561 message, int width) {
        super(0, 0, message, textRenderer);
        this.method_48984(width);
        this.method_48981(true);
        this.method_25358(width);
    }
}
