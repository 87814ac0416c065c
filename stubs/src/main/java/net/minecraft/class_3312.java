// Stand-in for Minecraft's UserCache (host stand-in, not the host): caches nothing.
package net.minecraft;

import java.util.concurrent.Executor;

public class class_3312 {
    public static void method_14510(boolean useRemote) {
    }

    public void method_37157(Executor executor) {
    }
}
