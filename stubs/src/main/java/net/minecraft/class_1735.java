// Stand-in for Minecraft's Slot (host stand-in, not the host): one stack of an inventory, with the host's
// insert and take rules.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import java.util.Optional;

public class class_1735 {
    private final int index;
    public final class_1263 field_7871;
    public int field_7874;
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    /** Called after a quick move with the moved stack and the stack before the move. */
    public void method_7670(class_1799 newItem, class_1799 original) {
    }

    public void method_7672(int amount) {
    }

    public void method_7667(class_1657 player, class_1799 stack) {
        this.method_7668();
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public class_1799 method_7677() {
        return this.field_7871.method_5438(this.index);
    }

    public boolean method_7681() {
        return !this.method_7677().method_7960();
    }

    public void method_48931(class_1799 stack) {
        this.field_7871.method_5447(this.index, stack);
        this.method_7668();
    }

    public void method_7673(class_1799 stack) {
        this.method_48931(stack);
    }

    public void method_7668() {
        this.field_7871.method_5431();
    }

    public int method_7675() {
        return this.field_7871.method_5444();
    }

    public int method_7676(class_1799 stack) {
        return Math.min(this.method_7675(), stack.method_7914());
    }

    public Pair<class_2960, class_2960> method_7679() {
        return null;
    }

    public class_1799 method_7671(int amount) {
        return this.field_7871.method_5434(this.index, amount);
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    public boolean method_7682() {
        return true;
    }

    public int method_34266() {
        return this.index;
    }

    public boolean method_32754(class_1657 player) {
        return this.method_7674(player) && this.method_7680(this.method_7677());
    }

    /** Takes up to min(min, max) items; nothing when the slot refuses or only part could be taken. */
    public Optional<class_1799> method_34264(int min, int max, class_1657 player) {
        if (!this.method_7674(player)) {
            return Optional.empty();
        }
        if (!this.method_32754(player) && max < this.method_7677().method_7947()) {
            return Optional.empty();
        }
        min = Math.min(min, max);
        class_1799 stack = this.method_7671(min);
        if (stack.method_7960()) {
            return Optional.empty();
        }
        if (this.method_7677().method_7960()) {
            this.method_7673(class_1799.field_8037);
        }
        return Optional.of(stack);
    }

    public class_1799 method_32753(int min, int max, class_1657 player) {
        Optional<class_1799> taken = this.method_34264(min, max, player);
        taken.ifPresent(stack -> this.method_7667(player, stack));
        return taken.orElse(class_1799.field_8037);
    }

    public class_1799 method_32756(class_1799 stack) {
        return this.method_32755(stack, stack.method_7947());
    }

    /** Puts up to count items of the stack here (as far as the slot takes them) and returns what is left. */
    public class_1799 method_32755(class_1799 stack, int count) {
        if (stack.method_7960() || !this.method_7680(stack)) {
            return stack;
        }
        class_1799 current = this.method_7677();
        int i = Math.min(Math.min(count, stack.method_7947()), this.method_7676(stack) - current.method_7947());
        if (current.method_7960()) {
            this.method_7673(stack.method_7971(i));
        } else if (class_1799.method_31577(current, stack)) {
            stack.method_7934(i);
            current.method_7933(i);
            this.method_7673(current);
        }
        return stack;
    }
}
