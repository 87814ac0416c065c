// Stand-in for Minecraft's MessageScreen (host stand-in, not the host): shows one line of text.
package net.minecraft;

public class class_424 extends class_437 {
    public class_424(class_2561 text) {
        super(text);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 70, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
