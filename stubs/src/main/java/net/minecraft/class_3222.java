// Stand-in for Minecraft's ServerPlayerEntity (host stand-in, not the host): a player on the server with
// its game mode and connection; each tick its client hears of its health and inventory, and the others'
// of it (class_3231).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

/**
 * Game mode, experience and frozen ticks are plain fields in this stub, and the per-tick sync
 * covers only health and inventory.
 */
public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_2535 connection;
    private class_1934 gameMode = class_1934.field_9215;

    /** What the other players' clients are told of this player. */
    public final class_3231 tracker = new class_3231(this);
    /** What the player's own client was last told. */
    private float syncedHealth = -1.0F;
    private java.util.List<class_1799> syncedInventory = java.util.List.of();

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
    }

    public class_3218 method_51469() {
        return (class_3218) this.method_37908();
    }

    public boolean method_7336(class_1934 gameMode) {
        if (this.gameMode == gameMode) {
            return false;
        }
        this.gameMode = gameMode;
        // This stub only stores the mode and reports whether it changed; Minecraft's player also
        // updates its abilities and tells its client of the new mode.
        return true;
    }

    public class_1934 gameMode() {
        return this.gameMode;
    }

    // Match setup (com.lanlelio.C.MatchPlayerHandler): game mode, hunger, health, experience, fire, frost.
    public final class_3225 field_13974 = new class_3225(this);
    private final class_1702 hungerManager = new class_1702();
    private int experiencePoints;
    private int frozenTicks;

    public MinecraftServer method_5682() {
        return this.field_13995;
    }

    public class_1702 method_7344() {
        return this.hungerManager;
    }

    public float method_6063() {
        // Always 20 in this stub, unlike Minecraft, where the maximum health is read from the
        // entity's max-health attribute.
        return 20.0F;
    }

    /** Removes the status effects; the stand-in keeps none. */
    public boolean method_6012() {
        return false;
    }

    public void method_14228(int experiencePoints) {
        this.experiencePoints = experiencePoints;
    }

    public int experiencePoints() {
        return this.experiencePoints;
    }

    public void method_5646() {
        this.method_20803(0);
    }

    public void method_32317(int frozenTicks) {
        this.frozenTicks = frozenTicks;
    }

    public int method_32312() {
        return this.frozenTicks;
    }

    /** Also reads health, hunger and experience, as the host's player does. */
    @Override
    public void method_5651(class_2487 nbt) {
        super.method_5651(nbt);
        if (nbt.method_10573("Health", 99)) {
            this.method_6033(nbt.method_10583("Health"));
        }
        this.hungerManager.method_7584(nbt);
        this.experiencePoints = nbt.method_10550("XpTotal");
    }

    /** Each server tick (the host's playerTick): the player's client hears of its health and inventory when they changed. */
    public void method_14226() {
        if (this.connection == null) {
            return;
        }
        if (this.method_6032() != this.syncedHealth) {
            this.syncedHealth = this.method_6032();
            this.connection.method_10743(new class_2749(this.syncedHealth));
        }
        java.util.List<class_1799> inventory = new java.util.ArrayList<>();
        for (int slot = 0; slot < this.method_31548().method_5439(); slot++) {
            inventory.add(this.method_31548().method_5438(slot).method_7972());
        }
        if (class_3231.changed(this.syncedInventory, inventory)) {
            this.syncedInventory = inventory;
            this.connection.method_10743(new class_2649(inventory));
        }
    }

    /** A swing on the server: the clients that see the player see it swing. */
    @Override
    public void method_6104(class_1268 hand) {
        super.method_6104(hand);
        this.tracker.sendToWatchers(new class_2616(this.method_5628(), hand == class_1268.field_5808 ? 0 : 3));
    }
}
