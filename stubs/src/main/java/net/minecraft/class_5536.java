// Stand-in for Minecraft's ClickType (host stand-in, not the host).
package net.minecraft;

public enum class_5536 {
    field_27013, // LEFT
    field_27014  // RIGHT
}
