// Stand-in for Minecraft's Widget (host stand-in, not the host): something with a position and a size
// that a layout places.
package net.minecraft;

import java.util.function.Consumer;

public interface class_8021 {
    void method_46421(int x);

    void method_46419(int y);

    int method_46426();

    int method_46427();

    int method_25368();

    int method_25364();

    /** Hands each clickable widget in it to the consumer. */
    void method_48206(Consumer<class_339> consumer);

    default class_8030 method_48202() {
        return new class_8030(this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364());
    }
}
