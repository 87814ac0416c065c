// Stand-in for Minecraft's AbstractTextWidget (host stand-in, not the host): the base of the text widgets.
package net.minecraft;

public abstract class class_8130 extends class_339 {
    public class_8130(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public class_8130 method_48978(int textColor) {
        return this;
    }
}
