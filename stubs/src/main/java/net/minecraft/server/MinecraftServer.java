// Stand-in for Minecraft's MinecraftServer (host stand-in, not the host): a server thread that sets up,
// then ticks every 50 ms and runs the tasks handed to it, until stopped; a player manager, game rules,
// difficulty and the overworld.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import net.minecraft.class_1267;
import net.minecraft.class_1863;
import net.minecraft.class_1928;
import net.minecraft.class_29;
import net.minecraft.class_3218;
import net.minecraft.class_3242;
import net.minecraft.class_3324;
import net.minecraft.class_3695;
import net.minecraft.class_3738;
import net.minecraft.class_7780;

/**
 * Runs a server loop on its own daemon thread: method_29740 builds the server around that thread
 * and then starts it, the abstract setup decides whether the loop runs at all, and each pass
 * drains queued tasks, ticks, then sleeps 50 ms until method_3747 clears running.
 */
public abstract class MinecraftServer implements Runnable {
    private final Thread serverThread;
    protected class_3242 field_4563;
    protected final class_29 field_24371 = new class_29();
    private final class_7780 registries = new class_7780();
    private final class_1928 gameRules = new class_1928();
    private final class_1863 recipeManager = new class_1863();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_3324 playerManager;
    private class_3218 overworld;
    private class_1267 difficulty = class_1267.field_5802;
    private int ticks;
    private volatile boolean running = true;
    private volatile boolean loading;
    private volatile boolean stopped;

    protected MinecraftServer(Thread serverThread) {
        this.serverThread = serverThread;
    }

    public static <S extends MinecraftServer> S method_29740(Function<Thread, S> serverFactory) {
        AtomicReference<S> server = new AtomicReference<>();
        Thread thread = new Thread(() -> server.get().method_29741(), "Server thread");
        thread.setDaemon(true);
        server.set(serverFactory.apply(thread));
        thread.start();
        return server.get();
    }

    @Override
    public void run() {
        this.method_29741();
    }

    /** The server loop: setup, then a tick every 50 ms, then shutdown. */
    protected void method_29741() {
        try {
            if (this.method_3823()) {
                this.loading = true;
                while (this.running) {
                    this.runTasks();
                    this.method_3748(() -> true);
                    Thread.sleep(50L);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            this.method_3782();
            this.stopped = true;
        }
    }

    protected abstract boolean method_3823();

    /** The overworld, made by the setup. */
    protected void createWorlds() {
        this.overworld = new class_3218(this);
    }

    public class_3218 method_30002() {
        return this.overworld;
    }

    public void method_3748(BooleanSupplier shouldKeepTicking) {
        this.ticks++;
        if (this.overworld != null) {
            this.overworld.method_18765(shouldKeepTicking);
        }
    }

    public int method_3780() {
        return this.ticks;
    }

    /** True once the setup is done (the host's isLoading). */
    public boolean method_3820() {
        return this.loading;
    }

    public boolean method_3806() {
        return this.running;
    }

    public void method_3747(boolean waitForShutdown) {
        this.running = false;
        if (waitForShutdown) {
            while (!this.stopped && Thread.currentThread() != this.serverThread) {
                Thread.onSpinWait();
            }
        }
    }

    /** Shutdown: the network io stops taking connections. */
    public void method_3782() {
        if (this.field_4563 != null) {
            this.field_4563.method_14356();
        }
    }

    private final net.minecraft.class_2170 commandManager = new net.minecraft.class_2170();

    public net.minecraft.class_2170 method_3734() {
        return this.commandManager;
    }

    public Thread method_3777() {
        return this.serverThread;
    }

    public boolean method_18854() {
        return Thread.currentThread() == this.serverThread;
    }

    private void runTasks() {
        Runnable task;
        while ((task = this.tasks.poll()) != null) {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void method_18858(Runnable task) {
        this.tasks.add(task);
    }

    public void execute(Runnable task) {
        this.method_18858(task);
    }

    public class_3738 method_16209(Runnable runnable) {
        return new class_3738(this.ticks, runnable);
    }

    public boolean method_19464(class_3738 task) {
        return true;
    }

    public void method_24306(class_3738 task) {
        task.run();
    }

    public class_3242 method_3787() {
        return this.field_4563;
    }

    public void method_3846(class_3324 playerManager) {
        this.playerManager = playerManager;
    }

    public class_3324 method_3760() {
        return this.playerManager;
    }

    public class_7780 method_46221() {
        return this.registries;
    }

    public class_1928 method_3767() {
        return this.gameRules;
    }

    public class_1863 method_3772() {
        return this.recipeManager;
    }

    public void method_3776(class_1267 difficulty, boolean forceUpdate) {
        // forceUpdate is ignored and the value is always stored, unlike Minecraft, where a locked
        // difficulty changes only when the update is forced.
        this.difficulty = difficulty;
    }

    public class_1267 method_3722() {
        return this.difficulty;
    }

    public class_3695 method_16044() {
        return class_3695.field_16280;
    }

    public boolean method_3723(boolean suppressLogs, boolean flush, boolean force) {
        return true;
    }

    public boolean method_39218(boolean suppressLogs, boolean flush, boolean force) {
        return true;
    }

    public boolean method_3828() {
        return false;
    }

    public boolean method_32303() {
        return false;
    }

    public int method_3835(com.mojang.authlib.GameProfile profile) {
        // Every profile gets level 4 in this stub, unlike Minecraft, which looks the profile up in
        // its operator list.
        return 4;
    }
}
