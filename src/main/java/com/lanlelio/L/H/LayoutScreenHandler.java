/*
 * A class_1723 subclass that edits a layout locally. Clicks arrive in method_7593, which reroutes
 * them to performClick and turns any exception into a crash report; performClick then changes
 * slots and the cursor itself with a null player. Stacks that leave the grid, through a press
 * outside the screen or a quick move from slot 0, go through dropItemToSide into sideStacks, a
 * newest-first list capped at five. Five extra slots appended after the superclass slots show that
 * list, so they hold nothing of their own, and taking from one shifts the ones after it.
 */
package com.lanlelio.L.H;

import com.lanlelio.LanleLio;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1263;
import net.minecraft.class_128;
import net.minecraft.class_129;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_148;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_5536;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class LayoutScreenHandler extends class_1723 {
    /**
     * Side slots sit at x 200 and y = i * 18 + 9, so they run down at 9, 27, 45, 63 and 81.
     */
    private static final int SIDE_SLOT_COUNT = 5;

    /**
     * Kept in creation order, so sideSlots.get(k) is the slot that shows sideStacks entry k.
     */
    private List<class_1735> sideSlots = new ArrayList<>();
    /**
     * Newest first: push adds at index 0, and removeLast drops the oldest entry once there are
     * more than five.
     */
    private LinkedList<class_1799> sideStacks = new LinkedList<>();

    protected LayoutScreenHandler(class_1661 playerInventory) {
        super(playerInventory, false, null);

        for (int i = 0; i < SIDE_SLOT_COUNT; i++) {
            // slotIndex is the position within sideStacks, 0 to 4, not the slot's index in the
            // handler, which comes after all superclass slots.
            int finalI = i;
            // All side slots share index 1001 in the player inventory. They read and write
            // sideStacks through the overrides below instead.
            class_1735 sideSlot = new class_1735(playerInventory, 1001, 200, i * 18 + 9) {
                private final int slotIndex = finalI;
                // Override methods to provide custom behavior
                @Override
                public class_1799 method_7677() {
                    // Get the stack from the side inventory
                    if (slotIndex >= sideStacks.size())
                        return class_1799.field_8037;
                    // Reads by position, so slot k shows the k-th newest entry; with three
                    // entries, slots 3 and 4 read as empty.
                    return sideStacks.get(slotIndex);
                }

                @Override
                public class_1799 method_7671(int amount) {
                    if (slotIndex >= sideStacks.size())
                        return class_1799.field_8037;
                    // Takes up to amount; an entry left empty is removed, so every later entry
                    // moves up one slot.
                    class_1799 taken = sideStacks.get(slotIndex).method_7971(amount);
                    // For example, taking all of entry 1 from [A, B, C] leaves [A, C], so slot 1
                    // then shows C and slot 2 reads as empty.
                    if (sideStacks.get(slotIndex).method_7960())
                        sideStacks.remove(slotIndex);
                    return taken;
                }

                @Override
                public boolean method_7680(class_1799 stack) {
                    // Accepts only when this position is empty or past the end of the list.
                    return (slotIndex >= sideStacks.size()) || sideStacks.get(slotIndex).method_7960();
                }

                @Override
                public void method_7673(class_1799 stack) {
                    // A stored stack goes to the front of the list, not to this slot's position.
                    // At most five entries are kept. Setting an empty stack (as taking the last
                    // entry does) stores nothing.
                    if (stack.method_7960())
                        return;
                    sideStacks.push(stack);
                    // For example, with five entries A to E, storing F gives F, A, B, C, D, E, and
                    // then E is dropped.
                    if (sideStacks.size() > SIDE_SLOT_COUNT) {
                        sideStacks.removeLast();
                    }
                }


            };
            sideSlots.add(sideSlot);
            // Added after the slots the superclass creates, so side slots take the highest
            // indices.
            this.method_7621(sideSlot);
        }
    }

    /**
     * Only the list is emptied; the five slot objects stay, and all of them read as empty
     * afterwards.
     */
    public void clearSideSlots() {
        sideStacks.clear();
    }

    /**
     * The stack object passed in is pushed itself, not a copy, so the side list holds the very
     * stack taken from the cursor or a slot.
     */
    public void dropItemToSide(class_1799 stack) {
        // Stacks of this item are never recorded. The method also returns before the cursor is
        // cleared.
        if (stack.method_7909().equals(class_1802.field_8162))
            return;
        LanleLio.LOGGER.info("Dropped {}", stack.method_7909().method_7848().getString());
        class_437 screen = class_310.method_1551().field_1755;
        // the stack is kept in the side slots unless CrystalInventoryScreen is open
        if (screen == null || !(screen instanceof CrystalInventoryScreen)) {
            // Same newest-first push and cap of five as the side slots use.
            sideStacks.push(stack);
            if (sideStacks.size() > SIDE_SLOT_COUNT) {
                sideStacks.removeLast();
            }
        }
        // The cursor is cleared even when the stack was not recorded.
        method_34254(class_1799.field_8037);
    }

    /**
     * Left with an empty body, so inventory changes trigger no reaction from this handler.
     */
    @Override
    public void method_7609(class_1263 inventory) {
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, @Nullable class_1657 player) {
        // Any exception from a click becomes a crash report that lists the menu type, menu class,
        // slot count, slot, button and action type.
        try {
            // The player argument is not passed on; performClick works without one.
            this.performClick(slotIndex, button, actionType);
        } catch (Exception e) {
            class_128 crashReport = class_128.method_560(e, "Container click");
            class_129 section = crashReport.method_562("Click info");
            // The supplier returns <no type> when method_17358 is null, and otherwise the
            // method_10221 result from field_41187 as a string.
            section.method_577("Menu Type", () -> {
                return this.method_17358() != null ? class_7923.field_41187.method_10221(this.method_17358()).toString() : "<no type>";
            });
            section.method_577("Menu Class", () -> {
                return this.getClass().getCanonicalName();
            });
            // This is the size of field_7761, the same list performClick indexes, so a Slot value
            // at or above it shows an out-of-range click.
            section.method_578("Slot Count", this.field_7761.size());
            section.method_578("Slot", slotIndex);
            section.method_578("Button", button);
            section.method_578("Type", actionType);
            throw new class_148(crashReport);
        }
    }
    /**
     * For ordinary clicks only slotIndex from the caller matters. Button and action type are
     * overwritten below, so every index above 4 other than -999 takes the left-click pickup path,
     * and side slots are handled the same way as grid slots.
     */
    private void performClick(int slotIndex, int button, class_1713 actionType) {
        System.out.println("slotindex + actiontype: " + slotIndex + actionType + "button:" + button + " quickcraftstage:" + field_7759);
        // -999 is the outside-screen index from OfflineHandledScreen. The cursor stack goes to the
        // side list unless the action type is field_7789.
        if (slotIndex == -999) {
            if (actionType != class_1713.field_7789) {
                // For any item other than field_8162, dropItemToSide also clears the cursor, so
                // nothing stays held after a press outside. A field_8162 stack is neither recorded
                // nor cleared.
                this.dropItemToSide(method_34255());
            }
            return;
        }
        // every click is handled as a left-button pickup
        button = 0;
        actionType = class_1713.field_7790;
        // Indices 0 to 4, and any negative index other than -999, are ignored.
        if (slotIndex <= 4) {
            return;
        }
        // Every slot call below is made with a null player.
        class_1657 player = null;
        class_1661 inventory = PreferredInventoryScreen.playerInventory;
        if (actionType != class_1713.field_7789) {
            // A pending drag stage is ended instead of being combined with this click.
            if (this.field_7759 != 0) {
                this.method_7605();
            } else if ((actionType == class_1713.field_7790 || actionType == class_1713.field_7794) && (button == 0 || button == 1)) {
                // button was set to 0 above, so this picks field_27013, the whole-stack variant in
                // the branches below.
                class_5536 clickType = button == 0 ? class_5536.field_27013 : class_5536.field_27014;
                if (slotIndex != -999) {
                    if (actionType == class_1713.field_7794) {
                        if (slotIndex < 0) {
                            return;
                        }

                        class_1735 slot = this.field_7761.get(slotIndex);
                        if (!slot.method_7677().method_7960()) {
                            return;
                        }

                        // keep moving while the same item keeps coming back
                        for(class_1799 moved = this.method_7601(player, slotIndex);
                            !moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved);
                            moved = this.method_7601(player, slotIndex)) {
                        }
                    } else {
                        if (slotIndex < 0) {
                            return;
                        }

                        // slotIndex indexes field_7761 directly; an index at or past its size
                        // throws, and method_7593 reports that as a crash.
                        class_1735 slot = this.field_7761.get(slotIndex);
                        class_1799 slotStack = slot.method_7677();
                        class_1799 cursorStack = this.method_34255();
                        // If the cursor stack handles the click itself, the slot logic below is
                        // skipped.
                        if (!handleStackClick(player, clickType, slot, slotStack, cursorStack)) {
                            if (slotStack.method_7960()) { //SLOT STACK IS EMPTY
                                if (!cursorStack.method_7960()) {
                                    // A left click places the whole cursor stack; a right click
                                    // places one item.
                                    method_34254(slot.method_32755(cursorStack, clickType == class_5536.field_27013 ? cursorStack.method_7947() : 1));
                                }
                            } else if (slot.method_7674(player)) {
                                if (cursorStack.method_7960()) {
                                    // With an empty cursor, a left click takes the whole slot and
                                    // a right click takes half, rounded up: 5 gives 3, and 1 gives
                                    // 1.
                                    slot.method_34264(clickType == class_5536.field_27013 ? slotStack.method_7947() : (slotStack.method_7947() + 1) / 2, Integer.MAX_VALUE, player).ifPresent((stack) -> {
                                        method_34254(stack);
                                        slot.method_7667(player, stack);
                                    });
                                } else if (slot.method_7680(cursorStack)) {
                                    // Matching stacks merge. Different stacks swap only when the
                                    // whole cursor stack fits within the slot's limit.
                                    if (class_1799.method_31577(slotStack, cursorStack)) {
                                        method_34254(slot.method_32755(cursorStack, clickType == class_5536.field_27013 ? cursorStack.method_7947() : 1));
                                    } else if (cursorStack.method_7947() <= slot.method_7676(cursorStack)) {
                                        method_34254(slotStack);
                                        slot.method_48931(cursorStack);
                                    }
                                } else if (class_1799.method_31577(slotStack, cursorStack)) {
                                    // The slot cannot take the cursor stack, but the stacks match.
                                    // The cursor takes from the slot up to its remaining room, its
                                    // maximum count minus its current count.
                                    slot.method_34264(slotStack.method_7947(), cursorStack.method_7914() - cursorStack.method_7947(), player).ifPresent((stack) -> {
                                        // For example, with 40 on the cursor and a maximum of 64,
                                        // at most 24 are taken; a slot holding 30 keeps 6.
                                        cursorStack.method_7933(stack.method_7947());
                                        slot.method_7667(player, stack);
                                    });
                                }
                            }
                        }

                        // Runs after every click on a slot, whichever branch handled it.
                        slot.method_7668();
                    }
                } else if (!this.method_34255().method_7960()) {
                    if (clickType == class_5536.field_27013) {
                        this.dropItemToSide(this.method_34255());
                        this.method_34254(class_1799.field_8037);
                    } else {
                        this.dropItemToSide(this.method_34255().method_7971(1));
                    }
                }
            } else if (actionType == class_1713.field_7791) {
                class_1735 slot = this.field_7761.get(slotIndex);
                class_1799 hotbarStack = inventory.method_5438(button);
                class_1799 slotStack = slot.method_7677();
                if (!hotbarStack.method_7960() || !slotStack.method_7960()) {
                    if (!hotbarStack.method_7960()) {
                        if (!slotStack.method_7960()) {
                            if (slot.method_7674(player) && slot.method_7680(hotbarStack)) {
                                int i = slot.method_7676(hotbarStack);
                                if (hotbarStack.method_7947() <= i) {
                                    inventory.method_5447(button, slotStack);
                                    slot.method_48931(hotbarStack);
                                    slot.method_7667(player, slotStack);

                                } else {
                                    slot.method_48931(hotbarStack.method_7971(i));
                                    slot.method_7667(player, slotStack);
                                    if (!inventory.method_7394(slotStack)) {
                                        dropItemToSide(slotStack);
                                    }
                                }
                            }
                        } else if (slot.method_7680(hotbarStack)) {
                            int i = slot.method_7676(hotbarStack);
                            if (hotbarStack.method_7947() > i) {
                                slot.method_48931(hotbarStack.method_7971(i));
                            } else {
                                inventory.method_5447(button, class_1799.field_8037);
                                slot.method_48931(hotbarStack);
                            }
                        }
                    } else if (slot.method_7674(player)) {
                        inventory.method_5447(button, slotStack);
                        slot.method_7672(slotStack.method_7947());
                        slot.method_48931(class_1799.field_8037);
                        slot.method_7667(player, slotStack);
                    }
                }
            } else if (actionType == class_1713.field_7795 && this.method_34255().method_7960() && slotIndex >= 0) {
                class_1735 slot = this.field_7761.get(slotIndex);
                int amount = button != 0 ? slot.method_7677().method_7947() : 1;
                class_1799 dropped = slot.method_32753(amount, Integer.MAX_VALUE, player);
                dropItemToSide(dropped);
            } else if (actionType == class_1713.field_7793 && slotIndex >= 0) {
                class_1735 slot = this.field_7761.get(slotIndex);
                class_1799 cursorStack = this.method_34255();
                if (!cursorStack.method_7960() && !slot.method_7681()) {
                    int i = button == 0 ? 0 : this.field_7761.size() - 1;
                    int j = button == 0 ? 1 : -1;

                    // the first pass skips full stacks
                    for (int r = 0; r < 2; r++) {
                        for(int s = i; s >= 0 && s < this.field_7761.size() && cursorStack.method_7947() < cursorStack.method_7914(); s += j) {
                            class_1735 other = this.field_7761.get(s);
                            if (other.method_7681() && class_1703.method_7592(other, cursorStack, true) && other.method_7674(player) && this.method_7613(cursorStack, other)) {
                                class_1799 stack2 = other.method_7677();
                                if (r != 0 || stack2.method_7947() != stack2.method_7914()) {
                                    cursorStack.method_7933(other.method_32753(stack2.method_7947(), cursorStack.method_7914() - cursorStack.method_7947(), player).method_7947());
                                }
                            }
                        }
                    }
                }
            }
        } else {
            int previousStage = this.field_7759;
            this.field_7759 = class_1703.method_7594(button);
            if ((previousStage != 1 || this.field_7759 != 2) && previousStage != this.field_7759) {
                this.method_7605();
            } else if (this.method_34255().method_7960()) {
                this.method_7605();
            } else if (this.field_7759 == 0) {
                this.field_7762 = class_1703.method_7620(button);
                this.field_7759 = 1;
                this.field_7757.clear();
            } else if (this.field_7759 == 1) {
                class_1735 slot = this.field_7761.get(slotIndex);
                class_1799 cursorStack = this.method_34255();
                if (class_1703.method_7592(slot, cursorStack, true) && slot.method_7680(cursorStack)
                        && (this.field_7762 == 2 || cursorStack.method_7947() > this.field_7757.size())
                        && this.method_7615(slot)) {
                    this.field_7757.add(slot);
                }
            } else if (this.field_7759 == 2) {
                if (!this.field_7757.isEmpty()) {
                    if (this.field_7757.size() == 1) {
                        int onlySlotIndex = this.field_7757.iterator().next().field_7874;
                        this.method_7605();
                        this.performClick(onlySlotIndex, this.field_7762, class_1713.field_7790);
                        return;
                    }
                    class_1799 template = this.method_34255().method_7972();
                    if (template.method_7960()) {
                        this.method_7605();
                        return;
                    }
                    int remaining = this.method_34255().method_7947();
                    for (class_1735 slot : this.field_7757) {
                        class_1799 cursorStack = this.method_34255();
                        if (slot != null && class_1703.method_7592(slot, cursorStack, true) && slot.method_7680(cursorStack)
                                && (this.field_7762 == 2 || cursorStack.method_7947() >= this.field_7757.size())
                                && this.method_7615(slot)) {
                            int existing = slot.method_7681() ? slot.method_7677().method_7947() : 0;
                            int limit = Math.min(template.method_7914(), slot.method_7676(template));
                            int newCount = Math.min(class_1703.method_7617(this.field_7757, this.field_7762, template) + existing, limit);
                            remaining -= newCount - existing;
                            slot.method_48931(template.method_46651(newCount));
                        }
                    }
                    template.method_7939(remaining);
                    this.method_34254(template);
                }
                this.method_7605();
            } else {
                this.method_7605();
            }
        }
    }


    /**
     * Moves the stack in one slot to its target range and returns what the slot held before, or an
     * empty stack when nothing moved. method_7616 ranges end one before the second bound.
     */
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 result = class_1799.field_8037;
        class_1735 clickedSlot = this.field_7761.get(index);
        // An empty clicked slot skips everything, and the empty constant is returned.
        if (clickedSlot.method_7681()) {
            class_1799 remainingStack = clickedSlot.method_7677();
            // result is copied before any move, so it keeps the starting count that the check near
            // the end compares with remainingStack's count.
            result = remainingStack.method_7972();
            class_1304 equipmentSlot = class_1308.method_32326(result);
            // Index 0 fills 9 to 44, searching from the high end; the leftover is then dropped to
            // the side list.
            if (index == 0) {
                if (!this.method_7616(remainingStack, 9, 45, true)) {
                    return class_1799.field_8037;
                }

                clickedSlot.method_7670(remainingStack, result);
            } else {
                int i;
                // Indices 1 to 8 move into 9 to 44.
                if (index >= 1 && index < 5) {
                    if (!this.method_7616(remainingStack, 9, 45, false)) {
                        return class_1799.field_8037;
                    }
                } else if (index >= 5 && index < 9) {
                    if (!this.method_7616(remainingStack, 9, 45, false)) {
                        return class_1799.field_8037;
                    }
                } else if (equipmentSlot.method_5925() == class_1304.class_1305.field_6178 && !this.field_7761.get(8 - equipmentSlot.method_5927()).method_7681()) {
                    i = 8 - equipmentSlot.method_5927();
                    if (!this.method_7616(remainingStack, i, i + 1, false)) {
                        return class_1799.field_8037;
                    }
                } else if (equipmentSlot == class_1304.field_6171 && !this.field_7761.get(45).method_7681()) {
                    if (!this.method_7616(remainingStack, 45, 46, false)) {
                        return class_1799.field_8037;
                    }
                } else if (index >= 9 && index < 36) {
                    if (!this.method_7616(remainingStack, 36, 45, false)) {
                        return class_1799.field_8037;
                    }
                } else if (index >= 36 && index < 45) {
                    if (!this.method_7616(remainingStack, 9, 36, false)) {
                        return class_1799.field_8037;
                    }
                } else if (!this.method_7616(remainingStack, 9, 45, false)) {
                    return class_1799.field_8037;
                }
            }

            // An emptied slot is set to the empty-stack constant; a partly moved slot runs
            // method_7668.
            if (remainingStack.method_7960()) {
                clickedSlot.method_48931(class_1799.field_8037);
            } else {
                clickedSlot.method_7668();
            }

            // Nothing moved, so an empty stack is returned and repeat loops stop.
            if (remainingStack.method_7947() == result.method_7947()) {
                return class_1799.field_8037;
            }

            // Reached only when at least one item moved, so method_7667 hears only of real moves,
            // and repeat callers get the pre-move copy back.
            clickedSlot.method_7667(player, remainingStack);
            if (index == 0) {
                this.dropItemToSide(remainingStack);
            }
        }
        return result;
    }
    /**
     * method_31575 gets the slot, the click type and the null player. When it returns true,
     * performClick skips its own placing and taking, but method_7668 still runs on the slot.
     */
    private boolean handleStackClick(class_1657 player,class_5536 button, class_1735 slot, class_1799 slotStack, class_1799 cursorStack) {
        return cursorStack.method_31575(slot, button, player);
    }
}
