/*
 * Static access to the client's settings file, opened lazily on first use and shared by all
 * callers. get and set both go through the one FileConfig while holding the class lock. The typed
 * getters and setters wrap named keys with their defaults. Layouts are stored as tables that map
 * slot numbers to item keys. The replay setters also update the in-memory ReplayConfig in
 * LanleLio.CONFIG before writing.
 */
package com.lanlelio.S;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;

/**
 * The client's settings, kept across restarts in {@code <gameDir>/config/lanlelio.toml}. Each setter
 * writes the file at once.
 */
public class ClientSettings {
    /**
     * Null until first use and again after reload. It is read and written only in synchronized
     * methods.
     */
    private static FileConfig config;

    private static synchronized FileConfig config() {
        if (config == null) {
            Path file = FabricLoader.getInstance().getConfigDir().resolve("lanlelio.toml");
            try {
                // createDirectories does nothing if the folder exists, and a failure is rethrown
                // as an unchecked IllegalStateException.
                Files.createDirectories(file.getParent());
            } catch (Exception e) {
                throw new IllegalStateException("Could not create the config folder", e);
            }
            // sync() makes save() write the file before returning, and load() then reads what is
            // on disk.
            config = FileConfig.builder(file, TomlFormat.instance()).sync().build();
            config.load();
        }
        return config;
    }

    /** Reads the settings file again, as a restart does. */
    public static synchronized void reload() {
        if (config != null) {
            // Closing drops the open file; the next access through config() opens and loads it
            // again.
            config.close();
        }
        config = null;
    }

    /** The stored value, or {@code fallback} when none is stored. */
    public static synchronized <T> T get(String key, T fallback) {
        // Unchecked: the stored object is returned as T without a check, so a value of another
        // type fails with ClassCastException where the caller uses it.
        T value = config().get(key);
        return value == null ? fallback : value;
    }

    /** Stores the value and writes the file. */
    public static synchronized void set(String key, Object value) {
        // Both calls reach the same instance because the lock is held throughout. The save writes
        // every key, not only this one.
        config().set(key, value);
        config().save();
    }

    /** Whether the ranked screen shows the tutorial when it opens. */
    public static boolean showTutorial() {
        return get("showTutorial", true);
    }

    public static void setShowTutorial(boolean showTutorial) {
        set("showTutorial", showTutorial);
    }

    /** Anonymous mode (Settings: Gameplay). */
    public static boolean anonymousMode() {
        return get("anonymousMode", false);
    }

    public static void setAnonymousMode(boolean anonymousMode) {
        set("anonymousMode", anonymousMode);
    }

    /** Whether ranked matches are recorded as replays. */
    public static boolean recordReplays() {
        return get("recordReplays", true);
    }

    public static void setRecordReplays(boolean recordReplays) {
        set("recordReplays", recordReplays);
    }

    /** Whether the play screen's tiles slide in. */
    public static boolean tileSlideAnimation() {
        return get("tileSlideAnimation", true);
    }

    public static void setTileSlideAnimation(boolean tileSlideAnimation) {
        set("tileSlideAnimation", tileSlideAnimation);
    }

    /** Rank-up screen shake intensity, 0 (off) to 20. */
    public static int screenShake() {
        // Read as Number because a stored whole number may come back as Integer or Long;
        // intValue() narrows either one.
        return get("screenShake", (Number) 5).intValue();
    }

    public static void setScreenShake(int screenShake) {
        set("screenShake", screenShake);
    }

    /** Volume of a sound group, 0 to 100. */
    public static int volume(SoundGroup sound) {
        // The dot makes a nested key, so each group's volume sits in a "volumes" table, for
        // example volumes.hit_sound.
        return get("volumes." + sound.getKey(), (Number) 100).intValue();
    }

    public static void setVolume(SoundGroup sound, int volume) {
        set("volumes." + sound.getKey(), volume);
    }

    /**
     * The saved layout of a mode (slot to stack), read from the table {@code layouts.<mode>} where each slot
     * names its stack by its key in {@code items}. A new map each call; empty when nothing is saved. Slots
     * outside 0 to {@code invSize - 1} and names {@code items} lacks are skipped.
     */
    public static HashMap<Integer, class_1799> loadLayout(String mode, Map<String, class_1799> items, int invSize) {
        HashMap<Integer, class_1799> layout = new HashMap<>();
        // A null fallback, so a mode with no saved table gives the empty map below.
        Config table = get("layouts." + mode, null);
        if (table != null) {
            for (Config.Entry entry : table.entrySet()) {
                // Keys are slot numbers stored as strings, so a non-numeric key throws
                // NumberFormatException out of this method.
                int slot = Integer.parseInt(entry.getKey());
                class_1799 stack = items.get(String.valueOf(entry.<Object>getValue()));
                if (stack != null && slot >= 0 && slot < invSize) {
                    layout.put(slot, stack.method_7972());
                }
            }
        }
        return layout;
    }

    /**
     * Saves the layout of a mode, each stack under the key of an equal stack in {@code items}. Throws when a
     * slot is outside 0 to {@code invSize - 1} or a stack has no equal in {@code items}; then nothing is written.
     */
    public static void saveLayout(String mode, Map<Integer, class_1799> layout, Map<String, class_1799> items, int invSize) {
        // The whole table replaces the saved one in a single set call, so slots that are missing
        // from layout are dropped from the file.
        Config table = Config.inMemory();
        for (Map.Entry<Integer, class_1799> slot : layout.entrySet()) {
            if (slot.getKey() < 0 || slot.getKey() >= invSize) {
                throw new IllegalArgumentException("Slot " + slot.getKey() + " is not in the inventory");
            }
            // When several kit keys hold equal stacks, sorting picks the alphabetically first, so
            // the same layout always saves the same names.
            String name = items.entrySet().stream().filter(item -> class_1799.method_7973(item.getValue(), slot.getValue()))
                    .map(Map.Entry::getKey).sorted().findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Not a kit item: " + slot.getValue().method_7947() + " " + slot.getValue().method_7964().getString()));
            table.set(String.valueOf(slot.getKey()), name);
        }
        set("layouts." + mode, table);
    }

    /**
     * Keys shared with ReplayConfig.load, which reads the values these setters write.
     */
    static final String PINNED_REPLAYS_KEY = "pinnedReplays";
    static final String REPLAY_STORAGE_KEY = "replayStorageLimit";
    static final String MAX_REPLAYS_KEY = "maxReplays";
    public static final String SKIP_AMOUNT_KEY = "replaySkipSeconds";

    /** Pins the replay, or unpins it when it is pinned (LanleLio.CONFIG.pinnedReplays). */
    public static void togglePinned(java.util.UUID replayId) {
        // The shared set in LanleLio.CONFIG is changed in place, so screens reading it see the
        // change before the file is written. The set is saved as a list of UUID strings, which
        // ReplayConfig.load parses back.
        java.util.Set<java.util.UUID> pinned = com.lanlelio.LanleLio.CONFIG.pinnedReplays;
        // remove returns false when the id was absent, and that is the case that pins it.
        if (!pinned.remove(replayId)) {
            pinned.add(replayId);
        }
        set(PINNED_REPLAYS_KEY, pinned.stream().map(java.util.UUID::toString).collect(java.util.stream.Collectors.toList()));
    }

    /** Sets the total replay storage limit in MB (LanleLio.CONFIG.replayStorageLimitMb). */
    public static void setReplayStorageLimit(int storageMb) {
        // CONFIG is updated before writing, so it holds the new limit even if the save throws.
        com.lanlelio.LanleLio.CONFIG.replayStorageLimitMb = storageMb;
        set(REPLAY_STORAGE_KEY, storageMb);
    }

    /** Sets the maximum number of replays (LanleLio.CONFIG.maxReplays). */
    public static void setMaxReplays(int maxReplays) {
        com.lanlelio.LanleLio.CONFIG.maxReplays = maxReplays;
        set(MAX_REPLAYS_KEY, maxReplays);
    }

    /** Sets the replay skip amount in seconds (read by ReplaySkipAmount). */
    public static void setReplaySkipSeconds(int skipSeconds) {
        set(SKIP_AMOUNT_KEY, skipSeconds);
    }
}
