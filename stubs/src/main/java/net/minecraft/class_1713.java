// Stand-in for Minecraft's SlotActionType (host stand-in, not the host).
package net.minecraft;

public enum class_1713 {
    field_7790, // PICKUP
    field_7794, // QUICK_MOVE
    field_7791, // SWAP
    field_7796, // CLONE
    field_7795, // THROW
    field_7789, // QUICK_CRAFT
    field_7793  // PICKUP_ALL
}
