// Stand-in for Minecraft's Session (host stand-in, not the host): the player's name and UUID. Nobody is
// signed in here; the launcher takes both from settings.
package net.minecraft;

import java.util.UUID;

public class class_320 {
    private final String username;
    private final UUID uuid;

    public class_320(String username, UUID uuid) {
        this.username = username;
        this.uuid = uuid;
    }

    public String method_1676() {
        return this.username;
    }

    public UUID method_44717() {
        return this.uuid;
    }

    public String method_1673() {
        return this.uuid.toString().replace("-", "");
    }
}
