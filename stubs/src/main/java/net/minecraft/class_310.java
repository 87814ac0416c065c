// Stand-in for Minecraft's MinecraftClient (host stand-in, not the host): one instance, the open screen,
// options, window, session, toasts and sounds, and a task queue run on the client thread at each tick.
package net.minecraft;

import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 implements java.util.concurrent.Executor {
    private static class_310 instance;
    static boolean shiftDown;
    static boolean controlDown;
    private final Thread thread;
    public class_437 field_1755;
    /** The client's player; null while no world is joined. */
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    private final class_1041 window = new class_1041(this);
    private final class_320 session;
    private final class_374 toastManager = new class_374(this);
    private final class_1144 soundManager = new class_1144();
    public final class_329 field_1705 = new class_329(this);
    private final class_1124 searchManager = new class_1124();
    public final class_312 field_1729 = new class_312(this);
    public final class_309 field_1774 = new class_309(this);
    private final class_3300 resourceManager = new class_3300();
    private final class_1060 textureManager = new class_1060();

    public class_310(class_320 session) {
        this.session = session;
        this.thread = Thread.currentThread();
        instance = this;
        // com.lanlelio.mixin.TextureFiltersMixin is woven here in the real host; no weaving in the stand-in
        com.lanlelio.L.A.TextureFilters.applyFilters();
    }

    public class_638 field_1687;
    private class_1297 cameraEntity;
    public final class_317 field_1728 = new class_317(20.0F, class_156.method_658());
    public final class_702 field_1713 = new class_702();
    public final class_757 field_1773 = new class_757();
    private final class_1066 serverResourcePackProvider = new class_1066();
    private final class_8497 quickPlayLogger = new class_8497();
    public final com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService field_39420 = new com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService();
    public final java.io.File field_1697 = net.fabricmc.loader.api.FabricLoader.getInstance().getGameDir().toFile();
    public class_1132 field_1766;
    public boolean field_1759;
    public class_2535 field_1746;
    public final java.util.concurrent.atomic.AtomicReference<class_3953> field_17405 = new java.util.concurrent.atomic.AtomicReference<>();
    public final java.util.Queue<Runnable> field_17404 = new ConcurrentLinkedQueue<>();
    public volatile java.util.function.Supplier<class_128> field_1747;
    public boolean field_1743;
    /** What the host's title screen is here: opened when a screen closes with no world loaded (the launcher sets it). */
    public java.util.function.Supplier<class_437> titleScreen;

    public static class_310 method_1551() {
        return instance;
    }

    public static void setModifiers(boolean shift, boolean control) {
        shiftDown = shift;
        controlDown = control;
    }

    /** How the player moves through the GUI: the stand-in is driven by the mouse. */
    public class_8015 method_48186() {
        return class_8015.field_41780;
    }

    private final class_333 narratorManager = new class_333();

    public class_333 method_44713() {
        return this.narratorManager;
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

    public class_3300 method_1478() {
        return this.resourceManager;
    }

    public class_1060 method_1531() {
        return this.textureManager;
    }

    /** Whether the options force the Unicode font (never, in the stand-in). */
    public boolean method_1573() {
        return false;
    }

    /** Leaves the world or server, if any: the connection closes and the integrated server stops. */
    public void method_18099() {
        class_1132 server = this.field_1766;
        if (this.field_1746 != null) {
            this.field_1746.method_10747(class_2561.method_43471("multiplayer.status.quitting"));
        }
        if (server != null) {
            server.method_3747(true);
        }
        this.field_1766 = null;
        this.field_1759 = false;
        this.field_1746 = null;
        this.field_1687 = null;
        this.field_1724 = null;
        this.cameraEntity = null;
    }

    /** Leaves the world or server, if any, and opens the screen. */
    public void method_18096(class_437 screen) {
        this.method_18099();
        this.method_1507(screen);
    }

    /** The integrated server, when the client runs one. */
    public class_1132 method_1576() {
        return this.field_1766;
    }

    /** Whether the client runs an integrated server. */
    public boolean method_1542() {
        return this.field_1759;
    }

    /** Whether the entity is drawn with an outline (glowing); none is here. */
    public boolean method_27022(class_1297 entity) {
        return false;
    }

    public class_1297 method_1560() {
        return this.cameraEntity;
    }

    public void method_1504(class_1297 entity) {
        this.cameraEntity = entity;
    }

    /** Whether the game is paused (never, in the stand-in). */
    public boolean method_1493() {
        return false;
    }

    public float method_1488() {
        return this.field_1728.field_1970;
    }

    public class_1066 method_1516() {
        return this.serverResourcePackProvider;
    }

    public class_3695 method_16011() {
        return class_3695.field_16280;
    }

    public void method_44376(class_7569 environment) {
    }

    public class_8497 method_51253() {
        return this.quickPlayLogger;
    }

    public void method_24288() {
    }

    public void method_1494(class_128 report) {
        this.field_1747 = () -> report;
    }

    /** Loads the players the player blocked; the stand-in blocks nobody. */
    public void method_38932() {
    }

    /** Opens the game menu; the stand-in has none, so nothing opens. */
    public void method_20539(boolean pauseOnly) {
    }

    private final class_7853 profileKeys = new class_7853();

    public class_7853 method_43590() {
        return this.profileKeys;
    }

    /** The play handler of the joined server, or null. */
    public class_634 method_1562() {
        return this.field_1746 != null && this.field_1746.method_10744() instanceof class_634 handler ? handler : null;
    }

    /**
     * Starts the world's integrated server on its own thread, waits until it is set up, and joins it over a
     * local connection, as the host does.
     */
    public void method_29610(String levelName, class_32.class_5143 session, class_3283 dataPackManager, class_6904 saveLoader, boolean newWorld) {
        class_7497 apiServices = class_7497.method_44143(this.field_39420, this.field_1697);
        class_3950 progressListenerFactory = radius -> {
            class_3953 tracker = new class_3953(radius);
            this.field_17405.set(tracker);
            return class_3952.method_34228(tracker, this.field_17404::add);
        };
        this.field_1766 = net.minecraft.server.MinecraftServer.method_29740(thread ->
                // com.lanlelio.mixin.MatchServerMixin is woven here in the real host; no weaving in the stand-in
                com.lanlelio.LanleLioClient.createIntegratedServer(thread, this, session, dataPackManager, saveLoader, apiServices, progressListenerFactory,
                        new com.llamalad7.mixinextras.injector.wrapoperation.Operation<class_1132>() {
                            @Override
                            public class_1132 call(Object... args) {
                                return new class_1132((Thread) args[0], (class_310) args[1], (class_32.class_5143) args[2], (class_3283) args[3],
                                        (class_6904) args[4], (class_7497) args[5], (class_3950) args[6]);
                            }
                        }));
        this.field_1759 = true;
        // The client thread spins on Thread.yield, drawing nothing and running no queued tasks, so
        // progress-listener tasks wait until the next frame. Minecraft renders the loading screen
        // and runs tasks while it waits.
        while (!this.field_1766.method_3820() && this.field_1766.method_3777().isAlive()) {
            Thread.yield();
        }
        java.net.SocketAddress address = this.field_1766.method_3787().method_14353();
        class_2535 connection = class_2535.method_10769(address);
        connection.method_10763(new class_635(connection, this, null, null, newWorld, java.time.Duration.ZERO, status -> {
        }));
        connection.method_10743(new class_2889(address.toString(), 0, class_2539.field_20593));
        connection.method_10743(new class_2915(this.method_1548().method_1676(), java.util.Optional.ofNullable(this.method_1548().method_44717())));
        this.field_1746 = connection;
    }

    public static void method_1565(class_128 report) {
        // Only prints the report, unlike Minecraft, which also saves it to a file and exits the
        // process.
        System.err.println(report.method_568());
    }

    /**
     * One frame: queued tasks, then as many client ticks as the render tick counter gives (when
     * ticking), then the frame itself.
     */
    public void method_1523(boolean tick) {
        this.runTasks();
        long time = class_156.method_658();
        int ticks;
        // com.lanlelio.mixin.MinecraftClientMixin is woven here (around beginRenderTick) in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.isInReplay()) {
            ticks = com.lanlelio.P.B.ReplayCapture.getReplayServer().onTickStart(this.field_1728, time, new com.llamalad7.mixinextras.injector.wrapoperation.Operation<Integer>() {
                @Override
                public Integer call(Object... args) {
                    return ((class_317) args[0]).method_1658((Long) args[1]);
                }
            });
        } else {
            ticks = this.field_1728.method_1658(time);
        }
        if (tick) {
            for (int i = 0; i < Math.min(10, ticks); i++) {
                this.method_1574();
            }
        }
        // com.lanlelio.mixin.MinecraftClientMixin is woven here (before the game renderer) in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.isInReplay()) {
            com.lanlelio.P.B.ReplayCapture.getReplayServer().tickBeforeRender(false);
        }
        this.drawFrame(-1, -1);
    }

    /** Draws one frame as the game renderer does: the HUD, the open screen over it, then the toasts. */
    public void drawFrame(int mouseX, int mouseY) {
        class_332.beginFrame();
        class_332 context = new class_332(this, new class_4597.class_4598());
        this.field_1705.method_1753(context, 0.0f);
        if (this.field_1755 != null) {
            this.field_1755.method_25394(context, mouseX, mouseY, 0.0f);
        }
        this.method_1566().method_1996(context);
    }

    /** Opens the screen and draws a frame at once. */
    public void method_29970(class_437 screen) {
        // Only opens the screen; unlike Minecraft, no frame is drawn before this returns.
        this.method_1507(screen);
    }

    public <T> class_1129<T> method_1484(class_1124.class_1125<T> key) {
        return this.searchManager.get(key);
    }

    /** Replaces the values a search runs over (the host's reloadSearchProvider; the first commit never names it). */
    public <T> void reloadSearchProvider(class_1124.class_1125<T> key, java.util.List<T> values) {
        this.searchManager.reload(key, values);
    }

    /** Runs the task on the client thread (at once when already on it). */
    public void method_20493(Runnable task) {
        this.execute(task);
    }

    public boolean method_18854() {
        return Thread.currentThread() == this.thread;
    }

    /** Runs the task on the client thread: now when on it, else at the next tick. */
    public void execute(Runnable task) {
        if (this.method_18854()) {
            task.run();
        } else {
            this.field_17404.add(task);
        }
    }

    /** Runs the tasks queued from other threads. */
    public void runTasks() {
        Runnable task;
        while ((task = this.field_17404.poll()) != null) {
            task.run();
        }
    }

    public void method_1507(class_437 screen) {
        if (this.field_1755 != null) {
            this.field_1755.method_25432();
        }
        // With no titleScreen supplier a null screen stays null, unlike Minecraft, which always
        // opens its title screen when no world is loaded.
        if (screen == null && this.field_1687 == null && this.titleScreen != null) {
            screen = this.titleScreen.get();
        }
        this.field_1755 = screen;
        // Held keys stay held here, unlike Minecraft, which releases every key binding and unlocks
        // the cursor when a screen opens.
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

    /** One client tick: queued tasks, the open screen, then the entities of its world. */
    public void method_1574() {
        this.runTasks();
        if (this.field_1755 != null) {
            this.field_1755.method_25393();
        }
        if (this.field_1687 != null && this.field_1724 != null) {
            for (class_1297 entity : com.google.common.collect.ImmutableList.copyOf(this.field_1687.method_18112())) {
                this.field_1687.method_18646(entity);
            }
        }
        // com.lanlelio.mixin.MinecraftClientMixin is woven here (end of tick) in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.capture != null && this.field_1724 != null) {
            com.lanlelio.P.B.ReplayCapture.capture.tick(this.field_1724);
        }
    }
}
