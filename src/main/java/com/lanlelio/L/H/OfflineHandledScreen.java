/*
 * A class_465 base screen whose mouse-press handler sends slot clicks through method_2383, starts
 * multi-slot drags, and records every press for double-click detection. It keeps its state only in
 * superclass fields: the last slot, time and button stored at the end of each press, the drag
 * fields field_2794, field_2778, field_2793 and field_2790, and field_2777, field_2782 and
 * field_2789. That lets the superclass's later mouse handling carry on from what a press sets
 * here. The inventory field is static and shared by every screen built on this class.
 */
package com.lanlelio.L.H;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public abstract class OfflineHandledScreen<T extends class_1703> extends class_465<T> {
   /**
    * The second argument is null, so this manager is built without a network handler.
    */
   public OfflineInteractionManager interactionManager = new OfflineInteractionManager(field_22787, null);
    /**
     * Static, so every screen shares this one inventory; it is built with a null owner.
     */
    public static class_1661 playerInventory = new class_1661(null);

    public OfflineHandledScreen(T handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The superclass sees the press first; only when it declines does the slot logic below
        // run.
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        } else {
            // Never set to true here, so only buttons 0 and 1 reach the slot-click branch below.
            boolean pickPressed = false;
            // slot is null when nothing is under the pointer, and two nulls compare equal, so two
            // quick presses on empty space with the same button also set field_2783.
            class_1735 slot = this.method_2386(mouseX, mouseY);
            long time = class_156.method_658();
            // Double click: same slot, same button and less than 250 ms since the last press. For
            // example, presses at 1000 and 1200 ms on one slot count; presses at 1000 and 1300 ms
            // do not.
            this.field_2783 = this.field_2799 == slot && time - this.field_2788 < 250L && this.field_2786 == button;
            this.field_2798 = false;
            // Other buttons go to method_30107, but they are still recorded for the double-click
            // test below.
            if (button != 0 && button != 1 && !pickPressed) {
                this.method_30107(button);
            } else {
                boolean outside = this.method_2381(mouseX, mouseY, this.field_2776, this.field_2800, button);
                int slotId = -1;
                if (slot != null) {
                    slotId = slot.field_7874;
                }

                if (outside) {
                    // -999 marks a press outside the screen bounds; LayoutScreenHandler.performClick
                    // drops the cursor stack for that index.
                    slotId = -999;
                }

                // Closing returns before the click is recorded below, so the next press cannot
                // pair with this one as a double click.
                if (this.field_22787.field_1690.method_42446().method_41753() && outside && this.field_2797.method_34255().method_7960()) {
                    this.method_25419();
                    return true;
                }

                // -1 means no slot is under the pointer and the press is inside the screen;
                // nothing is clicked, but the press is still recorded.
                if (slotId != -1) {
                    // When this option test holds, a press sends no click. It either remembers a
                    // non-empty slot in field_2777, with field_2782 emptied and field_2789 true
                    // for button 1, or sets field_2777 to null.
                    if (this.field_22787.field_1690.method_42446().method_41753()) {
                        if (slot != null && slot.method_7681()) {
                            this.field_2777 = slot;
                            this.field_2782 = class_1799.field_8037;
                            this.field_2789 = button == 1;
                        } else {
                            this.field_2777 = null;
                        }
                    } else if (!this.field_2794) {
                        // With an empty cursor the click is sent at once; otherwise a multi-slot
                        // drag starts, and the slots it covers go into field_2793.
                        if (this.field_2797.method_34255().method_7960()) {
                            this.method_2383(slot, slotId, button, class_1713.field_7790);
                            // field_2798 is set only after a click is sent here, and it is reset
                            // to false at the start of every press.
                            this.field_2798 = true;
                        } else {
                            this.field_2794 = true;
                            this.field_2778 = button;
                            this.field_2793.clear();
                            if (button == 0) {
                                this.field_2790 = 0;
                            } else if (button == 1) {
                                this.field_2790 = 1;
                            } else if (pickPressed) {
                                this.field_2790 = 2;
                            }
                        }
                    }
                }
            }

            // Stored for the double-click test on the next press.
            this.field_2799 = slot;
            this.field_2788 = time;
            this.field_2786 = button;
            // The press is always consumed, even when nothing was clicked.
            return true;
        }
    }
}
