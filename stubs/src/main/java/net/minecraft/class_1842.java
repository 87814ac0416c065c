// Stand-in for Minecraft's Potion (host stand-in, not the host): a potion is known by its registry id.
package net.minecraft;

/**
 * Carries no status effects, unlike Minecraft's Potion.
 */
public class class_1842 {
}
