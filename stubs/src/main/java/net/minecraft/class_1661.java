// Stand-in for Minecraft's PlayerInventory (host stand-in, not the host): 36 main stacks (hotbar 0-8),
// 4 armour stacks and the offhand, numbered one after the other (0-35, 36-39, 40).
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> combinedInventory = List.of(this.field_7547, this.field_7548, this.field_7544);
    /** The three lists (main, armour, offhand), in that order. */
    public final List<class_2371<class_1799>> field_7543 = this.combinedInventory;
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /** Adds each non-empty stack with its "Slot" (main 0-35, armour 100-103, offhand 150). */
    public class_2499 method_7384(class_2499 nbtList) {
        int[] firstSlot = {0, 100, 150};
        for (int list = 0; list < this.field_7543.size(); list++) {
            for (int i = 0; i < this.field_7543.get(list).size(); i++) {
                class_1799 stack = this.field_7543.get(list).get(i);
                if (!stack.method_7960()) {
                    class_2487 nbt = new class_2487();
                    nbt.method_10567("Slot", (byte) (firstSlot[list] + i));
                    nbtList.add(stack.method_7953(nbt));
                }
            }
        }
        return nbtList;
    }

    /** Empties the inventory and fills it from a list written by method_7384. */
    public void method_7397(class_2499 nbtList) {
        this.field_7547.clear();
        this.field_7548.clear();
        this.field_7544.clear();
        for (int i = 0; i < nbtList.size(); i++) {
            class_2487 nbt = nbtList.method_10602(i);
            int slot = nbt.method_10571("Slot") & 255;
            class_1799 stack = class_1799.method_7915(nbt);
            if (slot < this.field_7547.size()) {
                this.field_7547.set(slot, stack);
            } else if (slot >= 100 && slot < 100 + this.field_7548.size()) {
                this.field_7548.set(slot - 100, stack);
            } else if (slot >= 150 && slot < 150 + this.field_7544.size()) {
                this.field_7544.set(slot - 150, stack);
            }
        }
    }

    @Override
    public int method_5439() {
        return this.field_7547.size() + this.field_7548.size() + this.field_7544.size();
    }

    @Override
    public boolean method_5442() {
        for (class_2371<class_1799> list : this.combinedInventory) {
            for (class_1799 stack : list) {
                if (!stack.method_7960()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        for (class_2371<class_1799> list : this.combinedInventory) {
            if (slot < list.size()) {
                return list.get(slot);
            }
            slot -= list.size();
        }
        return class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        for (class_2371<class_1799> list : this.combinedInventory) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = this.method_5438(slot);
        return stack.method_7960() || amount <= 0 ? class_1799.field_8037 : stack.method_7971(amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = this.method_5438(slot);
        this.method_5447(slot, class_1799.field_8037);
        return stack;
    }

    /** Puts the stack into the main stacks: first onto equal stacks with room, then into empty ones. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        int before = stack.method_7947();
        // Only main stacks 0-35 are tried, in order; Minecraft's inventory first tops up the
        // selected hotbar stack, then the offhand stack, and puts a damaged item whole into an
        // empty slot.
        for (int i = 0; i < this.field_7547.size() && !stack.method_7960(); ++i) {
            class_1799 current = this.field_7547.get(i);
            if (!current.method_7960() && class_1799.method_31577(current, stack)) {
                int moved = Math.min(stack.method_7947(), Math.min(current.method_7914(), this.method_5444()) - current.method_7947());
                if (moved > 0) {
                    current.method_7933(moved);
                    stack.method_7934(moved);
                }
            }
        }
        for (int i = 0; i < this.field_7547.size() && !stack.method_7960(); ++i) {
            if (this.field_7547.get(i).method_7960()) {
                this.field_7547.set(i, stack.method_7971(Math.min(stack.method_7947(), stack.method_7914())));
            }
        }
        return stack.method_7947() < before;
    }
}
