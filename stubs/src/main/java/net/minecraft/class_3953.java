// Stand-in for Minecraft's WorldGenerationProgressTracker (host stand-in, not the host): the percentage of
// the spawn area prepared so far.
package net.minecraft;

public class class_3953 implements class_3949 {
    protected int progress;

    public int method_17679() {
        return this.progress;
    }

    public class_3953() {
    }

    public class_3953(int radius) {
    }

    @Override
    public void method_17669(class_1923 spawnPos) {
        this.progress = 0;
    }

    /** The spawn area is ready. */
    @Override
    public void method_17671() {
        this.progress = 100;
    }
}
