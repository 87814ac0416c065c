// Stand-in for Minecraft's TextRenderer (host stand-in, not the host): every glyph is 6 pixels wide and a
// line 9 high; drawn text is recorded in the frame.
package net.minecraft;

import org.joml.Matrix4f;

public class class_327 {
    public final int field_2000 = 9;
    /** The line height again, under the second name the mod's files read it by. */
    public final int field_2212 = 9;

    public int method_1727(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    public int method_27525(class_5348 text) {
        return this.method_1727(text.getString());
    }

    /** The longest start of the text that fits in the width. */
    public class_5348 method_1714(class_5348 text, int width) {
        String string = text.getString();
        String trimmed = string.substring(0, Math.min(string.length(), Math.max(0, width / 6)));
        return class_5348.method_29430(trimmed);
    }

    public int method_30880(class_5481 text) {
        return this.method_1727(text.getString());
    }

    public int method_22942(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        class_332.record(text.getString());
        // The shadow flag never changes the returned end x here; Minecraft adds one pixel when the
        // shadow is drawn.
        return (int) x + this.method_30880(text);
    }

    public enum class_6415 {
        field_33993,
        field_33994,
        field_33995
    }
}
