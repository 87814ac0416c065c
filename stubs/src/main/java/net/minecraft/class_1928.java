// Stand-in for Minecraft's GameRules (host stand-in, not the host): boolean and int rules by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313<class_4310> field_19387 = new class_4313<>("doFireTick", true);
    public static final class_4313<class_4310> field_19388 = new class_4313<>("doMobLoot", true);
    public static final class_4313<class_4310> field_19390 = new class_4313<>("doMobSpawning", true);
    public static final class_4313<class_4310> field_19391 = new class_4313<>("doTileDrops", true);
    public static final class_4313<class_4310> field_19396 = new class_4313<>("doDaylightCycle", true);
    public static final class_4313<class_4310> field_19406 = new class_4313<>("doWeatherCycle", true);
    public static final class_4313<class_4310> field_19409 = new class_4313<>("announceAdvancements", true);
    public static final class_4313<class_4312> field_19399 = new class_4313<>("randomTickSpeed", 3);
    public static final class_4313<class_4310> field_19395 = new class_4313<>("naturalRegeneration", true);
    public static final class_4313<class_4310> field_20638 = new class_4313<>("doImmediateRespawn", false);
    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        // Each rule is made from its key's default on first read, separately for each instance,
        // whereas Minecraft's GameRules builds every rule when it is created.
        return (T) this.rules.computeIfAbsent(key, k -> k.create());
    }

    public boolean method_8355(class_4313<class_4310> key) {
        return this.method_20746(key).method_20753();
    }

    public int method_8356(class_4313<class_4312> key) {
        return this.method_20746(key).method_20763();
    }

    public static final class class_4313<T extends class_4315<T>> {
        private final String name;
        private final Object defaultValue;

        class_4313(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public String method_20771() {
            return this.name;
        }

        class_4315<?> create() {
            return this.defaultValue instanceof Boolean b ? new class_4310(b) : new class_4312((Integer) this.defaultValue);
        }
    }

    public abstract static class class_4315<T extends class_4315<T>> {
    }

    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;

        class_4310(boolean value) {
            this.value = value;
        }

        public boolean method_20753() {
            return this.value;
        }

        /**
         * The server is ignored; Minecraft's set also runs the rule's change callback with it,
         * which this stub never does.
         */
        public void method_20758(boolean value, net.minecraft.server.MinecraftServer server) {
            this.value = value;
        }
    }

    public static class class_4312 extends class_4315<class_4312> {
        private int value;

        class_4312(int value) {
            this.value = value;
        }

        public int method_20763() {
            return this.value;
        }

        /**
         * Also ignores the server, so no change callback runs.
         */
        public void method_35236(int value, net.minecraft.server.MinecraftServer server) {
            this.value = value;
        }
    }
}
