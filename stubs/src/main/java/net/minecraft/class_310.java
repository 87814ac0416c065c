// Stand-in for Minecraft's MinecraftClient (host stand-in, not the host): one instance, the open screen,
// options, window, session, toasts and sounds, and a task queue run on the client thread at each tick.
package net.minecraft;

import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static class_310 instance;
    static boolean shiftDown;
    static boolean controlDown;
    private final Thread thread;
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    private final class_1041 window = new class_1041(this);
    private final class_320 session;
    private final class_374 toastManager = new class_374(this);
    private final class_1144 soundManager = new class_1144();

    public class_310(class_320 session) {
        this.session = session;
        this.thread = Thread.currentThread();
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public static void setModifiers(boolean shift, boolean control) {
        shiftDown = shift;
        controlDown = control;
    }

    public class_1041 method_22683() {
        return this.window;
    }

    public class_320 method_1548() {
        return this.session;
    }

    public class_374 method_1566() {
        return this.toastManager;
    }

    public class_1144 method_1483() {
        return this.soundManager;
    }

    public boolean method_18854() {
        return Thread.currentThread() == this.thread;
    }

    /** Runs the task on the client thread: now when on it, else at the next tick. */
    public void execute(Runnable task) {
        if (this.method_18854()) {
            task.run();
        } else {
            this.tasks.add(task);
        }
    }

    /** Runs the tasks queued from other threads. */
    public void runTasks() {
        Runnable task;
        while ((task = this.tasks.poll()) != null) {
            task.run();
        }
    }

    public void method_1507(class_437 screen) {
        if (this.field_1755 != null) {
            this.field_1755.method_25432();
        }
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, this.window.method_4486(), this.window.method_4502());
        }
    }

    /** Re-lays the open screen out after a change of the GUI scale, as the host does on resize. */
    public void method_15993() {
        this.window.method_15997(this.window.method_4476(this.field_1690.method_42474().method_41753(), false));
        if (this.field_1755 != null) {
            this.field_1755.method_25410(this, this.window.method_4486(), this.window.method_4502());
        }
    }

    /** One client tick: queued tasks, then the open screen. */
    public void method_1574() {
        this.runTasks();
        if (this.field_1755 != null) {
            this.field_1755.method_25393();
        }
    }
}
