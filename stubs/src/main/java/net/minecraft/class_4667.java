// Stand-in for Minecraft's GameOptionsScreen (host stand-in, not the host): an options screen that goes
// back to its parent.
package net.minecraft;

public class class_4667 extends class_437 {
    protected final class_437 field_21335;
    protected final class_315 field_21336;

    public class_4667(class_437 parent, class_315 gameOptions, class_2561 title) {
        super(title);
        this.field_21335 = parent;
        this.field_21336 = gameOptions;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.field_21335);
    }

    /** Draws the background, the option list, the title and the screen's widgets. */
    public void method_45626(class_332 context, class_353 optionList, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        optionList.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
