// Stand-in for Fabric API's KeyBindingHelper (host stand-in, not the host): keeps the registered bindings
// so the window (the launcher) can feed key events to them.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> BINDINGS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        // Duplicates are kept here; Fabric API throws on a second binding with the same
        // translation key.
        BINDINGS.add(binding);
        return binding;
    }

    public static List<class_304> bindings() {
        return BINDINGS;
    }
}
