// Stand-in for Minecraft's DatapackFailureScreen (host stand-in, not the host): offers to try again.
package net.minecraft;

public class class_5346 extends class_437 {
    private final Runnable runServerInSafeMode;

    public class_5346(Runnable runServerInSafeMode) {
        super(class_2561.method_43471("datapackFailure.title"));
        this.runServerInSafeMode = runServerInSafeMode;
    }

    @Override
    protected void method_25426() {
        // Only the safe-mode button is added; Minecraft's also offers a back-to-title button.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("datapackFailure.safeMode"), button -> this.runServerInSafeMode.run()).method_46434(this.field_22789 / 2 - 155, this.field_22790 / 6 + 96, 150, 20).method_46431());
    }
}
