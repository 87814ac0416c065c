// Stand-in for Minecraft's HoveredTooltipPositioner (host stand-in, not the host): only the instance the
// mod names.
package net.minecraft;

public class class_8001 implements class_8000 {
    public static final class_8001 field_41687 = new class_8001();
}
