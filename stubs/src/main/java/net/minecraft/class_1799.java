// Stand-in for Minecraft's ItemStack (host stand-in, not the host): an item, a count and NBT, with the
// host's copy, split and equality rules (equal = same item, count and NBT; no equals() override, as in the
// host, so lists compare stacks by identity).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);
    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || this.item == null || this.item == class_1802.field_8162 || this.count <= 0;
    }

    public class_1792 method_7909() {
        return this.method_7960() ? class_1802.field_8162 : this.item;
    }

    public boolean method_31574(class_1792 item) {
        return this.method_7909() == item;
    }

    public int method_7947() {
        return this.method_7960() ? 0 : this.count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        this.method_7939(this.count + amount);
    }

    public void method_7934(int amount) {
        this.method_7933(-amount);
    }

    public int method_7914() {
        return this.method_7909().method_7882();
    }

    public boolean method_7946() {
        return this.method_7914() > 1;
    }

    /** Takes up to amount items off into a new stack. */
    public class_1799 method_7971(int amount) {
        int i = Math.min(amount, this.method_7947());
        class_1799 split = this.method_46651(i);
        this.method_7934(i);
        return split;
    }

    public class_1799 method_7972() {
        if (this.method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(this.item, this.count);
        if (this.nbt != null) {
            copy.nbt = this.nbt.method_10553();
        }
        return copy;
    }

    public class_1799 method_46651(int count) {
        if (this.method_7960()) {
            return field_8037;
        }
        class_1799 copy = this.method_7972();
        copy.method_7939(count);
        return copy;
    }

    public boolean method_7985() {
        return !this.method_7960() && this.nbt != null && !this.nbt.method_33133();
    }

    public class_2487 method_7969() {
        return this.nbt;
    }

    public class_2487 method_7948() {
        if (this.nbt == null) {
            this.nbt = new class_2487();
        }
        return this.nbt;
    }

    public void method_7980(class_2487 nbt) {
        this.nbt = nbt;
    }

    public void method_7959(String key, class_2520 element) {
        this.method_7948().method_10566(key, element);
    }

    /** Adds {id, lvl} to the stack's "Enchantments" list, as the host does. */
    public void method_7978(class_1887 enchantment, int level) {
        if (!this.method_7948().method_10573("Enchantments", 9)) {
            this.nbt.method_10566("Enchantments", new class_2499());
        }
        class_2487 entry = new class_2487();
        entry.method_10582("id", String.valueOf(class_7923.field_41176.method_10221(enchantment)));
        entry.method_10575("lvl", (short) level);
        this.nbt.method_10554("Enchantments", 10).add(entry);
    }

    /** The custom name (stored as a JSON text under display.Name, as the host does) or the item's name. */
    public class_2561 method_7964() {
        if (this.nbt != null && this.nbt.method_10562("display").method_10573("Name", 8)) {
            // Only the "text" field is read and unreadable JSON throws; Minecraft parses the full
            // text and removes a Name it cannot read.
            JsonObject json = JsonParser.parseString(this.nbt.method_10562("display").method_10558("Name")).getAsJsonObject();
            return class_2561.method_43470(json.get("text").getAsString());
        }
        return this.method_7909().method_7864(this);
    }

    public class_1799 method_7977(class_2561 name) {
        JsonObject json = new JsonObject();
        // Only the plain string is written, so styles are lost, and a null name throws; Minecraft
        // writes the full text and removes Name for null.
        json.addProperty("text", name.getString());
        class_2487 display = this.method_7948().method_10562("display");
        display.method_10582("Name", json.toString());
        this.method_7948().method_10566("display", display);
        return this;
    }

    /** The lines of the stack's tooltip: its name, and its item id when advanced. */
    public List<class_2561> method_7950(class_1657 player, class_1836 context) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(this.method_7964());
        // Minecraft's tooltip also lists lore, enchantments and attribute modifiers, and when
        // advanced, durability and the NBT tag count.
        if (context.method_8035()) {
            lines.add(class_2561.method_43470(String.valueOf(class_7923.field_41178.method_10221(this.method_7909()))).method_27692(class_124.field_1063));
        }
        return lines;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return class_7923.field_41178.isIn(this.method_7909(), tag);
    }

    public Stream<class_6862<class_1792>> method_40133() {
        return class_7923.field_41178.method_40273().filter(this::method_31573);
    }

    /** The stack a compound written by method_7953 describes; EMPTY for no or an unknown item. */
    public static class_1799 method_7915(class_2487 nbt) {
        class_1792 item = nbt.method_10558("id").isEmpty() ? null : class_7923.field_41178.method_10223(new class_2960(nbt.method_10558("id")));
        if (item == null) {
            return field_8037;
        }
        class_1799 stack = new class_1799(item, nbt.method_10571("Count"));
        if (nbt.method_10573("tag", 10)) {
            stack.method_7980(nbt.method_10562("tag").method_10553());
        }
        return stack;
    }

    public java.util.Optional<class_5632> method_32347() {
        // Always empty here; Minecraft asks the item, so a bundle gives its contents.
        return java.util.Optional.empty();
    }

    /** Writes id, Count and tag into the compound. */
    public class_2487 method_7953(class_2487 nbt) {
        nbt.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(this.method_7909())));
        nbt.method_10567("Count", (byte) this.count);
        if (this.nbt != null) {
            nbt.method_10566("tag", this.nbt.method_10553());
        }
        return nbt;
    }

    public boolean method_31575(class_1735 slot, class_5536 clickType, class_1657 player) {
        return this.method_7909().method_31565(this, slot, clickType, player);
    }

    public boolean method_31576(class_1799 stack, class_1735 slot, class_5536 clickType, class_1657 player, class_5630 cursorStackReference) {
        return this.method_7909().method_31566(this, stack, slot, clickType, player, cursorStackReference);
    }

    public static boolean method_7984(class_1799 left, class_1799 right) {
        return left.method_31574(right.method_7909());
    }

    /** Same item and NBT, any count. */
    public static boolean method_31577(class_1799 stack, class_1799 otherStack) {
        if (!stack.method_31574(otherStack.method_7909())) {
            return false;
        }
        if (stack.method_7960() && otherStack.method_7960()) {
            return true;
        }
        return Objects.equals(stack.nbt, otherStack.nbt);
    }

    /** Same item, count and NBT. */
    public static boolean method_7973(class_1799 left, class_1799 right) {
        if (left == right) {
            return true;
        }
        return left.method_7947() == right.method_7947() && method_31577(left, right);
    }

    @Override
    public String toString() {
        return this.method_7947() + " " + this.method_7909();
    }
}
