// Stand-in for Minecraft's SimpleInventory (host stand-in, not the host): a fixed number of stacks.
package net.minecraft;

public class class_1277 implements class_1263 {
    private final class_2371<class_1799> stacks;

    public class_1277(int size) {
        this.stacks = class_2371.method_10213(size, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return this.stacks.size();
    }

    @Override
    public boolean method_5442() {
        return this.stacks.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < this.stacks.size() ? this.stacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = this.method_5438(slot);
        return stack.method_7960() || amount <= 0 ? class_1799.field_8037 : stack.method_7971(amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = this.method_5438(slot);
        if (stack.method_7960()) {
            return class_1799.field_8037;
        }
        this.stacks.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // Neither this nor removeStack calls markDirty afterwards, as the host's SimpleInventory
        // does after a change.
        this.stacks.set(slot, stack);
        if (!stack.method_7960() && stack.method_7947() > this.method_5444()) {
            stack.method_7939(this.method_5444());
        }
    }
}
