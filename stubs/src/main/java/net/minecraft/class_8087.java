// Stand-in for Minecraft's Tab (host stand-in, not the host): one tab of a tabbed screen.
package net.minecraft;

import java.util.function.Consumer;

public interface class_8087 {
    class_2561 method_48610();

    void method_48612(Consumer<class_339> consumer);

    void method_48611(class_8030 tabArea);

    default void method_48613() {
    }
}
