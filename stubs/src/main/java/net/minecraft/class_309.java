// Stand-in for Minecraft's Keyboard (host stand-in, not the host): a key event goes to the open screen,
// else to the key bindings.
package net.minecraft;

public class class_309 {
    private final class_310 client;

    public class_309(class_310 client) {
        this.client = client;
    }

    /** action 1 = press, 0 = release. */
    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        // com.lanlelio.mixin.KeyboardMixin is woven here in the real host; no weaving in the stand-in
        if (action == 1 && this.client.field_1755 == null && com.lanlelio.P.B.ReplayServer.processReplayBind(key, scancode)) {
            return;
        }
        class_437 screen = this.client.field_1755;
        if (screen != null && action == 1) {
            screen.method_25404(key, scancode, modifiers);
        } else if (screen != null) {
            screen.method_16803(key, scancode, modifiers);
        }
        for (class_304 binding : net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper.bindings()) {
            binding.onKey(key, action == 1);
        }
    }
}
