/*
 * Holds client-side interaction state for one client and its network handler, both fixed at
 * construction: a cursor stack, a game mode and the last recorded selected slot. syncSelectedSlot
 * refreshes that slot from the player's inventory before calling on the handler's method_48296()
 * result. clickSlot drops clicks whose sync id does not match the handler; otherwise it copies
 * every slot's stack, runs the click on the handler itself and collects the stacks that changed.
 * handleStack tests the game mode, the stack and the network handler, in that order.
 */
package com.lanlelio.L.H;

import com.google.common.collect.Lists;
import com.mojang.logging.LogUtils;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Iterator;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2371;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.slf4j.Logger;

@Environment(EnvType.CLIENT)
public class OfflineInteractionManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final class_310 client;
    private final class_634 networkHandler;
    private class_1799 cursorStack;
    private class_1934 gameMode;
    /**
     * Starts at 0 by Java default, so a first recorded selection of 0 causes no update.
     */
    private int lastSelectedSlot;
    /**
     * The cursor starts as the empty-stack constant, and the game mode starts as field_28045.
     */
    public OfflineInteractionManager(class_310 client, class_634 networkHandler) {
        this.cursorStack = class_1799.field_8037;
        this.gameMode = class_1934.field_28045;
        this.client = client;
        this.networkHandler = networkHandler;
    }

    /**
     * Records the current selection before calling the network handler, so a handler is required
     * here.
     */
    public void syncSelectedSlot() {
        this.updateSelectedSlot();
        this.networkHandler.method_48296().method_10754();
    }

    /**
     * Copies field_7545 into lastSelectedSlot whenever the two differ.
     */
    private void updateSelectedSlot() {
        // client.field_1724 is dereferenced without a check, so it must be set whenever
        // syncSelectedSlot runs.
        int i = this.client.field_1724.method_31548().field_7545;
        if (i != this.lastSelectedSlot) {
            this.lastSelectedSlot = i;
        }

    }
    /**
     * handler must be non-null, since its sync id is read first; slotId, button and actionType are
     * passed to method_7593 unchanged.
     */
    public void clickSlot(int syncId, int slotId, int button, class_1713 actionType, class_1703 handler) {
        // Clicks carry the sync id of the handler they were meant for; a mismatch is logged and
        // dropped without touching any slot.
        if (syncId != handler.field_7763) {
            LOGGER.warn("Ignoring click in mismatching container. Click in {}, player has {}.", syncId, handler.field_7763);
        } else {
            class_2371<class_1735> slots = handler.field_7761;
            int slotCount = slots.size();
            // Snapshot of every slot taken before the click. Each entry must stay independent of
            // the live slot, or the comparison below would always find them equal.
            ArrayList<class_1799> stacksBefore = Lists.newArrayListWithCapacity(slotCount);
            Iterator iterator = slots.iterator();

            while(iterator.hasNext()) {
                class_1735 slot = (class_1735)iterator.next();
                stacksBefore.add(slot.method_7677().method_7972());
            }

            // The click runs on the handler with a null player.
            handler.method_7593(slotId, button, actionType, null);


            // Maps the index of each slot whose stack differs from its snapshot to a copy of its
            // stack after the click.
            Int2ObjectMap<class_1799> changedStacks = new Int2ObjectOpenHashMap();

            // Snapshot and live list are matched by index, which relies on field_7761 keeping its
            // size and order across the click; with no slots the loop does nothing.
            for(int j = 0; j < slotCount; ++j) {
                class_1799 before = stacksBefore.get(j);
                class_1799 after = slots.get(j).method_7677();
                if (!class_1799.method_7973(before, after)) {
                    // The stored stack is a copy taken right after the click, so later changes to
                    // the slot do not alter the map.
                    changedStacks.put(j, after.method_7972());
                }
            }

        }
    }

    public void handleStack(class_1799 stack) {
        // The conditions short-circuit: the network handler is consulted only when method_8386()
        // is true and the stack is non-empty.
        if (this.gameMode.method_8386() && !stack.method_7960() && this.networkHandler.method_45720(stack.method_7909().method_45322())) {

        }

    }
}
