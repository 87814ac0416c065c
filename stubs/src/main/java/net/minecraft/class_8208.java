// Stand-in for Minecraft's IconWidget (host stand-in, not the host): a widget that shows one texture.
package net.minecraft;

public class class_8208 extends class_339 {
    private final class_2960 texture;

    public class_8208(int width, int height, class_2960 texture) {
        super(0, 0, width, height, class_2561.method_43473());
        this.texture = texture;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25290(this.texture, this.method_46426(), this.method_46427(), 0, 0, this.method_25368(), this.method_25364(), this.method_25368(), this.method_25364());
    }

    public void method_47399(class_6382 builder) {
    }

    protected void method_37021(class_6382 builder) {
    }
}
