// Stand-in for Minecraft's HeldItemRenderer (host stand-in, not the host): the equip progress of each hand
// and the stacks shown.
package net.minecraft;

public class class_759 {
    public float field_4043, field_4053, field_4052, field_4051;
    public class_1799 field_4047 = class_1799.field_8037;
    public class_1799 field_4048 = class_1799.field_8037;
}
