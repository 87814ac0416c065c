// Stand-in for Minecraft's ClientEntityManager (host stand-in, not the host): the index of the client
// world's entities.
package net.minecraft;

public class class_5577<T extends class_1297> {
    public final class_5570<T> field_27281 = new class_5570<>();
}
