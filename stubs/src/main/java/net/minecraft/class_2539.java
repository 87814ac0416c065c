// Stand-in for Minecraft's NetworkState (host stand-in, not the host).
package net.minecraft;

public enum class_2539 {
    field_20590,
    field_20591,
    field_20592,
    field_20593
}
