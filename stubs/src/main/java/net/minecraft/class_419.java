// Stand-in for Minecraft's DisconnectedScreen (host stand-in, not the host): a title, a reason and a
// button back to the parent screen.
package net.minecraft;

public class class_419 extends class_437 {
    private final class_437 parent;
    private final class_2561 reason;

    public class_419(class_437 parent, class_2561 title, class_2561 reason) {
        super(title);
        this.parent = parent;
        this.reason = reason;
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.toMenu"), button -> this.field_22787.method_1507(this.parent))
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 40, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 40, 0xAAAAAA);
        // Drawn as one line; Minecraft wraps the reason to fit the screen width.
        context.method_27534(this.field_22793, this.reason, this.field_22789 / 2, this.field_22790 / 2 - 20, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
