// Stand-in for Minecraft's ThrownEntity (host stand-in, not the host): a projectile.
package net.minecraft;

public abstract class class_1682 extends class_1297 {
    protected class_1682(class_1299<?> type, class_1937 world) {
        // No flight or collision, unlike Minecraft's.
        super(type, world);
    }
}
