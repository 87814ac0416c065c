// Stand-in for Minecraft's ServerEntityManager (host stand-in, not the host): counts its ticks.
package net.minecraft;

public class class_5579 {
    public int ticks;

    /**
     * Only counts; Minecraft's also loads, unloads and saves entities here.
     */
    public void method_31809() {
        this.ticks++;
    }
}
