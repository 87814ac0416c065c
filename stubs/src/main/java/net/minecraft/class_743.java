// Stand-in for Minecraft's KeyboardInput (host stand-in, not the host): the movement keys from the
// key bindings.
package net.minecraft;

public class class_743 extends class_744 {
    private final class_315 settings;

    public class_743(class_315 settings) {
        this.settings = settings;
    }

    /**
     * Reads no keys here, unlike Minecraft's, which sets the movement fields from the key
     * bindings.
     */
    @Override
    public void method_3129(boolean slowDown, float slowDownFactor) {
        // com.lanlelio.mixin.KeyboardInputMixin is woven here in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.isInReplay()) {
            com.lanlelio.P.B.ReplayCapture.getReplayServer().loadMovement(this);
        }
    }
}
