// Stand-in for Minecraft's ParticleTypes (host stand-in, not the host): the particles the stand-in uses.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11205 = class_2378.method_10230(class_7923.field_41180, new class_2960("crit"), new class_2400());
    public static final class_2400 field_11245 = class_2378.method_10230(class_7923.field_41180, new class_2960("entity_effect"), new class_2400());
}
