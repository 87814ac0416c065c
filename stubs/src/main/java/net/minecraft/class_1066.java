// Stand-in for Minecraft's ServerResourcePackProvider (host stand-in, not the host): no server packs, so
// loading and clearing are done at once.
package net.minecraft;

import java.util.concurrent.CompletableFuture;

public class class_1066 {
    public CompletableFuture<Void> method_43339(class_32.class_5143 session) {
        return CompletableFuture.completedFuture(null);
    }

    public CompletableFuture<Void> method_4642() {
        return CompletableFuture.completedFuture(null);
    }
}
