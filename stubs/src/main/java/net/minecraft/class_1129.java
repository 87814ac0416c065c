// Stand-in for Minecraft's SearchProvider (host stand-in, not the host).
package net.minecraft;

import java.util.List;

public interface class_1129<T> {
    List<T> method_4810(String text);
}
