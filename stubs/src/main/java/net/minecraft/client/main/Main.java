// Stand-in for the host's launcher (host stand-in, not the host): does what Fabric and Minecraft do for the
// mod and no more. It builds the stand-in client, runs the entrypoints that fabric.mod.json names, opens
// the mod's lobby and then reads commands from standard input:
//   screen | hover X Y | slots | click LABEL | clickat X Y [BUTTON] | key NAME | type TEXT | tick N | quit
// and, in a world, what a player does there: move X Y Z YAW PITCH | swing; and on the match server this
// client runs: health NAME HP [NAME HP...] (as hits in one tick would) | players (and the other players in
// this client's world)
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4069;
import net.minecraft.class_437;
import net.minecraft.class_4597;

public final class Main {
    private static final int TICK_MS = 50;
    private static final String END = new String("end of input");

    public static void main(String[] args) throws Exception {
        class_310 client = bootstrap();
        client.titleScreen = com.lanlelio.L.LobbyScreen::new;
        client.method_1507(null);
        PrintStream out = System.out;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The host runs the tasks other threads hand the client every frame; between commands the
        // launcher runs them every TICK_MS (it ticks only on `tick`).
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                String read;
                while ((read = in.readLine()) != null) {
                    lines.add(read);
                }
            } catch (java.io.IOException ignored) {
            }
            lines.add(END);
        }, "Launcher input");
        reader.setDaemon(true);
        reader.start();
        out.println("ready");
        String line;
        while ((line = lines.poll(TICK_MS, TimeUnit.MILLISECONDS)) != END) {
            client.runTasks();
            if (line == null) {
                out.flush();
                continue;
            }
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                if (!run(client, line, out)) {
                    break;
                }
            } catch (Exception e) {
                out.println("error: " + e);
                e.printStackTrace(out);
            }
            client.runTasks();
            out.flush();
        }
        System.exit(0);
    }

    /** Builds the stand-in client and runs the mod's entrypoints, as the host does at start. */
    public static class_310 bootstrap() throws Exception {
        // The name and id come from the lanlelio.username and lanlelio.uuid properties, and args
        // is never read; the game's launcher reads them from its --username and --uuid arguments.
        String name = System.getProperty("lanlelio.username", "Player");
        String uuid = System.getProperty("lanlelio.uuid");
        class_310 client = new class_310(new class_320(name, uuid != null ? UUID.fromString(uuid)
                : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8))));
        JsonObject entrypoints = readModJson().getAsJsonObject("entrypoints");
        for (String kind : new String[]{"main", "client"}) {
            // Each entry must be a class-name string whose class has a public no-argument
            // constructor, and a missing main or client list fails with a NullPointerException.
            // Fabric also accepts entries as objects with a value and an adapter, takes
            // Class::member references, and treats a missing list as empty.
            for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                Object instance = Class.forName(entry.getAsString()).getConstructor().newInstance();
                instance.getClass().getMethod(kind.equals("main") ? "onInitialize" : "onInitializeClient").invoke(instance);
            }
        }
        return client;
    }

    private static JsonObject readModJson() throws Exception {
        // Only the first fabric.mod.json that the class loader finds is read, so only that mod's
        // entrypoints run; the Fabric loader reads the file of every mod it loads.
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("fabric.mod.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static boolean run(class_310 client, String line, PrintStream out) throws Exception {
        int space = line.indexOf(' ');
        String command = space < 0 ? line : line.substring(0, space);
        String arg = space < 0 ? "" : line.substring(space + 1).trim();
        class_437 screen = client.field_1755;
        switch (command) {
            case "screen" -> printScreen(client, out, -1, -1);
            case "hover" -> {
                String[] xy = arg.split("\\s+");
                int x = Integer.parseInt(xy[0]), y = Integer.parseInt(xy[1]);
                client.field_1729.moveTo(x * client.method_22683().method_4495(), y * client.method_22683().method_4495());
                printScreen(client, out, x, y);
            }
            case "slots" -> printSlots(client, out);
            case "click" -> {
                // The screen is drawn first, as the player sees it before clicking (some screens place
                // their widgets while drawing).
                renderFrame(client);
                class_339 widget = findWidget(screen, arg);
                if (widget == null) {
                    out.println("no widget labelled '" + arg + "'");
                } else {
                    double x = widget.method_46426() + widget.method_25368() / 2.0;
                    double y = widget.method_46427() + widget.method_25364() / 2.0;
                    if (!class_339.takesClickAt(widget, x, y)) {
                        double[] at = clickPoint(screen, widget);
                        if (at != null) {
                            x = at[0];
                            y = at[1];
                        }
                    }
                    click(client, x, y);
                    out.println("clicked '" + arg + "'");
                }
            }
            case "clickat" -> {
                String[] xy = arg.split("\\s+");
                click(client, Double.parseDouble(xy[0]), Double.parseDouble(xy[1]), xy.length > 2 ? Integer.parseInt(xy[2]) : 0);
                out.println("clicked at " + xy[0] + " " + xy[1]);
            }
            case "key" -> {
                int code = class_304.KeyNames.code(arg);
                client.field_1774.method_1466(0L, code, 0, 1, 0);
                client.method_1574();
                for (class_304 binding : KeyBindingHelper.bindings()) {
                    binding.onKey(code, false);
                }
                if (client.field_1755 != null && client.field_1755 == screen) {
                    screen.method_16803(code, 0, 0);
                }
                out.println("pressed " + arg);
            }
            case "type" -> {
                for (char c : arg.toCharArray()) {
                    if (client.field_1755 != null) {
                        client.field_1755.method_25400(c, 0);
                    }
                }
                out.println("typed '" + arg + "'");
            }
            case "tick" -> {
                int n = arg.isEmpty() ? 1 : Integer.parseInt(arg);
                for (int i = 0; i < n; i++) {
                    client.method_1574();
                    // and a frame, as the host renders between ticks (replay playback runs per frame)
                    client.method_1523(false);
                    // Only one frame is drawn per tick, while the game draws as many frames
                    // between ticks as its frame rate allows.
                    Thread.sleep(TICK_MS);
                }
                out.println("ticked " + n);
            }
            case "move" -> {
                double[] v = java.util.Arrays.stream(arg.split("\\s+")).mapToDouble(Double::parseDouble).toArray();
                // As walking would: the player moves there and its movement packet tells the server.
                client.field_1724.method_5641(v[0], v[1], v[2], (float) v[3], (float) v[4]);
                client.field_1724.field_3944.method_48296().method_10743(
                        new net.minecraft.class_2828.class_2830(v[0], v[1], v[2], (float) v[3], (float) v[4], true));
                out.println("moved to " + arg);
            }
            case "swing" -> {
                // As a click in the world does (the host's doAttack).
                client.field_1724.method_6104(net.minecraft.class_1268.field_5808);
                out.println("swung");
            }
            case "health" -> onMatchServer(client, () -> {
                // All pairs in one server task, as hits landing in one tick would.
                String[] words = arg.split("\\s+");
                for (int i = 0; i + 1 < words.length; i += 2) {
                    String name = words[i];
                    net.minecraft.class_3222 player = client.method_1576().method_3760().method_14571().stream()
                            .filter(p -> p.method_5477().getString().equals(name)).findFirst().orElse(null);
                    if (player == null) {
                        out.println("no player '" + name + "' on the server");
                    } else {
                        player.method_6033(Float.parseFloat(words[i + 1]));
                        out.println(name + "'s health set to " + words[i + 1]);
                    }
                }
            }, out);
            case "players" -> {
                onMatchServer(client, () -> printPlayers(client.method_1576(), out), out);
                printWorldPlayers(client, out);
            }
            case "quit" -> {
                out.println("bye");
                return false;
            }
            default -> out.println("unknown command '" + command + "' (screen, hover X Y, slots, click LABEL, clickat X Y [BUTTON], key NAME, type TEXT, tick N, move X Y Z YAW PITCH, swing, health NAME HP [NAME HP...], players, quit)");
        }
        return true;
    }

    /** Presses and releases the left button at GUI coordinates (x, y), through the mouse as the host does. */
    public static void click(class_310 client, double x, double y) {
        click(client, x, y, 0);
    }

    /** Presses and releases the button (0 left, 1 right, 2 middle) at GUI coordinates (x, y). */
    public static void click(class_310 client, double x, double y, int button) {
        class_437 screen = client.field_1755;
        double scale = client.method_22683().method_4495();
        client.field_1729.moveTo(x * scale, y * scale);
        // The host draws every frame at the pointer, so what is hovered is current when the button goes down.
        if (screen != null) {
            screen.method_25394(new class_332(client, new class_4597.class_4598()), (int) x, (int) y, 0.0f);
        }
        client.field_1729.method_1601(0L, button, 1, 0);
        // The release is skipped when the press has changed the screen; in the game, the release
        // still goes to whichever screen is then open.
        if (client.field_1755 == screen) {
            client.field_1729.method_1601(0L, button, 0, 0);
        }
    }

    /** The visible widgets of the screen, in the order it added them. */
    public static List<class_339> widgets(class_437 screen) {
        List<class_339> widgets = new ArrayList<>();
        if (screen != null) {
            for (class_4068 drawable : screen.field_33816) {
                if (drawable instanceof class_339 widget && widget.field_22764 && !widgets.contains(widget)) {
                    widgets.add(widget);
                }
            }
            for (class_364 child : screen.method_25396()) {
                if (child instanceof class_339 widget && widget.field_22764 && !widgets.contains(widget)) {
                    widgets.add(widget);
                }
            }
            for (class_364 child : screen.method_25396()) {
                if (!(child instanceof class_339) && child instanceof class_4069 parent) {
                    addNested(parent, widgets);
                }
            }
        }
        return widgets;
    }

    /**
     * widgets(screen) and the widgets drawn in the last frame that the screen does not hold, e.g. those of a
     * config screen it draws inside itself (the settings tabs).
     */
    public static List<class_339> shownWidgets(class_437 screen) {
        List<class_339> widgets = widgets(screen);
        for (class_339 widget : class_332.frameWidgets()) {
            if (widget.field_22764 && !widgets.contains(widget)) {
                widgets.add(widget);
            }
        }
        return widgets;
    }

    /** The middle of where the widget takes clicks, for widgets that take them away from their own position. */
    public static double[] clickPoint(class_437 screen, class_339 widget) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -1, maxY = -1;
        for (int x = 0; x < screen.field_22789; x++) {
            for (int y = 0; y < screen.field_22790; y++) {
                if (class_339.takesClickAt(widget, x, y)) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        return maxX < 0 ? null : new double[]{(minX + maxX) / 2.0, (minY + maxY) / 2.0};
    }

    /** The widgets inside a parent element that is not itself a widget (a list's rows), in row order. */
    private static void addNested(class_4069 parent, List<class_339> widgets) {
        for (class_364 child : List.copyOf(parent.method_25396())) {
            if (child instanceof class_339 widget) {
                if (widget.field_22764 && !widgets.contains(widget)) {
                    widgets.add(widget);
                }
            } else if (child instanceof class_4069 nested) {
                addNested(nested, widgets);
            }
        }
    }

    public static class_339 findWidget(class_437 screen, String label) {
        for (class_339 widget : widgets(screen)) {
            if (widget.method_25369().getString().trim().equals(label)) {
                return widget;
            }
        }
        for (class_339 widget : widgets(screen)) {
            if (widget.method_25369().getString().trim().equalsIgnoreCase(label)) {
                return widget;
            }
        }
        // A widget with no label of its own is found by the text it draws.
        for (class_339 widget : widgets(screen)) {
            if (widget.method_25369().getString().isBlank()) {
                class_332.beginFrame();
                widget.method_25394(new class_332(screen.field_22787, new class_4597.class_4598()), -1, -1, 0.0f);
                if (class_332.frameText().stream().anyMatch(text -> text.trim().equalsIgnoreCase(label))) {
                    return widget;
                }
            }
        }
        // A widget drawn by the screen but held elsewhere (a config screen drawn inside it).
        if (screen == null) {
            return null;
        }
        renderFrame(screen.field_22787);
        for (class_339 widget : shownWidgets(screen)) {
            if (widget.method_25369().getString().trim().equalsIgnoreCase(label)) {
                return widget;
            }
        }
        return null;
    }

    /** Draws one frame and returns the text drawn in it. */
    public static List<String> renderFrame(class_310 client) {
        client.drawFrame(-1, -1);
        return class_332.frameText();
    }

    /** Runs the task on the thread of the match server this client runs, and waits for it. */
    private static void onMatchServer(class_310 client, Runnable task, PrintStream out) throws Exception {
        if (client.method_1576() == null) {
            out.println("this client runs no match server");
            return;
        }
        java.util.concurrent.CompletableFuture<Void> done = new java.util.concurrent.CompletableFuture<>();
        client.method_1576().method_18858(() -> {
            try {
                task.run();
            } finally {
                done.complete(null);
            }
        });
        done.get(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The server's players: game mode, position, health and the filled slots of the inventory. */
    private static void printPlayers(net.minecraft.server.MinecraftServer server, PrintStream out) {
        for (net.minecraft.class_3222 player : server.method_3760().method_14571()) {
            out.println(player.method_5477().getString() + ": " + player.gameMode().method_8381() + " at " + player.method_23317() + " "
                    + player.method_23318() + " " + player.method_23321() + ", health " + player.method_6032());
            printInventory(player.method_31548(), out);
        }
    }

    private static void printInventory(net.minecraft.class_1661 inventory, PrintStream out) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            net.minecraft.class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                out.println("  slot " + slot + ": " + stack.method_7947() + " " + stack.method_7964().getString());
            }
        }
    }

    /** The other players in this client's world: name, position, health and what they hold and wear. */
    private static void printWorldPlayers(class_310 client, PrintStream out) {
        if (client.field_1687 != null) {
            for (net.minecraft.class_1297 entity : client.field_1687.method_18112()) {
                if (entity instanceof net.minecraft.class_745 other) {
                    out.println("in this client's world: " + other.method_5477().getString() + " at " + other.method_23317() + " "
                            + other.method_23318() + " " + other.method_23321() + ", health " + other.method_6032());
                    printInventory(other.method_31548(), out);
                }
            }
        }
    }

    /** Lists the filled slots of the open container screen, with the point to click them at, and the cursor stack. */
    private static void printSlots(class_310 client, PrintStream out) {
        if (!(client.field_1755 instanceof net.minecraft.class_465<?> screen)) {
            out.println("no container screen open");
            return;
        }
        for (net.minecraft.class_1735 slot : screen.method_17577().field_7761) {
            net.minecraft.class_1799 stack = slot.method_7677();
            if (slot.method_7682() && slot.field_7873 > -1000 && !stack.method_7960()) {
                out.println("  slot " + slot.field_7874 + " at " + (screen.field_2776 + slot.field_7873 + 8) + " " + (screen.field_2800 + slot.field_7872 + 8)
                        + ": " + stack.method_7947() + " " + stack.method_7964().getString());
            }
        }
        net.minecraft.class_1799 cursor = screen.method_17577().method_34255();
        out.println("  cursor: " + (cursor.method_7960() ? "empty" : cursor.method_7947() + " " + cursor.method_7964().getString()));
    }

    /** Prints the open screen and what one frame drawn with the pointer at (mouseX, mouseY) draws: text and textures. */
    private static void printScreen(class_310 client, PrintStream out, int mouseX, int mouseY) {
        class_437 screen = client.field_1755;
        client.drawFrame(mouseX, mouseY);
        List<String> text = class_332.frameText();
        if (screen == null) {
            out.println("screen: none");
        } else {
            out.println("screen: " + screen.getClass().getName() + " \"" + screen.method_25440().getString() + "\"");
            for (class_339 widget : shownWidgets(screen)) {
                out.println("  widget: \"" + widget.method_25369().getString() + "\"" + (widget.field_22763 ? "" : " (inactive)"));
            }
        }
        for (String s : text) {
            out.println("  text: " + s);
        }
        for (net.minecraft.class_2960 texture : class_332.frameTextures()) {
            out.println("  texture: " + texture);
        }
    }
}
