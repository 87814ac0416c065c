// Stand-in for Minecraft's PlayerScreenHandler (host stand-in, not the host): the survival inventory's 46
// slots in the host's order: 0 crafting result, 1-4 crafting grid, 5-8 armour (head to feet), 9-35 main,
// 36-44 hotbar, 45 offhand. The owner may be null.
package net.minecraft;

public class class_1723 extends class_1703 {
    private static final class_1304[] EQUIPMENT_SLOT_ORDER = new class_1304[]{class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
    // The host uses a crafting inventory and a result inventory; plain inventories hold the stacks here.
    private final class_1277 craftingInput = new class_1277(4);
    private final class_1277 craftingResult = new class_1277(1);
    public final boolean field_7830;
    private final class_1657 owner;

    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(null, 0);
        this.field_7830 = onServer;
        this.owner = owner;
        // A plain slot: nothing fills it from the grid and taking from it crafts nothing, unlike
        // Minecraft's crafting result slot.
        this.method_7621(new class_1735(this.craftingResult, 0, 154, 28) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        });
        for (int i = 0; i < 2; ++i) {
            for (int j = 0; j < 2; ++j) {
                this.method_7621(new class_1735(this.craftingInput, j + i * 2, 98 + j * 18, 18 + i * 18));
            }
        }
        for (int i = 0; i < 4; ++i) {
            final class_1304 equipmentSlot = EQUIPMENT_SLOT_ORDER[i];
            // Binding-cursed armour can be taken out here; Minecraft's armour slot keeps it in
            // outside creative mode.
            this.method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18) {
                @Override
                public int method_7675() {
                    return 1;
                }

                /** Only a piece for this armour slot fits. */
                @Override
                public boolean method_7680(class_1799 stack) {
                    return equipmentSlot == class_1308.method_32326(stack);
                }
            });
        }
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.method_7621(new class_1735(inventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            this.method_7621(new class_1735(inventory, i, 8 + i * 18, 142));
        }
        this.method_7621(new class_1735(inventory, 40, 77, 62));
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    /** The host moves the stack between sections here; the mod's handler overrides it. */
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }
}
