// Stand-in for Minecraft's ProfileKeys (host stand-in, not the host): nobody is signed in, so there is no
// key pair.
package net.minecraft;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class class_7853 {
    public CompletableFuture<Optional<class_7427>> method_46522() {
        return CompletableFuture.completedFuture(Optional.empty());
    }
}
