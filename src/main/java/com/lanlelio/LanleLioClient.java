package com.lanlelio;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_370;

/**
 * The mod's client entry point: key bindings, popups and the client side of queueing and matches.
 */
@Environment(EnvType.CLIENT)
public class LanleLioClient implements ClientModInitializer {
    private static final String KEY_CATEGORY = "key.categories.lanlelio";
    public static class_304 replayScreenBind;
    public static class_304 replayPauseBind;
    public static class_304 replaySkipForwardBind;
    public static class_304 replaySkipBackwardBind;
    public static class_304 replayFreeCamBind;
    public static class_304 replaySpectateMeBind;

    @Override
    public void onInitializeClient() {
        replayScreenBind = register("key.lanlelio.replay_screen", 82); // R
        replayPauseBind = register("key.lanlelio.replay_pause", 80); // P
        replaySkipForwardBind = register("key.lanlelio.replay_skip_forward", 262); // Right
        replaySkipBackwardBind = register("key.lanlelio.replay_skip_backward", 263); // Left
        replayFreeCamBind = register("key.lanlelio.replay_freecam", 70); // F
        replaySpectateMeBind = register("key.lanlelio.replay_spectate_me", 67); // C
    }

    private static class_304 register(String translationKey, int keyCode) {
        return KeyBindingHelper.registerKeyBinding(new class_304(translationKey, class_3675.class_307.field_1668, keyCode, KEY_CATEGORY));
    }

    /** The UUID of the signed-in player, with dashes. */
    public static String myUUID() {
        return class_310.method_1551().method_1548().method_44717().toString();
    }

    public static void popup(String title) {
        popup(title, null);
    }

    /** Shows a toast with a title and an optional message. Safe to call from any thread. */
    public static void popup(String title, String message) {
        class_310 client = class_310.method_1551();
        client.execute(() -> client.method_1566().method_1999(new class_370(class_370.class_371.field_23774,
                class_2561.method_30163(title), message == null ? null : class_2561.method_30163(message))));
    }
}
