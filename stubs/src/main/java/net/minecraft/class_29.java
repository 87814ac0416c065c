// Stand-in for Minecraft's WorldSaveHandler (host stand-in, not the host): keeps no player data.
package net.minecraft;

public class class_29 {
}
