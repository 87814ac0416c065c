// Stand-in for Minecraft's Mouse (host stand-in, not the host): the cursor in window pixels, and a button
// press or release handed to the open screen at GUI coordinates.
package net.minecraft;

public class class_312 {
    private final class_310 client;
    private double field_1795;
    private double field_1794;

    public class_312(class_310 client) {
        this.client = client;
    }

    public double method_1603() {
        return this.field_1795;
    }

    public double method_1604() {
        return this.field_1794;
    }

    /** Locks the cursor to the game view (the stand-in has no cursor to hide). */
    public void method_1612() {
    }

    /** Moves the cursor to window pixel (x, y); the host learns this from GLFW. */
    public void moveTo(double x, double y) {
        this.field_1795 = x;
        this.field_1794 = y;
    }

    /** action 1 = press, 0 = release. */
    public void method_1601(long window, int button, int action, int mods) {
        // com.lanlelio.mixin.MouseMixin is woven here in the real host; no weaving in the stand-in
        if (com.lanlelio.LanleLioClient.onQueueToastClicked(button, action)) {
            return;
        }
        class_437 screen = this.client.field_1755;
        if (screen == null) {
            // With no screen open the button is dropped, unlike Minecraft, which then presses or
            // releases the mouse key bindings.
            return;
        }
        double scale = this.client.method_22683().method_4495();
        if (action == 1) {
            screen.method_25402(this.field_1795 / scale, this.field_1794 / scale, button);
        } else {
            screen.method_25406(this.field_1795 / scale, this.field_1794 / scale, button);
        }
    }
}
