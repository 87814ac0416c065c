// Stand-in for Minecraft's QueueingWorldGenerationProgressListener (host stand-in, not the host): hands
// each call on to the listener through the executor.
package net.minecraft;

import java.util.concurrent.Executor;

public class class_3952 implements class_3949 {
    private final class_3949 delegate;
    private final Executor executor;

    private class_3952(class_3949 delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    public static class_3952 method_34228(class_3949 delegate, Executor executor) {
        return new class_3952(delegate, executor);
    }

    @Override
    public void method_17669(class_1923 spawnPos) {
        this.executor.execute(() -> this.delegate.method_17669(spawnPos));
    }

    @Override
    public void method_17671() {
        this.executor.execute(this.delegate::method_17671);
    }
}
