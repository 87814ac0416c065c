// Stand-in for Minecraft's PlayerKeyPair (host stand-in, not the host).
package net.minecraft;

public class class_7427 {
}
