// Stand-in for Minecraft's ServerPlayerEntity (host stand-in, not the host): a player on the server with
// its game mode and connection.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_2535 connection;
    private class_1934 gameMode = class_1934.field_9215;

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

    /** Also reads health, the inventory, the selected slot, hunger and experience, as the host's player does. */
    @Override
    public void method_5651(class_2487 nbt) {
        super.method_5651(nbt);
        if (nbt.method_10573("Health", 99)) {
            this.method_6033(nbt.method_10583("Health"));
        }
        this.method_31548().method_7397(nbt.method_10554("Inventory", 10));
        this.method_31548().field_7545 = nbt.method_10550("SelectedItemSlot");
        this.hungerManager.method_7584(nbt);
        this.experiencePoints = nbt.method_10550("XpTotal");
    }
}
