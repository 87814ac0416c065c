// Stand-in for Minecraft's ServerLoginNetworkHandler (host stand-in, not the host): on hello the login
// succeeds and the player joins through the player manager.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3248 implements class_2547 {
    private final MinecraftServer server;
    private final class_2535 connection;

    public class_3248(MinecraftServer server, class_2535 connection) {
        this.server = server;
        this.connection = connection;
    }

    /**
     * The login succeeds at once, with no encryption or session check, unlike Minecraft in online
     * mode.
     */
    public void method_12641(class_2915 packet) {
        UUID uuid = packet.comp_907().orElseGet(() -> UUID.nameUUIDFromBytes(("OfflinePlayer:" + packet.comp_765()).getBytes()));
        GameProfile profile = new GameProfile(uuid, packet.comp_765());
        this.connection.method_10743(new class_2901(profile));
        this.server.method_3760().method_14570(this.connection, new class_3222(this.server, this.server.method_30002(), profile));
    }
}
