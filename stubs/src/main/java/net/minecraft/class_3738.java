// Stand-in for Minecraft's ServerTask (host stand-in, not the host).
package net.minecraft;

public class class_3738 implements Runnable {
    private final int creationTicks;
    private final Runnable runnable;

    public class_3738(int creationTicks, Runnable runnable) {
        this.creationTicks = creationTicks;
        this.runnable = runnable;
    }

    public int method_16338() {
        return this.creationTicks;
    }

    @Override
    public void run() {
        this.runnable.run();
    }
}
