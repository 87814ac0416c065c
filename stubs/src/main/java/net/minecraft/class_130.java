// Stand-in for Minecraft's CrashCallable (host stand-in, not the host).
package net.minecraft;

import java.util.concurrent.Callable;

@FunctionalInterface
public interface class_130<V> extends Callable<V> {
}
