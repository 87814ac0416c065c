package com.lanlelio.S;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The client's settings, kept across restarts in {@code <gameDir>/config/lanlelio.toml}. Each setter
 * writes the file at once.
 */
public class A {
    private static FileConfig config;

    private static synchronized FileConfig config() {
        if (config == null) {
            Path file = FabricLoader.getInstance().getConfigDir().resolve("lanlelio.toml");
            try {
                Files.createDirectories(file.getParent());
            } catch (Exception e) {
                throw new IllegalStateException("Could not create the config folder", e);
            }
            config = FileConfig.of(file, TomlFormat.instance());
            config.load();
        }
        return config;
    }

    /** Reads the settings file again, as a restart does. */
    public static synchronized void reload() {
        if (config != null) {
            config.close();
        }
        config = null;
    }

    /** The stored value, or {@code fallback} when none is stored. */
    public static synchronized <T> T get(String key, T fallback) {
        T value = config().get(key);
        return value == null ? fallback : value;
    }

    /** Stores the value and writes the file. */
    public static synchronized void set(String key, Object value) {
        config().set(key, value);
        config().save();
    }

    /** Whether the ranked screen shows the tutorial when it opens. */
    public static boolean ă() {
        return get("showTutorial", true);
    }

    public static void ā(boolean showTutorial) {
        set("showTutorial", showTutorial);
    }
}
