// Stand-in for Minecraft's TexturedButtonWidget (host stand-in, not the host).
package net.minecraft;

public class class_344 extends class_4185 {
    protected final class_2960 field_2127;
    protected final int field_2126;
    protected final int field_2125;
    protected final int field_2128;
    protected final int field_2124;
    protected final int field_19080;

    public class_344(int x, int y, int width, int height, int u, int v, class_2960 texture, class_4185.class_4241 pressAction) {
        this(x, y, width, height, u, v, height, texture, 256, 256, pressAction);
    }

    public class_344(int x, int y, int width, int height, int u, int v, int hoveredVOffset, class_2960 texture, class_4185.class_4241 pressAction) {
        this(x, y, width, height, u, v, hoveredVOffset, texture, 256, 256, pressAction);
    }

    public class_344(int x, int y, int width, int height, int u, int v, int hoveredVOffset, class_2960 texture, int textureWidth, int textureHeight, class_4185.class_4241 pressAction) {
        this(x, y, width, height, u, v, hoveredVOffset, texture, textureWidth, textureHeight, pressAction, class_5244.field_39003);
    }

    public class_344(int x, int y, int width, int height, int u, int v, int hoveredVOffset, class_2960 texture, int textureWidth, int textureHeight, class_4185.class_4241 pressAction, class_2561 message) {
        super(x, y, width, height, message, pressAction, field_40754);
        this.field_2127 = texture;
        this.field_2126 = u;
        this.field_2125 = v;
        this.field_2128 = hoveredVOffset;
        this.field_2124 = textureWidth;
        this.field_19080 = textureHeight;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Only hovering shifts the texture row here; the host also shifts it for a focused button,
        // and by twice the offset for a disabled one.
        context.method_25290(this.field_2127, this.method_46426(), this.method_46427(), this.field_2126, this.field_2125 + (this.method_25367() ? this.field_2128 : 0), this.field_22758, this.field_22759, this.field_2124, this.field_19080);
    }
}
