// Stand-in for Minecraft's HandledScreen (host stand-in, not the host): a screen over a screen handler. It
// lays the panel out, finds the slot under the pointer and turns presses, drags and releases into slot
// clicks with the host's rules (pick up, drag, double click, click outside = -999). Nothing is drawn.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Closing goes only through class_437, so neither the player's handled screen nor the handler's
 * close step runs, unlike Minecraft; method_2382 is empty where Minecraft draws the stack and its
 * count.
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    public static final class_2960 field_2801 = new class_2960("textures/gui/container/inventory.png");
    public int field_2792 = 176;
    public int field_2779 = 166;
    protected int field_25267;
    protected int field_25268;
    protected int field_25269;
    protected int field_25270;
    protected final T field_2797;
    protected final class_2561 field_29347;
    public class_1735 field_2787;
    public class_1735 field_2777;
    public class_1735 field_2802;
    public boolean field_2789;
    public class_1799 field_2782 = class_1799.field_8037;
    public int field_2784;
    public int field_2796;
    public long field_2795;
    public class_1799 field_2785 = class_1799.field_8037;
    public int field_2776;
    public int field_2800;
    public final Set<class_1735> field_2793 = new HashSet<>();
    public boolean field_2794;
    public int field_2790;
    public int field_2778;
    public boolean field_2798;
    public long field_2788;
    public class_1735 field_2799;
    public int field_2786;
    public boolean field_2783;
    public class_1799 field_2791 = class_1799.field_8037;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = this.field_2779 - 94;
    }

    /** The handler this screen shows. */
    public T method_17577() {
        return this.field_2797;
    }

    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        this.field_2787 = null;
        for (class_1735 slot : this.field_2797.field_7761) {
            if (slot.method_7682()) {
                context.method_51427(slot.method_7677(), this.field_2776 + slot.field_7873, this.field_2800 + slot.field_7872);
                context.method_51431(this.field_22793, slot.method_7677(), this.field_2776 + slot.field_7873, this.field_2800 + slot.field_7872);
                if (this.method_2387(slot, mouseX, mouseY)) {
                    this.field_2787 = slot;
                }
            }
        }
        // No slot highlight, cursor-held stack or drag preview is drawn afterwards, unlike
        // Minecraft.
        context.method_51448().method_22903();
        context.method_51448().method_46416(this.field_2776, this.field_2800, 0.0f);
        this.method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 4210752, false);
        context.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 4210752, false);
    }

    /** The tooltip of the stack under the pointer, when the cursor is empty. */
    /** Draws a stack at (x, y), as a slot does. */
    protected void method_2382(class_332 context, class_1799 stack, int x, int y, String amountText) {
    }

    protected void method_2380(class_332 context, int x, int y) {
        if (this.field_2797.method_34255().method_7960() && this.field_2787 != null && this.field_2787.method_7681()) {
            // The stack's tooltip data, such as an image part, is not passed, unlike Minecraft.
            context.method_51434(this.field_22793, this.method_51454(this.field_2787.method_7677()), x, y);
        }
    }

    protected List<class_2561> method_51454(class_1799 stack) {
        // Passes null where Minecraft passes the client's player.
        return stack.method_7950(null, this.field_22787.field_1690.field_1827 ? class_1836.class_1837.field_41071 : class_1836.class_1837.field_41070);
    }

    public class_1735 method_2386(double mouseX, double mouseY) {
        for (class_1735 slot : this.field_2797.field_7761) {
            if (this.method_2387(slot, mouseX, mouseY) && slot.method_7682()) {
                return slot;
            }
        }
        return null;
    }

    private boolean method_2387(class_1735 slot, double pointX, double pointY) {
        return this.method_2378(slot.field_7873, slot.field_7872, 16, 16, pointX, pointY);
    }

    protected boolean method_2378(int x, int y, int width, int height, double pointX, double pointY) {
        pointX -= this.field_2776;
        pointY -= this.field_2800;
        return pointX >= (double) (x - 1) && pointX < (double) (x + width + 1) && pointY >= (double) (y - 1) && pointY < (double) (y + height + 1);
    }

    protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) {
        return mouseX < (double) left || mouseY < (double) top || mouseX >= (double) (left + this.field_2792) || mouseY >= (double) (top + this.field_2779);
    }

    /** The host sends the click through its interaction manager; here it runs on the handler at once. */
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        if (slot != null) {
            slotId = slot.field_7874;
        }
        this.field_2797.method_7593(slotId, button, actionType, null);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        // The pick-item click clones only with a creative interaction manager, which the stand-in has not.
        boolean pick = false;
        class_1735 slot = this.method_2386(mouseX, mouseY);
        long time = class_156.method_658();
        this.field_2783 = this.field_2799 == slot && time - this.field_2788 < 250L && this.field_2786 == button;
        this.field_2798 = false;
        if (button != 0 && button != 1 && !pick) {
            this.method_30107(button);
        } else {
            boolean outside = this.method_2381(mouseX, mouseY, this.field_2776, this.field_2800, button);
            int slotId = -1;
            if (slot != null) {
                slotId = slot.field_7874;
            }
            if (outside) {
                slotId = -999;
            }
            if (this.field_22787.field_1690.method_42446().method_41753() && outside && this.field_2797.method_34255().method_7960()) {
                this.method_25419();
                return true;
            }
            if (slotId != -1) {
                if (this.field_22787.field_1690.method_42446().method_41753()) {
                    if (slot != null && slot.method_7681()) {
                        this.field_2777 = slot;
                        this.field_2782 = class_1799.field_8037;
                        this.field_2789 = button == 1;
                    } else {
                        this.field_2777 = null;
                    }
                } else if (!this.field_2794) {
                    if (this.field_2797.method_34255().method_7960()) {
                        boolean shift = slotId != -999 && class_437.method_25442();
                        class_1713 actionType = class_1713.field_7790;
                        if (shift) {
                            this.field_2791 = slot != null && slot.method_7681() ? slot.method_7677().method_7972() : class_1799.field_8037;
                            actionType = class_1713.field_7794;
                        } else if (slotId == -999) {
                            actionType = class_1713.field_7795;
                        }
                        this.method_2383(slot, slotId, button, actionType);
                        this.field_2798 = true;
                    } else {
                        this.field_2794 = true;
                        this.field_2778 = button;
                        this.field_2793.clear();
                        if (button == 0) {
                            this.field_2790 = 0;
                        } else if (button == 1) {
                            this.field_2790 = 1;
                        }
                    }
                }
            }
        }
        this.field_2799 = slot;
        this.field_2788 = time;
        this.field_2786 = button;
        return true;
    }

    /** A mouse button bound to a hotbar key swaps the stack under the pointer with that hotbar slot. */
    protected void method_30107(int button) {
        // The swap-hands key is not checked first, so a mouse button never swaps with the offhand
        // as in Minecraft.
        if (this.field_2787 != null && this.field_2797.method_34255().method_7960()) {
            for (int i = 0; i < 9; ++i) {
                if (this.field_22787.field_1690.field_1852[i].method_1433(button)) {
                    this.method_2383(this.field_2787, this.field_2787.field_7874, i, class_1713.field_7791);
                }
            }
        }
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        class_1735 slot = this.method_2386(mouseX, mouseY);
        class_1799 cursor = this.field_2797.method_34255();
        // Touchscreen drags are not handled, and the remainder shown while dragging is not
        // recounted after a slot is added, unlike Minecraft.
        if (this.field_2794 && slot != null && !cursor.method_7960()
                && (cursor.method_7947() > this.field_2793.size() || this.field_2790 == 2)
                && class_1703.method_7592(slot, cursor, true) && slot.method_7680(cursor) && this.field_2797.method_7615(slot)) {
            this.field_2793.add(slot);
        }
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        super.method_25406(mouseX, mouseY, button);
        class_1735 slot = this.method_2386(mouseX, mouseY);
        boolean outside = this.method_2381(mouseX, mouseY, this.field_2776, this.field_2800, button);
        int slotId = -1;
        if (slot != null) {
            slotId = slot.field_7874;
        }
        if (outside) {
            slotId = -999;
        }
        // Always does the plain double-click collect; Minecraft, with Shift held, instead
        // quick-moves every matching stack of the slot's inventory.
        if (this.field_2783 && slot != null && button == 0 && this.field_2797.method_7613(class_1799.field_8037, slot)) {
            this.method_2383(slot, slotId, button, class_1713.field_7793);
            this.field_2783 = false;
            this.field_2788 = 0L;
        } else {
            if (this.field_2794 && this.field_2778 != button) {
                this.field_2794 = false;
                this.field_2793.clear();
                this.field_2798 = true;
                return true;
            }
            if (this.field_2798) {
                this.field_2798 = false;
                return true;
            }
            // Minecraft checks a touchscreen release before this branch, moving a touch-dragged
            // stack; no such branch exists here.
            if (this.field_2794 && !this.field_2793.isEmpty()) {
                this.method_2383(null, -999, class_1703.method_7591(0, this.field_2790), class_1713.field_7789);
                for (class_1735 dragged : this.field_2793) {
                    this.method_2383(dragged, dragged.field_7874, class_1703.method_7591(1, this.field_2790), class_1713.field_7789);
                }
                this.method_2383(null, -999, class_1703.method_7591(2, this.field_2790), class_1713.field_7789);
            } else if (!this.field_2797.method_34255().method_7960()) {
                boolean shift = slotId != -999 && class_437.method_25442();
                if (shift) {
                    this.field_2791 = slot != null && slot.method_7681() ? slot.method_7677().method_7972() : class_1799.field_8037;
                }
                this.method_2383(slot, slotId, button, shift ? class_1713.field_7794 : class_1713.field_7790);
            }
        }
        if (this.field_2797.method_34255().method_7960()) {
            this.field_2788 = 0L;
        }
        this.field_2794 = false;
        return true;
    }

    protected void method_44339() {
        this.field_2777 = null;
        this.field_2789 = false;
        this.field_2782 = class_1799.field_8037;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) {
            return true;
        }
        if (this.field_22787.field_1690.field_1822.method_1417(keyCode, scanCode)) {
            this.method_25419();
            return true;
        }
        this.method_2384(keyCode, scanCode);
        if (this.field_2787 != null && this.field_2787.method_7681()) {
            if (this.field_22787.field_1690.field_1871.method_1417(keyCode, scanCode)) {
                this.method_2383(this.field_2787, this.field_2787.field_7874, 0, class_1713.field_7796);
            } else if (this.field_22787.field_1690.field_1869.method_1417(keyCode, scanCode)) {
                this.method_2383(this.field_2787, this.field_2787.field_7874, class_437.method_25441() ? 1 : 0, class_1713.field_7795);
            }
        }
        return true;
    }

    /** A hotbar key over a slot swaps that slot with the hotbar slot. */
    protected boolean method_2384(int keyCode, int scanCode) {
        // As in method_30107, Minecraft checks the swap-hands key first and swaps with the
        // offhand; that check is absent here.
        if (this.field_2797.method_34255().method_7960() && this.field_2787 != null) {
            for (int i = 0; i < 9; ++i) {
                if (this.field_22787.field_1690.field_1852[i].method_1417(keyCode, scanCode)) {
                    this.method_2383(this.field_2787, this.field_2787.field_7874, i, class_1713.field_7791);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void method_25393() {
        // Ticks unconditionally; Minecraft first checks that the player is alive and present and
        // otherwise closes the screen.
        this.method_37432();
    }

    protected void method_37432() {
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
