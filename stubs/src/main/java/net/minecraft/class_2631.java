// Stand-in for Minecraft's SkullBlockEntity (host stand-in, not the host).
package net.minecraft;

import java.util.concurrent.Executor;

public class class_2631 {
    /**
     * Stores nothing, unlike Minecraft, which keeps the services and executor for skull profile
     * lookups.
     */
    public static void method_39765(class_7497 apiServices, Executor executor) {
    }
}
