// Stand-in for Minecraft's ScreenHandler (host stand-in, not the host): slots, the cursor stack, the
// quick-craft (drag) state and the host's static click helpers. Nothing is sent anywhere.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final List<class_1712> listeners = new ArrayList<>();
    private final class_3917<?> type;
    public final int field_7763;
    public int field_7759;
    public int field_7762 = -1;
    public final Set<class_1735> field_7757 = new HashSet<>();
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    /** The handler's type; null for a handler built without one. */
    public class_3917<?> method_17358() {
        // For class_1723, built with none, this gives null; Minecraft's handler throws
        // UnsupportedOperationException when it has no type.
        return this.type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = this.field_7761.size();
        this.field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return this.field_7761.get(index);
    }

    public void method_7596(class_1712 listener) {
        if (!this.listeners.contains(listener)) {
            // Minecraft's handler also sends the current contents to a newly added listener.
            this.listeners.add(listener);
        }
    }

    public void method_7603(class_1712 listener) {
        this.listeners.remove(listener);
    }

    /** Nothing to send: no server is connected to the stand-in's handlers. */
    public void method_7623() {
    }

    public void method_7609(class_1263 inventory) {
        // Listeners from method_7596 are never called, as method_7623 is empty; Minecraft's
        // handler sends them changed slots and properties there.
        this.method_7623();
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /** The host runs its click rules here; every handler of the mod overrides it. */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
    }

    public class_1799 method_34255() {
        return this.cursorStack;
    }

    public void method_34254(class_1799 stack) {
        this.cursorStack = stack;
    }

    public class_5630 method_34259() {
        return new class_5630() {
            @Override
            public class_1799 method_32327() {
                return class_1703.this.method_34255();
            }

            @Override
            public boolean method_32332(class_1799 stack) {
                class_1703.this.method_34254(stack);
                return true;
            }
        };
    }

    public boolean method_7613(class_1799 stack, class_1735 slot) {
        return true;
    }

    public boolean method_7615(class_1735 slot) {
        return true;
    }

    protected void method_7605() {
        this.field_7759 = 0;
        this.field_7757.clear();
    }

    /** Moves the stack into slots start (inclusive) to end (exclusive): first onto equal stacks, then into empty slots. */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean moved = false;
        if (stack.method_7946()) {
            for (int i = fromLast ? endIndex - 1 : startIndex; !stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex); i += fromLast ? -1 : 1) {
                class_1735 slot = this.field_7761.get(i);
                class_1799 current = slot.method_7677();
                if (!current.method_7960() && class_1799.method_31577(stack, current)) {
                    int total = current.method_7947() + stack.method_7947();
                    int max = Math.min(slot.method_7676(current), stack.method_7914());
                    if (total <= max) {
                        stack.method_7939(0);
                        current.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (current.method_7947() < max) {
                        stack.method_7934(max - current.method_7947());
                        current.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.method_7960()) {
            for (int i = fromLast ? endIndex - 1 : startIndex; fromLast ? i >= startIndex : i < endIndex; i += fromLast ? -1 : 1) {
                class_1735 slot = this.field_7761.get(i);
                if (!slot.method_7681() && slot.method_7680(stack)) {
                    int max = slot.method_7676(stack);
                    slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), max)));
                    slot.method_7668();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    public static int method_7594(int quickCraftData) {
        return quickCraftData & 3;
    }

    public static int method_7620(int quickCraftData) {
        return quickCraftData >> 2 & 3;
    }

    public static int method_7591(int quickCraftStage, int buttonId) {
        return quickCraftStage & 3 | (buttonId & 3) << 2;
    }

    /** Whether the stack can go into the slot: the slot is empty, or holds an equal stack with room left. */
    public static boolean method_7592(class_1735 slot, class_1799 stack, boolean allowOverflow) {
        boolean empty = slot == null || !slot.method_7681();
        if (!empty && class_1799.method_31577(stack, slot.method_7677())) {
            return slot.method_7677().method_7947() + (allowOverflow ? 0 : stack.method_7947()) <= stack.method_7914();
        }
        return empty;
    }

    /** How many items each dragged slot gets: an even share, one, or a full stack. */
    public static int method_7617(Set<class_1735> slots, int mode, class_1799 stack) {
        return switch (mode) {
            case 0 -> class_3532.method_15375((float) stack.method_7947() / (float) slots.size());
            case 1 -> 1;
            case 2 -> stack.method_7909().method_7882();
            default -> stack.method_7947();
        };
    }
}
