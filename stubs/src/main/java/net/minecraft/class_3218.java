// Stand-in for Minecraft's ServerWorld (host stand-in, not the host): the server's players and entities;
// a tick ticks its entity manager, then each player's tick and tracker.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final class_2784 worldBorder = new class_2784();
    public final class_5579 field_26935 = new class_5579();
    /** Where joining players are put: the spawn of the level.dat. */
    public class_2338 spawnPos = new class_2338(0, 64, 0);

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer method_8503() {
        return this.server;
    }

    public List<class_3222> method_18456() {
        return this.players;
    }

    /** The chunks kept loaded; the stand-in forces none. */
    public List<Long> method_17984() {
        return List.of();
    }

    public class_2784 method_8621() {
        return this.worldBorder;
    }

    public void method_8533() {
    }

    public void method_29203() {
    }

    public void method_14197() {
    }

    public void method_18765(BooleanSupplier shouldKeepTicking) {
        // com.lanlelio.mixin.ServerWorldMixin is woven here in the real host; no weaving in the stand-in
        if (this.server instanceof com.lanlelio.P.B.ReplayServer replayServer) {
            replayServer.tickServerWorld(this);
            return;
        }
        // Time, weather, chunks and block ticks never advance here, unlike Minecraft's world tick.
        this.field_26935.method_31809();
        for (class_3222 player : List.copyOf(this.players)) {
            player.method_14226();
            player.tracker.tick(this.players);
        }
    }

    @Override
    public class_1297 method_8469(int id) {
        // Only players are searched, unlike Minecraft, which finds any entity in the world by its
        // id.
        for (class_3222 player : this.players) {
            if (player.method_5628() == id) {
                return player;
            }
        }
        return null;
    }
}
