// Stand-in for Minecraft's Blocks (host stand-in, not the host): the blocks the stand-in world uses.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10540 = new class_2248("obsidian");
}
