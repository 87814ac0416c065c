// Stand-in for Minecraft's ScreenHandlerType (host stand-in, not the host): only a type to name.
package net.minecraft;

public class class_3917<T extends class_1703> {
}
