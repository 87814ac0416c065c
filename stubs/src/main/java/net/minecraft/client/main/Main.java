// Stand-in for the host's launcher (host stand-in, not the host): does what Fabric and Minecraft do for the
// mod and no more. It builds the stand-in client, runs the entrypoints that fabric.mod.json names, opens
// the mod's lobby and then reads commands from standard input:
//   screen | click LABEL | key NAME | type TEXT | tick N | quit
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
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_4597;

public final class Main {
    private static final int TICK_MS = 50;

    public static void main(String[] args) throws Exception {
        class_310 client = bootstrap();
        client.method_1507((class_437) Class.forName("com.lanlelio.L.E_2").getConstructor().newInstance());
        PrintStream out = System.out;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        out.println("ready");
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            client.runTasks();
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
        String name = System.getProperty("lanlelio.username", "Player");
        String uuid = System.getProperty("lanlelio.uuid");
        class_310 client = new class_310(new class_320(name, uuid != null ? UUID.fromString(uuid)
                : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8))));
        JsonObject entrypoints = readModJson().getAsJsonObject("entrypoints");
        for (String kind : new String[]{"main", "client"}) {
            for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                Object instance = Class.forName(entry.getAsString()).getConstructor().newInstance();
                instance.getClass().getMethod(kind.equals("main") ? "onInitialize" : "onInitializeClient").invoke(instance);
            }
        }
        return client;
    }

    private static JsonObject readModJson() throws Exception {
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
            case "screen" -> printScreen(client, out);
            case "click" -> {
                class_339 widget = findWidget(screen, arg);
                if (widget == null) {
                    out.println("no widget labelled '" + arg + "'");
                } else {
                    double x = widget.method_46426() + widget.method_25368() / 2.0;
                    double y = widget.method_46427() + widget.method_25364() / 2.0;
                    screen.method_25402(x, y, 0);
                    if (client.field_1755 == screen) {
                        screen.method_25406(x, y, 0);
                    }
                    out.println("clicked '" + arg + "'");
                }
            }
            case "key" -> {
                int code = class_304.KeyNames.code(arg);
                if (screen != null) {
                    screen.method_25404(code, 0, 0);
                }
                for (class_304 binding : KeyBindingHelper.bindings()) {
                    binding.onKey(code, true);
                }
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
                    Thread.sleep(TICK_MS);
                }
                out.println("ticked " + n);
            }
            case "quit" -> {
                out.println("bye");
                return false;
            }
            default -> out.println("unknown command '" + command + "' (screen, click LABEL, key NAME, type TEXT, tick N, quit)");
        }
        return true;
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
        }
        return widgets;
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
        return null;
    }

    /** Draws one frame and returns the text drawn in it. */
    public static List<String> renderFrame(class_310 client) {
        class_332.beginFrame();
        class_332 context = new class_332(client, new class_4597.class_4598());
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, -1, -1, 0.0f);
        }
        client.method_1566().method_1996(context);
        return class_332.frameText();
    }

    private static void printScreen(class_310 client, PrintStream out) {
        class_437 screen = client.field_1755;
        List<String> text = renderFrame(client);
        if (screen == null) {
            out.println("screen: none");
        } else {
            out.println("screen: " + screen.getClass().getName() + " \"" + screen.method_25440().getString() + "\"");
            for (class_339 widget : widgets(screen)) {
                out.println("  widget: \"" + widget.method_25369().getString() + "\"" + (widget.field_22763 ? "" : " (inactive)"));
            }
        }
        for (String s : text) {
            out.println("  text: " + s);
        }
    }
}
