// Stand-in for Minecraft's NbtType (host stand-in, not the host): the type object of an NBT element kind.
package net.minecraft;

public interface class_4614<T extends class_2520> {
}
