// Stand-in for Minecraft's CommandManager (host stand-in, not the host): no commands.
package net.minecraft;

public class class_2170 {
    /** Sends the player the commands they may use; the stand-in has none to send. */
    public void method_9241(class_3222 player) {
    }
}
