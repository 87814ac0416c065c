// Stand-in for Minecraft's Hand (host stand-in, not the host).
package net.minecraft;

public enum class_1268 {
    field_5808,
    field_5810
}
