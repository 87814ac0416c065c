// Stand-in for Minecraft's PlayerEntity (host stand-in, not the host): profile, inventory (kept in its NBT)
// and screen handlers.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile gameProfile;
    private final class_1661 inventory = new class_1661(this);
    public final class_1723 field_7498;
    public class_1703 field_7512;

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.gameProfile = profile;
        this.method_5826(profile.getId());
        this.field_7498 = new class_1723(this.inventory, false, this);
        this.field_7512 = this.field_7498;
    }

    public GameProfile method_7334() {
        return this.gameProfile;
    }

    public class_1661 method_31548() {
        return this.inventory;
    }

    /** Also writes the inventory and the selected slot, as the host's player does. */
    @Override
    public class_2487 method_5647(class_2487 nbt) {
        super.method_5647(nbt);
        // Minecraft's player also writes experience, abilities, food and ender chest here.
        nbt.method_10566("Inventory", this.inventory.method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", this.inventory.field_7545);
        return nbt;
    }

    @Override
    public void method_5651(class_2487 nbt) {
        super.method_5651(nbt);
        this.inventory.method_7397(nbt.method_10554("Inventory", 10));
        this.inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
    }

    @Override
    public boolean method_31747() {
        return true;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(this.gameProfile.getName());
    }

    @Override
    public class_1799 method_6047() {
        // A selected slot of 9-35 gives that main stack; Minecraft gives EMPTY for any slot
        // outside the hotbar (0-8).
        return this.inventory.field_7547.get(this.inventory.field_7545);
    }

    @Override
    public class_1799 method_6079() {
        return this.inventory.field_7544.get(0);
    }
}
