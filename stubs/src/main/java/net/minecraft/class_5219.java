// Stand-in for Minecraft's SaveProperties (host stand-in, not the host).
package net.minecraft;

import com.mojang.serialization.Lifecycle;

public interface class_5219 {
    class_5285 method_28057();

    Lifecycle method_29588();

    String method_150();
}
