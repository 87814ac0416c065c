// Stand-in for Minecraft's VertexFormats (host stand-in, not the host): only the formats the mod names.
package net.minecraft;

public class class_290 {
    /**
     * Each format here is a bare class_293 with no vertex elements, unlike Minecraft's, which list
     * their elements.
     */
    public static final class_293 field_1585 = new class_293();
    public static final class_293 field_1576 = new class_293();
    public static final class_293 field_1592 = new class_293();
}
