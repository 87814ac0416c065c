// Stand-in for Minecraft's PlayerManager (host stand-in, not the host): the players on the server; a
// joining player is put in the overworld at its spawn, gets its play handler, and the client is told to join.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private boolean cheatsAllowed;

    /**
     * The registry manager, save handler and player limit are ignored in this stub.
     */
    public class_3324(MinecraftServer server, class_7780 registryManager, class_29 saveHandler, int maxPlayers) {
        this.server = server;
    }

    public MinecraftServer method_14561() {
        return this.server;
    }

    public void method_14570(class_2535 connection, class_3222 player) {
        this.players.add(player);
        player.method_51469().method_18456().add(player);
        player.connection = connection;
        new class_3244(connection, player);
        class_2338 spawn = player.method_51469().spawnPos;
        // Every join puts the player at the world spawn; Minecraft first reads the player's saved
        // data and position.
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0F, 0.0F);
        connection.method_10743(new class_2678(player.method_5628(), player.gameMode()));
        connection.method_10743(new class_2708(player.method_23317(), player.method_23318(), player.method_23321(), 0.0F, 0.0F));
        // com.lanlelio.mixin.PlayerManagerMixin is woven here in the real host; no weaving in the stand-in
        com.lanlelio.C.A.MatchController.onPlayerConnect(player);
    }

    public List<class_3222> method_14571() {
        return this.players;
    }

    /** The player left: off the list and out of the world, and out of the others' clients. */
    public void method_14611(class_3222 player) {
        this.players.remove(player);
        player.method_51469().method_18456().remove(player);
        player.tracker.stopTracking();
    }

    /** The chat messages sent to every player, oldest first. */
    public final List<class_2561> broadcasts = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Sends the message to every player; the stand-in keeps it and prints it. */
    public void method_43514(class_2561 message, boolean overlay) {
        this.broadcasts.add(message);
        System.out.println("[chat] " + message.getString());
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : this.players) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public void method_14607(boolean cheatsAllowed) {
        this.cheatsAllowed = cheatsAllowed;
    }

    public boolean method_14579() {
        return this.cheatsAllowed;
    }
}
