// Stand-in for Minecraft's OptionsScreen (host stand-in, not the host): only its title and Done button,
// which returns to the parent screen.
package net.minecraft;

public class class_429 extends class_437 {
    private final class_437 parent;
    private final class_315 settings;

    public class_429(class_437 parent, class_315 settings) {
        super(class_2561.method_43471("options.title"));
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    protected void method_25426() {
        // Only Done is added; Minecraft also adds the buttons for the settings pages.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> this.field_22787.method_1507(this.parent))
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 / 6 + 168, 200, 20).method_46431());
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }
}
