// Stand-in for Minecraft's SoundInstance (host stand-in, not the host).
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();
}
