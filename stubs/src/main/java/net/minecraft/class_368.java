// Stand-in for Minecraft's Toast (host stand-in, not the host).
package net.minecraft;

public interface class_368 {
    class_369 method_1986(class_332 context, class_374 manager, long startTime);

    default int method_29049() {
        return 160;
    }

    default int method_29050() {
        return 32;
    }

    enum class_369 {
        field_2210,
        field_2209
    }
}
