// Stand-in for Minecraft's RegistryWrapper (host stand-in, not the host): only the lookup types.
package net.minecraft;

import java.util.Optional;

public interface class_7225<T> {
    interface class_7226<T> extends class_7225<T> {
    }

    interface class_7874 {
        <T> Optional<class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> registryRef);
    }
}
