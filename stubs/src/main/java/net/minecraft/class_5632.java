// Stand-in for Minecraft's TooltipData (host stand-in, not the host).
package net.minecraft;

public interface class_5632 {
}
