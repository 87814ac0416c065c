// Stand-in for Minecraft's Language (host stand-in, not the host): reads assets/<ns>/lang/en_us.json of
// every namespace on the class path (the mod's own, and the few vanilla keys the stand-in ships).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public final class class_2477 {
    private static Map<String, String> entries;

    private static synchronized Map<String, String> entries() {
        if (entries == null) {
            entries = new HashMap<>();
            // Only the en_us files of these two namespaces are read; the host loads the selected
            // language from every namespace in the loaded resource packs.
            for (String ns : new String[]{"minecraft", "lanlelio"}) {
                try (InputStream in = class_2477.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                    if (in == null) {
                        continue;
                    }
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        entries.put(e.getKey(), e.getValue().getAsString());
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("Could not read lang file of " + ns, e);
                }
            }
        }
        return entries;
    }

    private static final class_2477 INSTANCE = new class_2477();

    public static class_2477 method_10517() {
        return INSTANCE;
    }

    /** The text as drawn (no right-to-left reordering here). */
    public class_5481 method_30934(class_5348 text) {
        return new class_5481(text instanceof class_2561 t ? t : class_2561.method_30163(text.getString()));
    }

    public static boolean hasTranslation(String key) {
        return entries().containsKey(key);
    }

    /** The translated text; a missing key stands for itself, as in the host. */
    public static String translate(String key, Object... args) {
        String pattern = entries().getOrDefault(key, key);
        if (args.length == 0) {
            return pattern;
        }
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
