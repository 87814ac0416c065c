// Stand-in for Minecraft's PlayerListEntry (host stand-in, not the host): a profile and its game mode.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    private class_1934 gameMode = class_1934.field_9215;

    /**
     * secureChatEnforced is ignored here, unlike Minecraft's, which picks the entry's message
     * verifier by it.
     */
    public class_640(GameProfile profile, boolean secureChatEnforced) {
        this.profile = profile;
    }

    public GameProfile method_2966() {
        return this.profile;
    }

    public class_1934 method_2958() {
        return this.gameMode;
    }

    public void method_2963(class_1934 gameMode) {
        this.gameMode = gameMode;
    }
}
