/*
 * Shows a client-side item picker: a 5x9 grid of items from the selected tab or the search
 * results, drawn above the player's own slots, with tabs, a search box, a scrollbar and Reset,
 * Reset to last Save and Save buttons backed by InventoryLayoutManager. ItemListHandler holds the
 * full item list and copies only the visible rows into the shared 45-slot INVENTORY each time the
 * view scrolls. The player slots are WrappedSlot views onto
 * PreferredInventoryScreen.playerScreenHandler, and the cursor stack is read and written through
 * that handler too. Mouse presses and releases go through superMouseClicked and superMouseReleased
 * into method_2383, which either edits the cursor stack directly for grid slots or forwards the
 * click to PreferredInventoryScreen.playerScreenHandler. The static selectedTab and INVENTORY
 * outlive a single screen instance, so a reopened screen starts on the tab that was last shown.
 */
package com.lanlelio.L.H;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Pair;
import com.lanlelio.LanleLio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1124;
import net.minecraft.class_1129;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_128;
import net.minecraft.class_129;
import net.minecraft.class_148;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2371;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_478;
import net.minecraft.class_485;
import net.minecraft.class_5244;
import net.minecraft.class_5321;
import net.minecraft.class_5536;
import net.minecraft.class_6862;
import net.minecraft.class_7225;
import net.minecraft.class_7699;
import net.minecraft.class_7701;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * The handler in field_2797 is always the ItemListHandler built in the constructor, so code here
 * reads its itemList and scroll helpers directly without a cast.
 */
@Environment(value = EnvType.CLIENT)
public class CrystalInventoryScreen extends class_485<CrystalInventoryScreen.ItemListHandler> {
   /**
    * Shared tab sheet: renderTabIcon takes tab backgrounds from it and method_2389 takes the
    * scrollbar knob from it, at u 232 when scrolling is possible and u 244 when it is not.
    */
   private static final class_2960 TABS_TEXTURE = new class_2960("textures/gui/container/creative_inventory/tabs.png");
   /**
    * Drawn by method_2389 at the GUI origin with the custom size field_2792 x field_2779 (195 x
    * 241) set in the constructor.
    */
   private static final class_2960 CRYSTAL_TEXTURE = new class_2960("lanlelio","textures/gui/defaultinv/crystalinventory.png");
   /**
    * 45 slots, one per cell of the 5x9 grid; index k + row * 9 maps to column k. It is static, so
    * every instance shares it and scrollItems overwrites it on each scroll. Any slot whose
    * container is INVENTORY counts as a grid slot for isInventorySlot, method_7613 and
    * method_7615; this includes extraSlot, which also sits on index 0.
    */
   static final class_1277 INVENTORY = new class_1277(45);
   /**
    * Static, so the tab survives closing the screen and method_25426 reselects it on the next
    * open; it starts as CrystalKitItems.defaultTab().
    */
   private static class_1761 selectedTab = com.lanlelio.H.CrystalKitItems.defaultTab();
   /**
    * Fraction from 0 to 1 of the overflow rows; ItemListHandler.getRow turns it into the first
    * visible row. It is reset to 0 by selectTab and updateSearchResults.
    */
   private float scrollPosition;
   private boolean draggingScrollbar; //Set while the scrollbar is being dragged
   /**
    * Created in method_25426, so method_37432 and the key handlers assume init has already run.
    */
   private class_342 searchBox;
   @Nullable
   private List<class_1735> savedSlots;
   @Nullable
   private class_1735 extraSlot;
   private class_478 listener;
   /**
    * Set when a key press was consumed as a hotkey or a tab switch, so the character event that
    * follows the same key is dropped by method_25400; cleared on the next key press or release.
    */
   private boolean suppressTyping;
   private boolean clickedOutside; //Whether the last click landed outside the GUI and its tabs
   /**
    * Filled by addTagMatches only for queries that start with '#', and cleared at the start of
    * every updateSearchResults. method_51454 adds a line for each tag here that the hovered stack
    * has.
    */
   private final Set<class_6862<class_1792>> matchingTags = new HashSet<>(); //For the 'search tab' of Crystal Inventory
   /**
    * One key is used for the layout store, ClientSettings.loadLayout, Kits.validate and the
    * background texture path, so all four stay in step.
    */
   private final String saveName = com.lanlelio.O.MatchMode.CRYSTAL.getKey();
   /**
    * Added to field_2800 after super.method_25426, which moves the panel, tabs, search box and
    * slots down by 15 pixels. The buttons use field_22790 and are not moved.
    */
   private static final int TOP_OFFSET = 15;
   private final class_437 parentScreen;
   /**
    * Owns the saved layout for saveName; the three buttons and the first open in method_25426 all
    * go through it.
    */
   private final InventoryLayoutManager saveManager;
   /**
    * Refreshed every tick in method_37432 from Kits.validate for the current player inventory.
    */
   private String savedInventoryInfo = null;
   /**
    * Makes the load-last-save block in method_25426 run only once per instance. A later init, such
    * as the one method_25410 triggers through method_25423 on resize, therefore does not overwrite
    * edits the player has not saved.
    */
   private boolean initialized = false;
   /**
    * Full-screen backdrop drawn by method_25434. Its path is built from the same key as saveName.
    */
   public final class_2960 BACKGROUND_SCREEN_TEXTURE;
   /**
    * Takes stacks that leave the GUI: cursor stacks clicked away outside the panel and cursor
    * stacks discarded by a throw click on the field_41053 tab.
    */
   private com.lanlelio.L.H.OfflineInteractionManager trashHandler;
   /**
    * Passed with wrapperLookup to the class_7706 checks in the constructor and in refreshTabs on
    * every tick.
    */
   public static class_7699 enabledFeatures = class_7701.field_40183;
   /**
    * Answers every registry key with Optional.empty(), so any lookup made through it finds
    * nothing.
    */
   public static class_7225.class_7874 wrapperLookup = new class_7225.class_7874() {
      public <T> Optional<class_7225.class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> key) {
         return Optional.empty();
      }
   };

   /**
    * Requires PreferredInventoryScreen.playerScreenHandler and playerInventory to be set before
    * construction, because both the ItemListHandler and the superclass are built from them.
    */
   public CrystalInventoryScreen(class_437 parentScreen) {
      super(new ItemListHandler(PreferredInventoryScreen.playerScreenHandler), PreferredInventoryScreen.playerInventory, class_5244.field_39003);
      this.BACKGROUND_SCREEN_TEXTURE = new class_2960("lanlelio", "textures/gui/" + com.lanlelio.O.MatchMode.CRYSTAL.getKey() + "defaultinventorybackground.png");
      this.trashHandler = new com.lanlelio.L.H.OfflineInteractionManager(field_22787, null);
      this.saveManager = new InventoryLayoutManager(this.saveName);

      this.field_2779 = 241;     //Custom GUI height
      this.field_2792 = 195;     //Custom GUI width
      this.parentScreen = parentScreen;

      // A new class_1761.class_8128 is stored in class_7706.field_42466 and handed to
      // CrystalKitItems.updateDisplayContext when that field is null or its method_48932 check
      // returns true for these arguments. Otherwise the existing context is kept and only a log
      // line is written.
      if (class_7706.field_42466 != null && !class_7706.field_42466.method_48932(enabledFeatures, false, wrapperLookup)){
         LanleLio.LOGGER.info("display context null");
      }
      else{
         class_7706.field_42466 = new class_1761.class_8128(enabledFeatures, false, wrapperLookup);
         // Builds the item groups for the new display context
         com.lanlelio.H.CrystalKitItems.updateDisplayContext(class_7706.field_42466);
      }
   }

   /**
    * Init runs on first open and again after each resize. It builds the search box before
    * selectTab, because selectTab writes to the box, and it loads the saved layout only on the
    * first run.
    */
   protected void method_25426() {
      super.method_25426();

      // This has to come after super.method_25426, which computes field_2800; every later position
      // based on field_2800 picks up the 15-pixel shift.
      this.field_2800 += TOP_OFFSET;

      //Creates the search bar object for Crystal Inventory and Search Tab
      this.searchBox = new class_342(this.field_22793, this.field_2776 + 82, this.field_2800 + 6, 80, 9, class_2561.method_43471("itemGroup.search"));
      this.searchBox.method_1880(50);
      this.searchBox.method_1858(false);
      this.searchBox.method_1862(false);
      this.searchBox.method_1868(16777215);
      // Registers the box as a child, so the method_25396 loop in superMouseClicked can give it
      // focus. The box must exist before the selectTab call that follows, which enables or
      // disables it and may run updateSearchResults on its text.
      this.method_25429(this.searchBox);

      //Fills the item pages of the selected tab
      selectTab(selectedTab);

      //Detaches the listener from the player screen handler
      PreferredInventoryScreen.playerScreenHandler.method_7603(this.listener);

      //Creates the Back Button
      PreferredInventoryScreen.makeBackButton(this);

      // The three buttons sit side by side relative to the screen centre: Reset spans x from -98
      // to -54, Reset to last Save from -54 to +52, and Save from +52 to +97. All three are 15
      // high at y = centre + 105.
      this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), button -> {
         LanleLio.LOGGER.info("Reset to Initial Inventory");

         // Restores the layout manager's built-in default. The save on disk is left untouched.
         this.saveManager.resetToDefault();

      }
      ).method_46434(this.field_22789 / 2 + 10 - 108, this.field_22790 / 2 + 105, 44, 15).method_46431());

      // Reloads the stored layout for saveName and applies it in the same three steps as the first
      // open below. The order matters: register the default, then ensureDefaults, then
      // applyToInventory.
      this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset to last Save"), button -> {
         LanleLio.LOGGER.info("Reset to Last Save");

         // The layout is read for Kits.ITEMS at the player inventory's size (method_5439), then
         // registered as the default for saveManager.mode.
         InventoryLayoutManager.putDefault(this.saveManager.mode, com.lanlelio.S.ClientSettings.loadLayout(this.saveName, com.lanlelio.H.Kits.ITEMS, PreferredInventoryScreen.playerInventory.method_5439()));
         this.saveManager.ensureDefaults();
         this.saveManager.applyToInventory();
      }
      ).method_46434(this.field_22789 / 2 + 10 - 64, this.field_22790 / 2 + 105, 106, 15).method_46431());

      // Writes the player inventory as it stands now. Items still held on the cursor are not part
      // of playerInventory's slots.
      this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> {
         LanleLio.LOGGER.info("Inventory Save Started");
         this.saveManager.save(PreferredInventoryScreen.playerInventory);
      }
      ).method_46434(this.field_22789 / 2 + 10 + 42, this.field_22790 / 2 + 105, 45, 15).method_46431());


      // Runs only on the first init of this instance, so resizing does not reload the save.
      if(!this.initialized) {

         PreferredInventoryScreen.playerScreenHandler.method_34254(class_1799.field_8037); //Clears cursor

         //Loads the last save when the screen is first opened
         InventoryLayoutManager.putDefault(this.saveManager.mode, com.lanlelio.S.ClientSettings.loadLayout(this.saveName, com.lanlelio.H.Kits.ITEMS, PreferredInventoryScreen.playerInventory.method_5439()));
         this.saveManager.ensureDefaults();
         this.saveManager.applyToInventory();
      }

      // Set after the block, so the first init still loads the save and every later init skips it.
      this.initialized = true;

   }

   /**
    * Called every tick from method_37432. When class_7706.method_47330 returns true for these
    * arguments, only the selected tab is refreshed. An empty field_41052 tab falls back to
    * CrystalKitItems.defaultTab(); any other tab gets its new contents through setItemList, which
    * keeps the scroll row.
    */
   private void refreshTabs(class_7699 features, class_7225.class_7874 lookup) {
      if (class_7706.method_47330(features, false, lookup)) {
         for(class_1761 itemGroup : com.lanlelio.H.CrystalKitItems.allTabs()) {
            // Raw Collection from method_47313, the tab's item stacks; setItemList expects
            // class_1799 elements.
            Collection collection = itemGroup.method_47313();
            if (itemGroup == selectedTab) {
               if (itemGroup.method_47312() == class_1761.class_7916.field_41052 && collection.isEmpty()) {
                  this.selectTab(com.lanlelio.H.CrystalKitItems.defaultTab());
               } else {
                  this.setItemList(collection);
               }
            }
         }
      }
   }

   /**
    * Keeps the visible row across a list change. The row is read before the list is cleared and
    * turned back into a position against the new size. Example: a 90-item list is 10 rows with 5
    * overflow rows; at position 0.6, getRow gives 3. If the new list has 63 items (7 rows, 2
    * overflow), 3 / 2 clamps to 1.0, which shows the last five rows.
    */
   private void setItemList(Collection<class_1799> collection) {
      int row = this.field_2797.getRow(this.scrollPosition);
      this.field_2797.itemList.clear();
      // A field_41055 tab rebuilds its list from the search box text instead of from the
      // collection. updateSearchResults resets the scroll to 0, but the lines after it put the
      // saved row back.
      if (selectedTab.method_47312() == class_1761.class_7916.field_41055) {
         this.updateSearchResults();
      } else {
         this.field_2797.itemList.addAll(collection);

         LanleLio.LOGGER.info("set itemlist to " + collection);
      }

      // Must come after the list is refilled, because getScrollPosition divides by the new
      // overflow row count.
      this.scrollPosition = this.field_2797.getScrollPosition(row);
      this.field_2797.scrollItems(this.scrollPosition);
   }

   /**
    * Per-tick work: refresh the selected tab's items, tick the search box and revalidate the
    * player inventory against saveName.
    */
   public void method_37432() {
      super.method_37432();

      // Returns before searchBox and the tab refresh are touched, so a missing client only logs
      // and prints a stack trace.
      if (this.field_22787 == null) {
         LanleLio.LOGGER.info("CLIENT IS NULL???");

         new Exception("WHAT").printStackTrace();
         return;
      }
      this.refreshTabs(enabledFeatures, wrapperLookup);
      this.searchBox.method_1865();
      // Kits.validate runs on every tick, so savedInventoryInfo always reflects the inventory as
      // of the last tick.
      this.savedInventoryInfo = com.lanlelio.H.Kits.validate(PreferredInventoryScreen.playerInventory, this.saveName);
   }

   /**
    * Central click handler; every press, release and drag step ends here. Throw clicks drop the
    * cursor stack and stop. Clicks on grid slots edit only the cursor stack and never take
    * anything out of INVENTORY. On the field_41053 tab, clicks are forwarded by the wrapped slot's
    * real index. Other player-slot clicks go through ItemListHandler.method_7593, and stacks that
    * leave the panel are passed to trashHandler.
    */
   protected void method_2383(@Nullable class_1735 slot, int slotId, int button, class_1713 clickType) {
      // Any click on a grid slot, including extraSlot, resets the search box cursor before
      // anything else happens.
      if (this.isInventorySlot(slot)) {
         this.searchBox.method_1872();
         this.searchBox.method_1884(0);
      }

      // Read before the rewrite below, so a quick-move click keeps its meaning even if its type
      // later changes.
      boolean quickMove = clickType == class_1713.field_7794;
      //A pickup click outside of the container becomes a throw
      clickType = slotId == -999 && clickType == class_1713.field_7790 ? class_1713.field_7795 : clickType;

      // Every throw, whether sent directly or rewritten from a pickup with slot id -999, drops the
      // whole cursor stack through dropItemToSide and ends the click.
      if (clickType == class_1713.field_7795) {

         PreferredInventoryScreen.playerScreenHandler.dropItemToSide(PreferredInventoryScreen.playerScreenHandler.method_34255());

         return;

      } else if (slot == null && this.selectedTab.method_47312() != class_1761.class_7916.field_41053 && clickType != class_1713.field_7789) {
         // Only acts when method_2381 found the click outside both the panel and the selected tab.
         // Button 0 sends the whole cursor stack to trashHandler and clears it; button 1 splits
         // one item off the cursor and drops it. Example: a cursor of 5 becomes 4.
         if (!this.field_2797.method_34255().method_7960() && clickedOutside) {
            if (button == 0) {
               this.trashHandler.handleStack(this.field_2797.method_34255());
               this.field_2797.method_34254(class_1799.field_8037);
            }

            if (button == 1) {
               this.field_2797.method_34255().method_7971(1);
            }
         }
      } else {
         // A slot whose method_7674 check fails for the client player ignores the click entirely.
         if (slot != null && !slot.method_7674(this.field_22787.field_1724)) {
            return;
         }

         if (slot == this.extraSlot && quickMove) {
            //Shift-clicking the destroy slot does nothing
         } else if (this.selectedTab.method_47312() == class_1761.class_7916.field_41053) {
            // Clicking extraSlot deletes whatever is on the cursor.
            if (slot == this.extraSlot) {
               this.field_2797.method_34254(class_1799.field_8037);
            } else if (clickType == class_1713.field_7795 && slot != null && slot.method_7681()) {
               slot.method_7671(button == 0 ? 1 : slot.method_7677().method_7914());
               slot.method_7677();
            } else if (clickType == class_1713.field_7795 && !this.field_2797.method_34255().method_7960()) {
               this.trashHandler.handleStack(this.field_2797.method_34255());
               this.field_2797.method_34254(class_1799.field_8037);
            } else {
               // A null slot forwards the raw slotId, such as -999 for a click outside the panel.
               // method_7623 is then called on the same handler.
               PreferredInventoryScreen.playerScreenHandler.method_7593(slot == null ? slotId : ((CrystalInventoryScreen.WrappedSlot)slot).slot.field_7874, button, clickType, this.field_22787.field_1724);
               PreferredInventoryScreen.playerScreenHandler.method_7623();
            }
         } else if (clickType != class_1713.field_7789 && slot.field_7871 == INVENTORY) {


            // Grid slot path, taken for everything except field_7789 steps. Items are created as
            // copies of the grid stack, so the grid never runs out.
            class_1799 cursorStack = this.field_2797.method_34255();
            class_1799 slotStack = slot.method_7677();
            // Swap action: button is used as the player inventory index. A non-empty grid stack
            // puts a full max-size copy there. Example: button 2 with a stack whose maximum is 64
            // writes 64 items into player inventory index 2.
            if (clickType == class_1713.field_7791) {
               if (!slotStack.method_7960()) {
                  PreferredInventoryScreen.playerInventory.method_5447(button, slotStack.method_46651(slotStack.method_7914()));
               }

               return;
            }

            // With an empty cursor, a field_7796 click on a non-empty grid slot fills the cursor
            // with a max-size copy.
            if (clickType == class_1713.field_7796) {
               if (this.field_2797.method_34255().method_7960() && slot.method_7681()) {
                  class_1799 gridStack = slot.method_7677();
                  this.field_2797.method_34254(gridStack.method_46651(gridStack.method_7914()));
               }

               return;
            }

            if (clickType == class_1713.field_7795) {
               if (!slotStack.method_7960()) {
                  slotStack.method_46651(button == 0 ? 1 : slotStack.method_7914());
               }

               return;
            }

            // Cursor and grid slot hold matching stacks (method_31577). Left click adds one up to
            // the maximum, left quick-move fills the cursor to the maximum, and right click
            // removes one. Example: a cursor of 10 with maximum 64 becomes 11, 64 or 9.
            if (!cursorStack.method_7960() && !slotStack.method_7960() && class_1799.method_31577(cursorStack, slotStack)) {
               if (button == 0) {
                  if (quickMove) {
                     cursorStack.method_7939(cursorStack.method_7914());
                  } else if (cursorStack.method_7947() < cursorStack.method_7914()) {
                     cursorStack.method_7933(1);
                  }
               } else {
                  cursorStack.method_7934(1);
               }
            } else if (!slotStack.method_7960() && cursorStack.method_7960()) {
               // Empty cursor: a quick-move takes a full max-size copy, and a plain click copies
               // the grid slot's current count.
               int count = quickMove ? slotStack.method_7914() : slotStack.method_7947();
               this.field_2797.method_34254(slotStack.method_46651(count));
            } else if (button == 0) {
               // Any other left click, such as a different item in hand or an empty grid slot,
               // clears the cursor. The held stack is deleted, not returned.
               this.field_2797.method_34254(class_1799.field_8037);
            } else if (!this.field_2797.method_34255().method_7960()) {
               // Right click with a non-matching held stack removes one item from the cursor.
               this.field_2797.method_34255().method_7934(1);
            }
         } else if (this.field_2797 != null) {
            // Player slots outside the field_41053 layout. stackBefore is looked up by the slot's
            // id in this handler, which is where the slot sits in field_7761.
            class_1799 stackBefore = slot == null ? class_1799.field_8037 : this.field_2797.method_7611(slot.field_7874).method_7677();
            // method_34266 returns the index the slot was built with. For a WrappedSlot that
            // equals its position in PreferredInventoryScreen.playerScreenHandler, which is the
            // numbering ItemListHandler.method_7593 forwards to.
            this.field_2797.method_7593(slot == null ? slotId : slot.method_34266(), button, clickType, null);
            if (class_1703.method_7594(button) == 2) {
            } else if (slot != null) {
               if (clickType == class_1713.field_7791) {
               } else if (clickType == class_1713.field_7795) {
                  if (!stackBefore.method_7960()) {
                     class_1799 movedStack = stackBefore.method_46651(button == 0 ? 1 : stackBefore.method_7914());
                     this.trashHandler.handleStack(movedStack);
                  }
               }

               // Runs method_7623 on PreferredInventoryScreen.playerScreenHandler after each
               // forwarded click on a real slot.
               PreferredInventoryScreen.playerScreenHandler.method_7623();
            }
         }
      }

   }

   /**
    * True for the 45 grid InventorySlots and for extraSlot, because both use INVENTORY as their
    * container.
    */
   private boolean isInventorySlot(@Nullable class_1735 slot) {
      return slot != null && slot.field_7871 == INVENTORY;
   }

   //Keeps the search text and the scroll row across a resize
   public void method_25410(class_310 client, int width, int height) {

      // method_25423 re-runs init, which builds a new empty search box and resets the scroll
      // through selectTab. The row and the text are therefore read first and restored afterwards.
      int row = this.field_2797.getRow(this.scrollPosition);
      String searchText = this.searchBox.method_1882();
      this.method_25423(client, width, height);
      this.searchBox.method_1852(searchText);
      // Search results are rebuilt only when text was restored; an empty box keeps the list that
      // selectTab just filled.
      if (!this.searchBox.method_1882().isEmpty()) {
         this.updateSearchResults();
      }

      // The saved row is turned back into a position against the list as it stands after the
      // rebuild, just as setItemList does.
      this.scrollPosition = this.field_2797.getScrollPosition(row);
      this.field_2797.scrollItems(this.scrollPosition);
   }

   public void method_25432() {
      super.method_25432();

      PreferredInventoryScreen.playerScreenHandler.method_7603(this.listener);

   }

   /**
    * Closing returns to the screen that opened this one instead of closing to the game.
    * method_25402 also calls this for a click outside the panel with an empty cursor, when the
    * option read there is on.
    */
   public void method_25419() {

      this.field_22787.method_1507(this.parentScreen); //Returns to the parent screen

   }

   //Search callback logic
   public boolean method_25400(char chr, int modifiers) {

      // Drops the character belonging to a key press that method_25404 already consumed.
      if (this.suppressTyping) {
         return false;
      } else if (this.selectedTab.method_47312() != class_1761.class_7916.field_41055) {
         return false;
      } else {
         String previousText = this.searchBox.method_1882();
         if (this.searchBox.method_25400(chr, modifiers)) {
            // The list is rebuilt only when the text actually changed, so a key the box accepts
            // without editing, such as a cursor move, keeps the current results and scroll.
            if (!Objects.equals(previousText, this.searchBox.method_1882())) {
               this.updateSearchResults();
            }

            return true;
         } else {
            return false;
         }
      }
   }

   //Search callback logic
   public boolean method_25404(int keyCode, int scanCode, int modifiers) {
         // Each new key press clears the suppression left by the previous one.
         this.suppressTyping = false;
         if (this.selectedTab.method_47312() != class_1761.class_7916.field_41055) {

            // Outside the search tab, the key bound to field_1890 jumps to the tab from
            // class_7706.method_47344 and marks the following character to be dropped, so it is
            // not typed into the newly focused box.
            if (this.field_22787.field_1690.field_1890.method_1417(keyCode, scanCode)) {
               this.suppressTyping = true;
               this.selectTab(class_7706.method_47344());
               return true;
            } else {
               return super.method_25404(keyCode, scanCode, modifiers);
            }
         } else {
            // Hotkeys over the hovered slot (field_2787) are allowed unless it is an empty grid
            // slot; with nothing hovered this is true.
            boolean slotAllowsKeys = !this.isInventorySlot(this.field_2787) || this.field_2787.method_7681();
            boolean hasKeyCode = class_3675.method_15985(keyCode, scanCode).method_30103().isPresent();
            // If method_2384 handles the key as a slot hotkey, the key is consumed and its
            // character suppressed, so it never reaches the search box.
            if (slotAllowsKeys && hasKeyCode && this.method_2384(keyCode, scanCode)) {
               this.suppressTyping = true;
               return true;
            } else {
               String previousText = this.searchBox.method_1882();
               // As with typed characters, results are rebuilt only when the key changed the text.
               if (this.searchBox.method_25404(keyCode, scanCode, modifiers)) {
                  if (!Objects.equals(previousText, this.searchBox.method_1882())) {
                     this.updateSearchResults();
                  }

                  return true;
               } else if (this.searchBox.method_25370() && this.searchBox.method_1885() && keyCode != 256) {
                  return true;
               } else {
                  return super.method_25404(keyCode, scanCode, modifiers);
               }
            }
         }
   }

   //Search callback logic
   public boolean method_16803(int keyCode, int scanCode, int modifiers) {
      // Releasing any key ends the suppression of typed characters.
      this.suppressTyping = false;
      return super.method_16803(keyCode, scanCode, modifiers);
   }

   //Search callback logic
   private void updateSearchResults() {
      // Both collections are cleared first, so neither the results nor the tag lines from an
      // earlier query survive.
      this.field_2797.itemList.clear();
      this.matchingTags.clear();
      String query = this.searchBox.method_1882();
      // An empty query shows the whole selected tab.
      if (query.isEmpty()) {
         this.field_2797.itemList.addAll(this.selectedTab.method_47313());
      } else {
         class_1129 searchProvider;
         // A leading '#' is stripped, searched with the class_1124.field_5494 provider and also
         // run through addTagMatches. Any other query uses class_1124.field_5495.
         if (query.startsWith("#")) {
            query = query.substring(1);
            searchProvider = this.field_22787.method_1484(class_1124.field_5494);
            // Receives the text before lower-casing, so tag matching keeps the case the player
            // typed while the provider search does not.
            this.addTagMatches(query);
         } else {
            searchProvider = this.field_22787.method_1484(class_1124.field_5495);
         }

         // Example: "#Minecraft:Logs" searches the provider for "minecraft:logs", while
         // addTagMatches compares against "Minecraft" and "Logs" exactly as typed.
         this.field_2797.itemList.addAll(searchProvider.method_4810(query.toLowerCase(Locale.ROOT)));
      }

      // New results always start scrolled to the top.
      this.scrollPosition = 0.0F;
      this.field_2797.scrollItems(0.0F);
   }

   //Search callback logic
   private void addTagMatches(String searchText) {
      // Fills matchingTags with the tag keys of the class_7923.field_41178 registry whose id
      // passes a substring test built from the text.
      Predicate predicate;
      // Splits at the first ':' (char 58): the part before it must appear in the tag id's
      // namespace, and the part after it in its path. Without a ':', only the path is tested.
      // Example: "c: ingots" gives namespace "c" and path "ingots" after trim.
      int keyIndex = searchText.indexOf(58);
      if (keyIndex == -1) {
         predicate = (Predicate<class_2960>) (identifier) -> {
            return identifier.method_12832().contains(searchText);
         };
      } else {
         String namespace = searchText.substring(0, keyIndex).trim();
         String path = searchText.substring(keyIndex + 1).trim();
         predicate = (Predicate<class_2960>) (identifier) -> {
            return identifier.method_12836().contains(namespace) && identifier.method_12832().contains(path);
         };
      }

      // Streams the registry's tag keys (method_40273) and tests each key's id (comp_327). A key
      // is added once, because matchingTags is a set.
      class_7923.field_41178.method_40273().filter((registryEntry) -> {
         return predicate.test(registryEntry.comp_327());
      }).forEach(this.matchingTags::add);
   }

   protected void method_2388(class_332 context, int mouseX, int mouseY) {
      // The title is drawn at (8, 6) relative to the panel, only for tabs whose method_7754
      // returns true.
      if (this.selectedTab.method_7754()) {
         context.method_51439(this.field_22793, this.selectedTab.method_7737(), 8, 6, 4210752, false);
      }

   }

   /**
    * Left presses on any shown tab are consumed here without switching; the switch happens on
    * release in method_25406. A press in the scrollbar starts dragging only when canScroll allows
    * it, and the press is consumed either way.
    */
   public boolean method_25402(double mouseX, double mouseY, int button) {
      if (button == 0) {
         double relativeX = mouseX - (double)this.field_2776;
         double relativeY = mouseY - (double)this.field_2800;
         Iterator tabs = com.lanlelio.H.CrystalKitItems.shownTabs().iterator();

         while(tabs.hasNext()) {
            class_1761 itemGroup = (class_1761)tabs.next();
            if (this.isClickInTab(itemGroup, relativeX, relativeY)) {
               return true;
            }
         }

         // The scrollbar is ignored on field_41053 tabs, so presses there fall through to
         // superMouseClicked.
         if (this.selectedTab.method_47312() != class_1761.class_7916.field_41053 && this.isClickInScrollbar(mouseX, mouseY)) {
            this.draggingScrollbar = this.canScroll();
            return true;
         }
      }

      return superMouseClicked(mouseX, mouseY, button);
   }

   /**
    * Press handling for children and slots. Children come first; otherwise the handler records a
    * double click, deletes DeleteItem picks, may close on an outside click, applies an
    * empty-cursor click at once, or starts a drag when the cursor holds a stack. The last pressed
    * slot, time and button are stored at the end for the next double-click test.
    */
   public boolean superMouseClicked(double mouseX, double mouseY, int button) {
      boolean childClicked = false;
      // There is no break, so every child that accepts the press gets it, and focus ends on the
      // last one that accepted.
      for (class_364 childElement : this.method_25396()) {
         if (childElement.method_25402(mouseX, mouseY, button)) {
            this.method_25395(childElement);
            if (button == 0) {
               this.method_25398(true);
            }

            childClicked = true;
         }
      }

      if (childClicked) {
         return true;
      }

      // True when the pressed button is bound to the field_1871 option. Such presses become
      // field_7796 clicks instead of being treated as unknown buttons.
      boolean pickPressed = this.field_22787.field_1690.field_1871.method_1433(button);
      class_1735 slot = this.method_2386(mouseX, mouseY);
      long now = class_156.method_658();
      // Double click: same slot as the previous press, less than 250 ms later, with the same
      // button. Example: pressing at 1000 ms and again at 1200 ms on the same slot sets
      // field_2783.
      this.field_2783 = this.field_2799 == slot && now - this.field_2788 < 250L && this.field_2786 == button;
      this.field_2798 = false;
      // Buttons other than left, right and the field_1871 binding go to method_30107 and skip all
      // slot logic.
      if (button != 0 && button != 1 && !pickPressed) {
         this.method_30107(button);
      } else {
         // method_2381 also stores clickedOutside, which method_2383 reads for the outside-click
         // branch.
         boolean outside = this.method_2381(mouseX, mouseY, this.field_2776, this.field_2800, button);
         int slotId = -1;
         if (outside) {
            slotId = -999;
         }

         // A slot under the mouse overrides -999, so slotId is the slot's id, -999 outside the
         // panel, or -1 for panel background.
         if (slot != null) {
            slotId = slot.field_7874;
         }


         // Clicking the delete item only clears the cursor


         if (slot != null && slot.method_7681() && slot.method_7677().method_7909() instanceof com.lanlelio.H.DeleteItem) {
            // The DeleteItem slot only clears the cursor. It returns before the bookkeeping at the
            // end, so this press does not count toward a double click.
            this.field_2797.method_34254(class_1799.field_8037);


            return true;
         }
         // With the option from method_42446().method_41753() on, an outside press with an empty
         // cursor closes the screen.
         if (this.field_22787.field_1690.method_42446().method_41753() && outside && this.field_2797.method_34255().method_7960()) {
            this.method_25419();
            return true;
         } else if (slotId != -1) {
            // With that option on, a press on a filled slot is only remembered in field_2777, with
            // an empty field_2782 and the right-button flag. superMouseReleased performs the move.
            if (this.field_22787.field_1690.method_42446().method_41753()) {
               if (slot != null && slot.method_7681()) {
                  this.field_2777 = slot;
                  this.field_2782 = class_1799.field_8037;
                  this.field_2789 = button == 1;
               } else {
                  this.field_2777 = null;
               }
            } else if (!this.field_2794) {
               // Empty cursor: the click is applied now, and field_2798 tells superMouseReleased
               // not to apply it again.
               if (this.field_2797.method_34255().method_7960()) {
                  if (pickPressed) {
                     this.method_2383(slot, slotId, button, class_1713.field_7796);
                  } else {
                     // The modifier test uses key codes 340 and 344 on the current window and is
                     // skipped for outside clicks, so a shifted outside click still becomes a
                     // throw.
                     boolean shiftHeld = slotId != -999 && (class_3675.method_15987(class_310.method_1551().method_22683().method_4490(), 340) || class_3675.method_15987(class_310.method_1551().method_22683().method_4490(), 344));
                     class_1713 actionType = class_1713.field_7790;
                     if (shiftHeld) {
                        // field_2791 keeps a copy of the slot's stack for quick-move, or an empty
                        // stack when there is none.
                        this.field_2791 = slot != null && slot.method_7681() ? slot.method_7677().method_7972() : class_1799.field_8037;
                        actionType = class_1713.field_7794;
                     } else if (slotId == -999) {
                        actionType = class_1713.field_7795;
                     }

                     this.method_2383(slot, slotId, button, actionType);
                  }

                  this.field_2798 = true;
               } else {
                  // A held stack starts a drag instead of an immediate click; field_2790 records 0
                  // for left, 1 for right and 2 for the field_1871 binding. superMouseReleased
                  // later turns the drag into field_7789 steps.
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

      // Stored for the next press's double-click test. The DeleteItem return above skips this.
      this.field_2799 = slot;
      this.field_2788 = now;
      this.field_2786 = button;
      return true;
   }

   /**
    * Any left release ends scrollbar dragging. Releasing over a shown tab other than the selected
    * one plays a click sound and selects it, and the release is consumed. Releasing over the
    * selected tab falls through to superMouseReleased.
    */
   public boolean method_25406(double mouseX, double mouseY, int button) {
      if (button == 0) {
         double relativeX = mouseX - (double)this.field_2776;
         double relativeY = mouseY - (double)this.field_2800;
         this.draggingScrollbar = false;
         Iterator tabs = com.lanlelio.H.CrystalKitItems.shownTabs().iterator();

         while(tabs.hasNext()) {
            class_1761 itemGroup = (class_1761)tabs.next();
            if (this.isClickInTab(itemGroup, relativeX, relativeY)) {
               if (itemGroup != this.selectedTab) {
                  class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                  this.selectTab(itemGroup);
                  return true;
               }
            }
         }
      }

      return superMouseReleased(mouseX, mouseY, button);
   }

   /**
    * Release handling: cancels a drag made with another button, swallows a release whose press
    * already acted, completes a move armed in field_2777, ends a drag over several slots, or
    * applies a click with the held stack. It clears the drag flag at the end.
    */
   public boolean superMouseReleased(double mouseX, double mouseY, int button) {

      // Matches the press handler: a release over a DeleteItem returns false before any other
      // release handling.
      class_1735 slot = method_2386(mouseX, mouseY);

      // Releases over an instance of com.lanlelio.H.DeleteItem are ignored, matching the press handler.
      if (slot != null && slot.method_7681() && slot.method_7677().method_7909() instanceof com.lanlelio.H.DeleteItem) {
         return false;
      }

      int left = this.field_2776;
      int top = this.field_2800;

      // Also refreshes clickedOutside for method_2383, using the same rules as a press.
      boolean outside = this.method_2381(mouseX, mouseY, left, top, button);

      int slotId = -1;
      if (outside) {
         slotId = -999;
      }

      if (slot != null) {
         slotId = slot.field_7874;
      }

      // Releasing a different button than the one that started the drag cancels it. field_2798 is
      // set so the release of the starting button is swallowed too.
      if (this.field_2794 && this.field_2778 != button) {
         this.field_2794 = false;
         this.field_2793.clear();
         this.field_2798 = true;
         return true;
      } else if (this.field_2798) {
         this.field_2798 = false;
         return true;
      } else if (this.field_2777 != null && this.field_22787.field_1690.method_42446().method_41753()) {
         if (button == 0 || button == 1) {
            if (this.field_2782.method_7960() && slot != this.field_2777) {
               this.field_2782 = this.field_2777.method_7677();
            }

            // Checked against the target slot before any clicks are sent, so a stack that does not
            // fit leaves both slots alone.
            boolean fitsSlot = class_1703.method_7592(slot, this.field_2782, false);
            if (slotId != -1 && !this.field_2782.method_7960() && fitsSlot) {
               this.method_2383(this.field_2777, this.field_2777.field_7874, button, class_1713.field_7790);
               this.method_2383(slot, slotId, 0, class_1713.field_7790);
               // If everything was placed, field_2785 is cleared. Otherwise the leftover is put
               // back and the release position (relative to the panel), the source slot, the stack
               // and the time are recorded.
               if (this.field_2797.method_34255().method_7960()) {
                  this.field_2785 = class_1799.field_8037;
               } else {
                  this.method_2383(this.field_2777, this.field_2777.field_7874, button, class_1713.field_7790);
                  this.field_2784 = class_3532.method_15357(mouseX - (double)left);
                  this.field_2796 = class_3532.method_15357(mouseY - (double)top);
                  this.field_2802 = this.field_2777;
                  this.field_2785 = this.field_2782;
                  this.field_2795 = class_156.method_658();
               }
            } else if (!this.field_2782.method_7960()) {
               this.field_2784 = class_3532.method_15357(mouseX - (double)left);
               this.field_2796 = class_3532.method_15357(mouseY - (double)top);
               this.field_2802 = this.field_2777;
               this.field_2785 = this.field_2782;
               this.field_2795 = class_156.method_658();
            }

            // Always runs after a left or right release in this mode, whether or not anything
            // moved.
            this.method_44339();
         }
      } else if (this.field_2794 && !this.field_2793.isEmpty()) {
         // A finished drag is sent as three field_7789 stages built by class_1703.method_7591:
         // stage 0 with no slot, stage 1 once for each dragged slot, then stage 2, each combined
         // with the mode in field_2790.
         this.method_2383(null, -999, class_1703.method_7591(0, this.field_2790), class_1713.field_7789);
         Iterator dragSlots = this.field_2793.iterator();

         while(dragSlots.hasNext()) {
            class_1735 dragSlot = (class_1735)dragSlots.next();
            this.method_2383(dragSlot, dragSlot.field_7874, class_1703.method_7591(1, this.field_2790), class_1713.field_7789);
         }

         this.method_2383(null, -999, class_1703.method_7591(2, this.field_2790), class_1713.field_7789);
      } else if (!this.field_2797.method_34255().method_7960()) {
         // With a held stack and no drag, the field_1871 binding turns the release into a
         // field_7796 click on the slot under the mouse.
         if (this.field_22787.field_1690.field_1871.method_1433(button)) {
            this.method_2383(slot, slotId, button, class_1713.field_7796);
         } else {
            // Same modifier test as on press: a quick-move is sent when it holds, otherwise a
            // pickup.
            boolean shiftHeld = slotId != -999 && (class_3675.method_15987(class_310.method_1551().method_22683().method_4490(), 340) || class_3675.method_15987(class_310.method_1551().method_22683().method_4490(), 344));
            if (shiftHeld) {
               this.field_2791 = slot != null && slot.method_7681() ? slot.method_7677().method_7972() : class_1799.field_8037;
            }

            this.method_2383(slot, slotId, button, shiftHeld ? class_1713.field_7794 : class_1713.field_7790);
         }
      }

      // An empty cursor resets the last-press time to 0, so the next press cannot count as a
      // double click.
      if (this.field_2797.method_34255().method_7960()) {
         this.field_2788 = 0L;
      }

      // Every path that reaches here ends any drag in progress. The early returns above skip this.
      this.field_2794 = false;
      return true;
   }

   /**
    * Scrolling needs both the tab's method_7756 flag and more than 45 items. Beyond 45 items there
    * is always at least one overflow row, so getScrollPosition never divides by zero or a negative
    * count while scrolling.
    */
   private boolean canScroll() {
      return this.selectedTab.method_7756() && this.field_2797.shouldShowScrollbar();
   }

   /**
    * Switches the grid to a new tab in a fixed order. It clears dragged slots and the item list,
    * fills category (field_41052) tabs, swaps the slot layout when a field_41053 tab is entered or
    * left, sets up the search box and finally scrolls to the top.
    */
   private void selectTab(class_1761 itemGroup) {
      class_1761 previousTab = this.selectedTab;
      this.selectedTab = itemGroup;
      this.field_2793.clear();
      this.field_2797.itemList.clear();
      this.method_44339();
      // Only field_41052 tabs are filled here; the search tab is filled by updateSearchResults
      // further down.
      if (this.selectedTab.method_47312() == class_1761.class_7916.field_41052) {
         this.field_2797.itemList.addAll(this.selectedTab.method_47313());
      }


      if (this.selectedTab.method_47312() == class_1761.class_7916.field_41053) {
         class_1723 playerScreenHandler = PreferredInventoryScreen.playerScreenHandler;
         // Saved only when nothing is saved yet, so selecting a field_41053 tab a second time
         // keeps the original layout instead of saving the wrapped one. ImmutableList.copyOf gives
         // a separate list, so the clear below does not empty it.
         if (this.savedSlots == null) {
            this.savedSlots = ImmutableList.copyOf(this.field_2797.field_7761);
         }

         this.field_2797.field_7761.clear();

         // Builds a WrappedSlot for every slot of PreferredInventoryScreen.playerScreenHandler.
         // Slots 0-4 are moved off-screen to -2000. Slots 5-8 form a 2x2 block: 5 at (54,6), 6 at
         // (54,33), 7 at (108,6), 8 at (108,33). Slot 45 goes to (35,20) when it exists. The rest
         // use 18-pixel cells: 9 at (9,54), 35 at (153,90), and 36-44 in a row at y 112.
         for(int j = 0; j < playerScreenHandler.field_7761.size(); ++j) {
            int x;
            int y;
            if (j >= 5 && j < 9) {
               int m = j - 5;
               int n = m / 2;
               int o = m % 2;
               x = 54 + n * 54;
               y = 6 + o * 27;
            } else if (j >= 0 && j < 5) {
               x = -2000;
               y = -2000;
            } else if (j == 45) {
               x = 35;
               y = 20;
            } else {
               int p = j - 9;
               int n = p % 9;
               int o = p / 9;
               x = 9 + n * 18;
               if (j >= 36) {
                  y = 112;
               } else {
                  y = 54 + o * 18;
               }
            }

            // Each WrappedSlot keeps the same index j it has in PreferredInventoryScreen.playerScreenHandler.
            // A click can then be forwarded by reading .slot.field_7874, as method_2383 does.
            CrystalInventoryScreen.WrappedSlot wrappedSlot = new CrystalInventoryScreen.WrappedSlot(playerScreenHandler.field_7761.get(j), j, x, y);
            this.field_2797.field_7761.add(wrappedSlot);
         }

         // extraSlot is added last, after every player slot, so its id in field_7761 follows
         // theirs.
         this.extraSlot = new class_1735(INVENTORY, 0, 173, 112);
         this.field_2797.field_7761.add(this.extraSlot);
      } else if (previousTab.method_47312() == class_1761.class_7916.field_41053) {
         this.field_2797.field_7761.clear();
         this.field_2797.field_7761.addAll(this.savedSlots);
         this.savedSlots = null;
      }

      // Only the search tab enables and focuses the box. The text is kept when the search tab is
      // selected again and cleared when switching in from another tab.
      if (this.selectedTab.method_47312() == class_1761.class_7916.field_41055) {
         this.searchBox.method_1862(true);
         this.searchBox.method_1856(false);
         this.searchBox.method_25365(true);
         if (previousTab != itemGroup) {
            this.searchBox.method_1852("");
         }

         this.updateSearchResults();
      } else {
         // Other tabs hide the box and clear its text, so returning to the search tab starts with
         // an empty query.
         this.searchBox.method_1862(false);
         this.searchBox.method_1856(true);
         this.searchBox.method_25365(false);
         this.searchBox.method_1852("");
      }

      // Every tab switch starts at the top row.
      this.scrollPosition = 0.0F;
      this.field_2797.scrollItems(0.0F);
   }

   /**
    * Refused unless canScroll; otherwise the wheel amount is spread over the overflow rows.
    * Example: with 90 items (5 overflow rows), one notch of +1 at 0.6 moves to 0.6 - 1/5 = 0.4,
    * which clamps to the range 0 to 1.
    */
   public boolean method_25401(double mouseX, double mouseY, double amount) {
      if (!this.canScroll()) {
         return false;
      } else {
         this.scrollPosition = this.field_2797.getScrollPosition(this.scrollPosition, amount);
         this.field_2797.scrollItems(this.scrollPosition);
         return true;
      }
   }
   //Records whether the click landed outside the GUI and outside the selected tab
   protected boolean method_2381(double mouseX, double mouseY, int x, int y, int button) {
      // A click on the selected tab is never outside, even though tabs lie above or below the
      // panel rectangle. Tab bounds are relative to the panel, so the mouse position is shifted by
      // x and y before the test.
      this.clickedOutside = (mouseX < (double)x || mouseY < (double)y || mouseX >= (double)(x + this.field_2792) || mouseY >= (double)(y + this.field_2779)) && !this.isClickInTab(this.selectedTab, mouseX - (double)x, mouseY - (double)y);
      return this.clickedOutside;
   }

   protected boolean isClickInScrollbar(double mouseX, double mouseY) {
      int left = this.field_2776;
      int top = this.field_2800;
      // The track is 14 x 112 pixels starting at (175, 18) inside the panel; method_2389 draws the
      // knob in the same area.
      int minX = left + 175;
      int minY = top + 18;
      int maxX = minX + 14;
      int maxY = minY + 112;
      return mouseX >= (double)minX && mouseY >= (double)minY && mouseX < (double)maxX && mouseY < (double)maxY;
   }

   /**
    * While the scrollbar is being dragged, the mouse y is mapped onto the track and other drag
    * handling is skipped.
    */
   public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
      if (this.draggingScrollbar) {
         int trackTop = this.field_2800 + 18;
         int trackBottom = trackTop + 112;
         // The 7.5 and 15 remove half and all of a 15-pixel knob, so the usable span is 112 - 15 =
         // 97. Example: mouse at trackTop + 7.5 gives 0, at trackTop + 104.5 gives 1, and at
         // trackTop + 56 gives 48.5 / 97 = 0.5.
         this.scrollPosition = ((float)mouseY - (float)trackTop - 7.5F) / ((float)trackBottom - (float)trackTop - 15.0F);
         this.scrollPosition = class_3532.method_15363(this.scrollPosition, 0.0F, 1.0F);
         this.field_2797.scrollItems(this.scrollPosition);
         return true;
      } else {
         return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
      }
   }


   public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
      // The backdrop is drawn before super, so slots and the panel appear over it. Tab tooltips
      // come after super, so they sit on top.
      this.method_25420(context);
      super.method_25394(context, mouseX, mouseY, delta);
      Iterator<class_1761> tabs = com.lanlelio.H.CrystalKitItems.shownTabs().iterator();

      //Stops at the first tab whose tooltip is drawn
      while (tabs.hasNext() && !this.renderTabTooltipIfHovered(context, tabs.next(), mouseX, mouseY)) {
      }

      // Item tooltips are drawn for the hovered filled slot unless it holds a DeleteItem.
      if (this.field_2787 != null && this.field_2787.method_7681() && !(this.field_2787.method_7677().method_7909() instanceof com.lanlelio.H.DeleteItem)) {
         this.method_2380(context, mouseX, mouseY);
      }
   }

   public void method_25434(class_332 context) {
      // Tints the backdrop to a quarter of its brightness; the tint is reset to white after the
      // draw so later rendering is not darkened.
      context.method_51422(0.25F, 0.25F, 0.25F, 1.0F);
      // Stretches the whole texture over the window by passing the window size as both the drawn
      // size and the texture size.
      context.method_25291(BACKGROUND_SCREEN_TEXTURE, 0, 0, 0, 0.0F, 0.0F, this.field_22789, this.field_22790, this.field_22789, this.field_22790);

      context.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
   }

   /**
    * Builds item tooltips. Grid slots use method_47371 of the chosen context and are returned
    * as-is on category tabs. Otherwise the tooltip is copied into a mutable list, matching '#' tag
    * lines are added for grid slots on the search tab, and the name of every shown non-search tab
    * containing the stack is inserted after the first line.
    */
   public List<class_2561> method_51454(class_1799 stack) {
      boolean overGridSlot = this.field_2787 != null && this.field_2787 instanceof InventorySlot;
      boolean categoryTab = this.selectedTab.method_47312() == class_1761.class_7916.field_41052;
      boolean searchTab = this.selectedTab.method_47312() == class_1761.class_7916.field_41055;
      // The field_1827 option chooses between the two context variants.
      class_1836.class_1837 tooltipContext = this.field_22787.field_1690.field_1827 ? class_1836.class_1837.field_41071 : class_1836.class_1837.field_41070;
      List<class_2561> tooltip = stack.method_7950(null, overGridSlot ? tooltipContext.method_47371() : tooltipContext);
      if (categoryTab && overGridSlot) {
         return tooltip;
      } else {
         List<class_2561> lines = Lists.newArrayList(tooltip);
         if (searchTab && overGridSlot) {
            // Each tag line goes in at index 1, so later tags end up above earlier ones. Example:
            // [Name, Lore] with tags T1 and T2 gives [Name, #T2, #T1, Lore].
            this.matchingTags.forEach((tag) -> {
               if (stack.method_31573(tag)) {
                  lines.add(1, class_2561.method_43470("#" + String.valueOf(tag.comp_327())).method_27692(class_124.field_1064));
               }

            });
         }

         // Tab names go in from index 1 in tab order and push the tag lines down. Continuing the
         // example, tabs X and Y give [Name, X, Y, #T2, #T1, Lore].
         int insertAt = 1;
         Iterator tabs = com.lanlelio.H.CrystalKitItems.shownTabs().iterator();

         // The inner loop skips field_41055 tabs; the method returns once the tabs run out.
         while(true) {
            class_1761 itemGroup;
            do {
               if (!tabs.hasNext()) {
                  return lines;
               }

               itemGroup = (class_1761)tabs.next();
            } while(itemGroup.method_47312() == class_1761.class_7916.field_41055);

            if (itemGroup.method_45412(stack)) {
               lines.add(insertAt++, itemGroup.method_7737().method_27661().method_27692(class_124.field_1078));
            }
         }
      }
   }

   /**
    * Draw order sets the overlap: unselected tabs first, so the panel covers their edges, then the
    * panel texture, search box and scrollbar knob, and the selected tab last, so it sits over the
    * panel.
    */
   protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {

      for (class_1761 itemGroup : com.lanlelio.H.CrystalKitItems.shownTabs()){
         if (itemGroup != this.selectedTab) {
            this.renderTabIcon(context, itemGroup);
         }
      }

      context.method_25302(CRYSTAL_TEXTURE, this.field_2776, this.field_2800, 0, 0, this.field_2792, this.field_2779);
      this.searchBox.method_25394(context, mouseX, mouseY, delta);
      int scrollbarX = this.field_2776 + 175;
      int trackTop = this.field_2800 + 18;
      int trackBottom = trackTop + 112;
      // The knob moves over 112 - 17 = 95 pixels: at position 0.5 its top is trackTop + 47. Its
      // texture u is 232 when scrolling is possible and 244 when it is not.
      if (this.selectedTab.method_7756()) {
         context.method_25302(TABS_TEXTURE, scrollbarX, trackTop + (int)((float)(trackBottom - trackTop - 17) * this.scrollPosition), 232 + (this.canScroll() ? 0 : 12), 0, 12, 15);
      }

      this.renderTabIcon(context, this.selectedTab);
      if (this.selectedTab.method_47312() == class_1761.class_7916.field_41053) {
      }

   }

   /**
    * Tabs are 27 pixels apart by column. A tab whose method_7752 is true is placed from the right
    * edge instead. Example with width 195: column 6 gives 195 - 27 * 1 + 1 = 169, and column 0 on
    * the left gives 0.
    */
   private int getTabX(class_1761 itemGroup) {
      int column = itemGroup.method_7743();
      int x = 27 * column;
      if (itemGroup.method_7752()) {
         x = this.field_2792 - 27 * (7 - column) + 1;
      }

      return x;
   }

   /**
    * Returns a position relative to the panel: top-row (field_41049) tabs at -32, all others at
    * the panel height (241), just below it.
    */
   private int getTabY(class_1761 itemGroup) {
      int y = 0;
      if (itemGroup.method_47309() == class_1761.class_7915.field_41049) {
         y -= 32;
      } else {
         y += this.field_2779;
      }

      return y;

   }

   /**
    * Inclusive 27 x 33 hit box in panel-relative coordinates. Callers must subtract field_2776 and
    * field_2800 first, as method_25402, method_25406 and method_2381 do.
    */
   protected boolean isClickInTab(class_1761 itemGroup, double mouseX, double mouseY) {
      int tabX = this.getTabX(itemGroup);
      int tabY = this.getTabY(itemGroup);
      return mouseX >= (double)tabX && mouseX <= (double)(tabX + 26) && mouseY >= (double)tabY && mouseY <= (double)(tabY + 32);
   }

   /**
    * The hover area is inset 3 pixels, 21 x 27, and method_2378 receives panel-relative bounds. It
    * returns true once a tooltip is drawn, so method_25394 stops after the first hovered tab.
    */
   protected boolean renderTabTooltipIfHovered(class_332 context, class_1761 itemGroup, int mouseX, int mouseY) {
      int tabX = this.getTabX(itemGroup);
      int tabY = this.getTabY(itemGroup);
      if (this.method_2378(tabX + 3, tabY + 3, 21, 27, mouseX, mouseY)) {
         context.method_51438(this.field_22793, itemGroup.method_7737(), mouseX, mouseY);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Texture u is the column times 26. v adds 32 for the selected tab and 64 for a bottom-row tab.
    * Example: a selected bottom-row tab in column 2 uses (52, 96). Top-row tabs are drawn 28
    * pixels above the panel; the others start 4 pixels above its bottom edge.
    */
   protected void renderTabIcon(class_332 context, class_1761 itemGroup) {
      boolean selected = itemGroup == this.selectedTab;
      boolean topRow = itemGroup.method_47309() == class_1761.class_7915.field_41049;
      int u = itemGroup.method_7743() * 26;
      int v = 0;
      int x = this.field_2776 + this.getTabX(itemGroup);
      int y = this.field_2800;

      //The selected tab uses the next texture row
      if (selected) {
         v += 32;
      }

      if (topRow) {
         y -= 28;
      } else {
         v += 64;
         y += this.field_2779 - 4;
      }

      context.method_25302(TABS_TEXTURE, x, y, u, v, 26, 32);
      context.method_51448().method_22903();
      // The push and pop around the icon pair up. The z shift of 100 keeps the item icon and its
      // count above the tab texture just drawn.
      context.method_51448().method_46416(0.0F, 0.0F, 100.0F);
      // The icon sits 5 pixels in and 8 down, plus 1 for top-row tabs or minus 1 for bottom-row
      // tabs.
      y += 8;
      x += 5;

      if (topRow) {
         ++y;
      } else {
         --y;
      }

      class_1799 itemStack = itemGroup.method_7747();
      context.method_51427(itemStack, x, y);
      context.method_51431(this.field_22793, itemStack, x, y);
      context.method_51448().method_22909();
   }

   /**
    * Screen handler behind the grid. It holds itemList and the scroll math, adds 45 InventorySlots
    * followed by a WrappedSlot for each slot of PreferredInventoryScreen.playerScreenHandler,
    * reads and writes the cursor through the delegate, and forwards every click to
    * PreferredInventoryScreen.playerScreenHandler.
    */
   @Environment(value = EnvType.CLIENT)
   public static class ItemListHandler extends class_1703 {
      //Holds the items of the selected tab or the search results; the visible rows are copied into INVENTORY
      public final class_2371<class_1799> itemList = class_2371.method_10211();
      private final class_1703 delegate;

      public ItemListHandler(class_1703 delegate) {
         // Built with a null menu type and sync id 0. The crash report in method_7593 reports "<no
         // type>" when method_17358 returns null.
         super(null, 0);
         this.delegate = delegate;

         int i;
         int j;
         // Grid slot i * 9 + j holds INVENTORY index i * 9 + j at (9 + 18j, 18 + 18i). Example:
         // index 44 is at (153, 90).
         for(i = 0; i < 5; ++i) {
            for(j = 0; j < 9; ++j) {
               this.method_7621(new CrystalInventoryScreen.InventorySlot(INVENTORY, i * 9 + j, 9 + j * 18, 18 + i * 18));
            }
         }

         class_1723 playerScreenHandler = PreferredInventoryScreen.playerScreenHandler;

         // The same off-screen rule as selectTab applies to slots 0-4. Slots 5-8 form a row at x
         // 48, 70, 92 and 114, with slot 45 (when present) at x 18. All y values are shifted 78
         // down below, so that row lands at y 111, the main rows at 132-168 and slots 36-44 at
         // 190.
         for(i = 0; i < playerScreenHandler.field_7761.size(); ++i) {
            int x;
            int y;
            if (i >= 5 && i < 9) {
               x = -62 + i * 22;
               y = 33;
            } else if (i >= 0 && i < 5) {
               x = -2000;
               y = -2000;
            } else if (i == 45) {
               x = 18;
               y = 33;
            } else {
               int o = i - 9;
               j = o % 9;
               int p = o / 9;
               x = 9 + j * 18;
               if (i >= 36) {
                  y = 112;
               } else {
                  y = 54 + p * 18;
               }
            }

            //Player slots sit 78 pixels below their usual position
            this.method_7621(new CrystalInventoryScreen.WrappedSlot(playerScreenHandler.field_7761.get(i), i, x, y + 78));
         }

         // Fills INVENTORY from the still-empty list, so all 45 grid slots start empty instead of
         // showing what an earlier instance left behind.
         this.scrollItems(0.0F);
      }

      /**
       * This handler never refuses use by a player.
       */
      public boolean method_7597(class_1657 player) {
         return true;
      }

      /**
       * Rows beyond the five visible ones: ceil(size / 9) - 5. Example: 100 items are 12 rows, so
       * 7 overflow rows. A list that fits in five rows gives 0 or a negative number.
       */
      protected int getOverflowRows() {
         return class_3532.method_38788(this.itemList.size(), 9) - 5;
      }

      /**
       * Rounds to the nearest row and never goes below 0, which also covers a negative overflow.
       * Example with 5 overflow rows: 0.6 gives 3.0 + 0.5, so row 3, and 0.7 gives 3.5 + 0.5, so
       * row 4.
       */
      protected int getRow(float scrollPosition) {
         return Math.max((int)((double)(scrollPosition * (float)this.getOverflowRows()) + 0.5), 0);
      }

      /**
       * Inverse of getRow, clamped to the range 0 to 1. Example: row 3 of 5 overflow rows gives
       * 0.6.
       */
      protected float getScrollPosition(int row) {
         return class_3532.method_15363((float)row / (float)this.getOverflowRows(), 0.0F, 1.0F);
      }

      /**
       * The wheel amount is subtracted, so a positive amount moves toward the top row. Each whole
       * unit moves one row.
       */
      protected float getScrollPosition(float current, double scroll) {
         return class_3532.method_15363(current - (float)(scroll / (double)this.getOverflowRows()), 0.0F, 1.0F);
      }

      /**
       * Writes the five rows starting at getRow(position) into INVENTORY, so cell k + j * 9 shows
       * itemList[k + (j + row) * 9]. Cells past the end are set to empty. Example: at row 2, grid
       * cell 0 shows item 18, and with 50 items cells from list index 50 onward are empty.
       */
      public void scrollItems(float position) {
         int i = this.getRow(position);

         //Copies the five visible rows into the 5x9 grid
         for(int j = 0; j < 5; ++j) {
            for(int k = 0; k < 9; ++k) {
               int l = k + (j + i) * 9;
               if (l >= 0 && l < this.itemList.size()) {
                  CrystalInventoryScreen.INVENTORY.method_5447(k + j * 9, this.itemList.get(l));
               } else {
                  CrystalInventoryScreen.INVENTORY.method_5447(k + j * 9, class_1799.field_8037);
               }
            }
         }

      }

      /**
       * True only when the list is longer than the 45 visible cells.
       */
      public boolean shouldShowScrollbar() {
         return this.itemList.size() > 45;
      }

      /**
       * Only the last 9 slots of field_7761 react: a filled one is emptied. The method always
       * returns an empty stack.
       */
      public class_1799 method_7601(class_1657 player, int index) {
         if (index >= this.field_7761.size() - 9 && index < this.field_7761.size()) {
            class_1735 clickedSlot = this.field_7761.get(index);
            if (clickedSlot != null && clickedSlot.method_7681()) {
               clickedSlot.method_48931(class_1799.field_8037);
            }
         }

         return class_1799.field_8037;
      }

      /**
       * Grid slots return false here, so they never take part in checks that consult this method.
       */
      public boolean method_7613(class_1799 stack, class_1735 slot) {
         return slot.field_7871 != INVENTORY;
      }

      /**
       * Grid slots return false here as well, so they cannot be drag targets wherever this check
       * is consulted.
       */
      public boolean method_7615(class_1735 slot) {
         return slot.field_7871 != INVENTORY;
      }
      
      public class_1799 method_34255() {
         // The cursor stack lives in the delegate handler. This handler and PreferredInventoryScreen.playerScreenHandler
         // therefore always see the same cursor.
         return this.delegate.method_34255();
      }

      /**
       * Writes go to the delegate too, so clearing the cursor here also clears it in the player
       * handler.
       */
      public void method_34254(class_1799 stack) {
         this.delegate.method_34254(stack);
      }

      /**
       * Returns true when the held stack's method_31575 handles the click on the slot, or
       * otherwise when the slot's stack handles it through method_31576.
       */
      private boolean tryCustomInteraction(class_1657 player, class_5536 clickType, class_1735 slot, class_1799 clickedStack, class_1799 cursorStack) {
         if (cursorStack.method_31575(slot, clickType, player)) {
            return true;
         } else {
            return clickedStack.method_31576(cursorStack, slot, clickType, player, this.method_34259());
         }
      }

      /**
       * slotId must already be in the player handler's numbering. method_2383 passes method_34266
       * of the slot, or -999 for clicks outside.
       */
      public void method_7593(int slotId, int button, class_1713 actionType, class_1657 player) {
         try {
            if (actionType.equals(class_1713.field_7795)){

            }
            try{
               // Every click is handed to PreferredInventoryScreen.playerScreenHandler. Slot ids are read in that
               // handler's numbering, not this one's.
               PreferredInventoryScreen.playerScreenHandler.method_7593(slotId, button, actionType, player); 
            }
            catch(Exception e){
                // The exception is printed and rethrown, so the outer catch still wraps it into a
                // crash report.
                e.printStackTrace();
                throw e;
            }
            return;
         } catch (Exception ex) {
            // Any failure becomes a class_148 carrying a "Click info" section with this handler's
            // slot count and the click's slot, button and action type.
            class_128 crashReport = class_128.method_560(ex, "Container click");
            class_129 crashReportSection = crashReport.method_562("Click info");
            crashReportSection.method_577("Menu Type", () -> {
               return this.method_17358() != null ? class_7923.field_41187.method_10221(this.method_17358()).toString() : "<no type>";
            });
            crashReportSection.method_577("Menu Class", () -> {
               return this.getClass().getCanonicalName();
            });
            crashReportSection.method_578("Slot Count", this.field_7761.size());
            crashReportSection.method_578("Slot", slotId);
            crashReportSection.method_578("Button", button);
            crashReportSection.method_578("Type", actionType);
            throw new class_148(crashReport);
         }
      }

      private void performSlotClick(int slotId, int button, class_1713 actionType, class_1657 player) {
         class_1661 playerInventory = PreferredInventoryScreen.playerInventory;
         if (actionType == class_1713.field_7789) {
            int i = this.field_7759;
            this.field_7759 = class_1703.method_7594(button);
            if ((i != 1 || this.field_7759 != 2) && i != this.field_7759) {
               this.method_7605();
            } else if (!this.method_34255().method_7960()) {
               if (this.field_7759 == 0) {
                  this.field_7762 = class_1703.method_7620(button);
                  this.method_7605();
               } else if (this.field_7759 == 1) {
                  class_1735 targetSlot = this.field_7761.get(slotId);
                  class_1799 cursorStack = this.method_34255();
                  if (class_1703.method_7592(targetSlot, cursorStack, true) && targetSlot.method_7680(cursorStack) && (this.field_7762 == 2 || cursorStack.method_7947() > this.field_7757.size()) && this.method_7615(targetSlot)) {
                     this.field_7757.add(targetSlot);
                  }
               } else if (this.field_7759 == 2) {
                  if (!this.field_7757.isEmpty()) {
                     if (this.field_7757.size() == 1) {
                        int onlySlotIndex = this.field_7757.iterator().next().field_7874;
                        this.method_7605();
                        this.performSlotClick(onlySlotIndex, this.field_7762, class_1713.field_7790, null);
                        return;
                     }

                     class_1799 template = this.method_34255().method_7972();
                     if (template.method_7960()) {
                        this.method_7605();
                        return;
                     }

                     int remaining = this.method_34255().method_7947();
                     for (class_1735 dragSlot : this.field_7757) {
                        class_1799 cursorStack = this.method_34255();
                        if (dragSlot != null && class_1703.method_7592(dragSlot, cursorStack, true) && dragSlot.method_7680(cursorStack) && (this.field_7762 == 2 || cursorStack.method_7947() >= this.field_7757.size()) && this.method_7615(dragSlot)) {
                           int existing = dragSlot.method_7681() ? dragSlot.method_7677().method_7947() : 0;
                           int limit = Math.min(template.method_7914(), dragSlot.method_7676(template));
                           int newCount = Math.min(class_1703.method_7617(this.field_7757, this.field_7762, template) + existing, limit);
                           remaining -= newCount - existing;
                           dragSlot.method_48931(template.method_46651(newCount));
                        }
                     }

                     template.method_7939(remaining);
                     this.method_34254(template);
                  }

                  this.method_7605();
               } else {
                  this.method_7605();
               }
            } else {
               this.method_7605();
            }
         } else if (this.field_7759 != 0) {
            this.method_7605();
         } else if (actionType != class_1713.field_7790 && actionType != class_1713.field_7794 || button != 0 && button != 1) {
            if (actionType != class_1713.field_7791) {
               if (actionType == class_1713.field_7796 && this.method_34255().method_7960() && slotId >= 0) {
                  class_1735 slot = this.field_7761.get(slotId);
                  if (slot.method_7681()) {
                     class_1799 itemStack = slot.method_7677();
                     this.method_34254(itemStack.method_46651(itemStack.method_7914()));
                  }
               } else if (actionType == class_1713.field_7795 && this.method_34255().method_7960() && slotId >= 0) {
                  class_1735 slot = this.field_7761.get(slotId);
                  slot.method_32753(button == 0 ? 1 : slot.method_7677().method_7947(), Integer.MAX_VALUE, player);
               } else if (actionType == class_1713.field_7793 && slotId >= 0) {
                  class_1735 slot = this.field_7761.get(slotId);
                  class_1799 cursorStack = this.method_34255();
                  if (!cursorStack.method_7960() && (!slot.method_7681() || !slot.method_7674(player))) {
                     int start = button == 0 ? 0 : this.field_7761.size() - 1;
                     int step = button == 0 ? 1 : -1;

                     for(int pass = 0; pass < 2; ++pass) {
                        for(int index = start; index >= 0 && index < this.field_7761.size() && cursorStack.method_7947() < cursorStack.method_7914(); index += step) {
                           class_1735 other = this.field_7761.get(index);
                           if (other.method_7681() && class_1703.method_7592(other, cursorStack, true) && other.method_7674(player) && this.method_7613(cursorStack, other)) {
                              class_1799 otherStack = other.method_7677();
                              if (pass != 0 || otherStack.method_7947() != otherStack.method_7914()) {
                                 class_1799 taken = other.method_32753(otherStack.method_7947(), cursorStack.method_7914() - cursorStack.method_7947(), player);
                                 cursorStack.method_7933(taken.method_7947());
                              }
                           }
                        }
                     }
                  }
               }
            } else {
               class_1735 slot = this.field_7761.get(slotId);
               class_1799 hotbarStack = playerInventory.method_5438(button);
               class_1799 slotStack = slot.method_7677();
               if (!hotbarStack.method_7960() || !slotStack.method_7960()) {
                  if (!hotbarStack.method_7960()) {
                     if (!slotStack.method_7960()) {
                        if (slot.method_7674(player) && slot.method_7680(hotbarStack)) {
                           int maxCount = slot.method_7676(hotbarStack);
                           if (hotbarStack.method_7947() <= maxCount) {
                              playerInventory.method_5447(button, slotStack);
                              slot.method_48931(hotbarStack);
                              slot.method_7667(player, slotStack);
                           } else {
                              slot.method_48931(hotbarStack.method_7971(maxCount));
                              slot.method_7667(player, slotStack);
                              if (playerInventory.method_7394(slotStack)) {
                              }
                           }
                        }
                     } else if (slot.method_7680(hotbarStack)) {
                        int maxCount = slot.method_7676(hotbarStack);
                        if (hotbarStack.method_7947() > maxCount) {
                           slot.method_48931(hotbarStack.method_7971(maxCount));
                        } else {
                           playerInventory.method_5447(button, class_1799.field_8037);
                           slot.method_48931(hotbarStack);
                        }
                     }
                  } else if (slot.method_7674(player)) {
                     playerInventory.method_5447(button, slotStack);
                     slot.method_7672(slotStack.method_7947());
                     slot.method_48931(class_1799.field_8037);
                     slot.method_7667(player, slotStack);
                  }
               }
            }
         } else {
            class_5536 slotAction = button == 0 ? class_5536.field_27013 : class_5536.field_27014;
            if (slotId != -999) {
               if (actionType == class_1713.field_7794) {
                  if (slotId < 0) {
                     return;
                  }

                  class_1735 slot = this.field_7761.get(slotId);
                  for(class_1799 moved = this.method_7601(player, slotId); !moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved); moved = this.method_7601(player, slotId)) {
                  }
               } else {
                  if (slotId < 0) {
                     return;
                  }

                  class_1735 slot = this.field_7761.get(slotId);
                  class_1799 slotStack = slot.method_7677();
                  class_1799 cursorStack = this.method_34255();

                  if (!this.tryCustomInteraction(player, slotAction, slot, slotStack, cursorStack)) {

                     if (slotStack.method_7960()) {
                        if (!cursorStack.method_7960()) {
                           int count = slotAction == class_5536.field_27013 ? cursorStack.method_7947() : 1;
                           this.method_34254(slot.method_32755(cursorStack, count));
                        }
                     } else if (slot.method_7674(player)) {
                        if (cursorStack.method_7960()) {
                           int count = slotAction == class_5536.field_27013 ? slotStack.method_7947() : (slotStack.method_7947() + 1) / 2;
                           slot.method_34264(count, Integer.MAX_VALUE, player).ifPresent((taken) -> {
                              this.method_34254(taken);
                              slot.method_7667(player, taken);
                           });
                        } else if (slot.method_7680(cursorStack)) {
                           if (class_1799.method_31577(slotStack, cursorStack)) {
                              int count = slotAction == class_5536.field_27013 ? cursorStack.method_7947() : 1;
                              this.method_34254(slot.method_32755(cursorStack, count));
                           } else if (cursorStack.method_7947() <= slot.method_7676(cursorStack)) {
                              this.method_34254(slotStack);
                              slot.method_48931(cursorStack);
                           }
                        } else if (class_1799.method_31577(slotStack, cursorStack)) {
                           slot.method_34264(slotStack.method_7947(), cursorStack.method_7914() - cursorStack.method_7947(), player).ifPresent((taken) -> {
                              cursorStack.method_7933(taken.method_7947());
                              slot.method_7667(player, taken);
                           });
                        }
                     }
                  }

                  slot.method_7668();
               }
            } else if (!this.method_34255().method_7960()) {
               if (slotAction == class_5536.field_27013) {
                  this.method_34254(class_1799.field_8037);
               } else {
                  this.method_34255().method_7971(1);
               }
            }
         }

         // The same click handling runs a second time
         class_1661 playerInventory2 = PreferredInventoryScreen.playerInventory;
         if (actionType == class_1713.field_7789) {
            int i = this.field_7759;
            this.field_7759 = class_1703.method_7594(button);
            if ((i != 1 || this.field_7759 != 2) && i != this.field_7759) {
               this.method_7605();
            } else if (!this.method_34255().method_7960()) {
               if (this.field_7759 == 0) {
                  this.field_7762 = class_1703.method_7620(button);
                  this.method_7605();
               } else if (this.field_7759 == 1) {
                  class_1735 targetSlot = this.field_7761.get(slotId);
                  class_1799 cursorStack = this.method_34255();
                  if (class_1703.method_7592(targetSlot, cursorStack, true) && targetSlot.method_7680(cursorStack) && (this.field_7762 == 2 || cursorStack.method_7947() > this.field_7757.size()) && this.method_7615(targetSlot)) {
                     this.field_7757.add(targetSlot);
                  }
               } else if (this.field_7759 == 2) {
                  if (!this.field_7757.isEmpty()) {
                     if (this.field_7757.size() == 1) {
                        int onlySlotIndex = this.field_7757.iterator().next().field_7874;
                        this.method_7605();
                        this.performSlotClick(onlySlotIndex, this.field_7762, class_1713.field_7790, null);
                        return;
                     }

                     class_1799 template = this.method_34255().method_7972();
                     if (template.method_7960()) {
                        this.method_7605();
                        return;
                     }

                     int remaining = this.method_34255().method_7947();
                     for (class_1735 dragSlot : this.field_7757) {
                        class_1799 cursorStack = this.method_34255();
                        if (dragSlot != null && class_1703.method_7592(dragSlot, cursorStack, true) && dragSlot.method_7680(cursorStack) && (this.field_7762 == 2 || cursorStack.method_7947() >= this.field_7757.size()) && this.method_7615(dragSlot)) {
                           int existing = dragSlot.method_7681() ? dragSlot.method_7677().method_7947() : 0;
                           int limit = Math.min(template.method_7914(), dragSlot.method_7676(template));
                           int newCount = Math.min(class_1703.method_7617(this.field_7757, this.field_7762, template) + existing, limit);
                           remaining -= newCount - existing;
                           dragSlot.method_48931(template.method_46651(newCount));
                        }
                     }

                     template.method_7939(remaining);
                     this.method_34254(template);
                  }

                  this.method_7605();
               } else {
                  this.method_7605();
               }
            } else {
               this.method_7605();
            }
         } else if (this.field_7759 != 0) {
            this.method_7605();
         } else if (actionType != class_1713.field_7790 && actionType != class_1713.field_7794 || button != 0 && button != 1) {
            if (actionType != class_1713.field_7791) {
               if (actionType == class_1713.field_7796 && this.method_34255().method_7960() && slotId >= 0) {
                  class_1735 slot = this.field_7761.get(slotId);
                  if (slot.method_7681()) {
                     class_1799 itemStack = slot.method_7677();
                     this.method_34254(itemStack.method_46651(itemStack.method_7914()));
                  }
               } else if (actionType == class_1713.field_7795 && this.method_34255().method_7960() && slotId >= 0) {
                  class_1735 slot = this.field_7761.get(slotId);
                  slot.method_32753(button == 0 ? 1 : slot.method_7677().method_7947(), Integer.MAX_VALUE, player);
               } else if (actionType == class_1713.field_7793 && slotId >= 0) {
                  class_1735 slot = this.field_7761.get(slotId);
                  class_1799 cursorStack = this.method_34255();
                  if (!cursorStack.method_7960() && (!slot.method_7681() || !slot.method_7674(player))) {
                     int start = button == 0 ? 0 : this.field_7761.size() - 1;
                     int step = button == 0 ? 1 : -1;

                     for(int pass = 0; pass < 2; ++pass) {
                        for(int index = start; index >= 0 && index < this.field_7761.size() && cursorStack.method_7947() < cursorStack.method_7914(); index += step) {
                           class_1735 other = this.field_7761.get(index);
                           if (other.method_7681() && class_1703.method_7592(other, cursorStack, true) && other.method_7674(player) && this.method_7613(cursorStack, other)) {
                              class_1799 otherStack = other.method_7677();
                              if (pass != 0 || otherStack.method_7947() != otherStack.method_7914()) {
                                 class_1799 taken = other.method_32753(otherStack.method_7947(), cursorStack.method_7914() - cursorStack.method_7947(), player);
                                 cursorStack.method_7933(taken.method_7947());
                              }
                           }
                        }
                     }
                  }
               }
            } else {
               class_1735 slot = this.field_7761.get(slotId);
               class_1799 hotbarStack = playerInventory2.method_5438(button);
               class_1799 slotStack = slot.method_7677();
               if (!hotbarStack.method_7960() || !slotStack.method_7960()) {
                  if (!hotbarStack.method_7960()) {
                     if (!slotStack.method_7960()) {
                        if (slot.method_7674(player) && slot.method_7680(hotbarStack)) {
                           int maxCount = slot.method_7676(hotbarStack);
                           if (hotbarStack.method_7947() <= maxCount) {
                              playerInventory2.method_5447(button, slotStack);
                              slot.method_48931(hotbarStack);
                              slot.method_7667(player, slotStack);
                           } else {
                              slot.method_48931(hotbarStack.method_7971(maxCount));
                              slot.method_7667(player, slotStack);
                              if (playerInventory2.method_7394(slotStack)) {
                              }
                           }
                        }
                     } else if (slot.method_7680(hotbarStack)) {
                        int maxCount = slot.method_7676(hotbarStack);
                        if (hotbarStack.method_7947() > maxCount) {
                           slot.method_48931(hotbarStack.method_7971(maxCount));
                        } else {
                           playerInventory2.method_5447(button, class_1799.field_8037);
                           slot.method_48931(hotbarStack);
                        }
                     }
                  } else if (slot.method_7674(player)) {
                     playerInventory2.method_5447(button, slotStack);
                     slot.method_7672(slotStack.method_7947());
                     slot.method_48931(class_1799.field_8037);
                     slot.method_7667(player, slotStack);
                  }
               }
            }
         } else {
            class_5536 slotAction = button == 0 ? class_5536.field_27013 : class_5536.field_27014;
            if (slotId != -999) {
               if (actionType == class_1713.field_7794) {
                  if (slotId < 0) {
                     return;
                  }

                  class_1735 slot = this.field_7761.get(slotId);
                  for(class_1799 moved = this.method_7601(player, slotId); !moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved); moved = this.method_7601(player, slotId)) {
                  }
               } else {
                  if (slotId < 0) {
                     return;
                  }

                  class_1735 slot = this.field_7761.get(slotId);
                  class_1799 slotStack = slot.method_7677();
                  class_1799 cursorStack = this.method_34255();

                  if (!this.tryCustomInteraction(player, slotAction, slot, slotStack, cursorStack)) {

                     if (slotStack.method_7960()) {
                        if (!cursorStack.method_7960()) {
                           int count = slotAction == class_5536.field_27013 ? cursorStack.method_7947() : 1;
                           this.method_34254(slot.method_32755(cursorStack, count));
                        }
                     } else if (slot.method_7674(player)) {
                        if (cursorStack.method_7960()) {
                           int count = slotAction == class_5536.field_27013 ? slotStack.method_7947() : (slotStack.method_7947() + 1) / 2;
                           slot.method_34264(count, Integer.MAX_VALUE, player).ifPresent((taken) -> {
                              this.method_34254(taken);
                              slot.method_7667(player, taken);
                           });
                        } else if (slot.method_7680(cursorStack)) {
                           if (class_1799.method_31577(slotStack, cursorStack)) {
                              int count = slotAction == class_5536.field_27013 ? cursorStack.method_7947() : 1;
                              this.method_34254(slot.method_32755(cursorStack, count));
                           } else if (cursorStack.method_7947() <= slot.method_7676(cursorStack)) {
                              this.method_34254(slotStack);
                              slot.method_48931(cursorStack);
                           }
                        } else if (class_1799.method_31577(slotStack, cursorStack)) {
                           slot.method_34264(slotStack.method_7947(), cursorStack.method_7914() - cursorStack.method_7947(), player).ifPresent((taken) -> {
                              cursorStack.method_7933(taken.method_7947());
                              slot.method_7667(player, taken);
                           });
                        }
                     }
                  }

                  slot.method_7668();
               }
            } else if (!this.method_34255().method_7960()) {
               if (slotAction == class_5536.field_27013) {
                  this.method_34254(class_1799.field_8037);
               } else {
                  this.method_34255().method_7971(1);
               }
            }
         }
      }
   }

   /**
    * Slot that borrows another slot's container and storage but takes a new index and position.
    * Stack reads, writes, limits and checks go to the wrapped slot, so changes land in
    * PreferredInventoryScreen.playerScreenHandler's slot. Index, id and coordinates stay this
    * slot's own.
    */
   @Environment(value = EnvType.CLIENT)
   static class WrappedSlot extends class_1735 {
      /**
       * Read by method_2383 to forward clicks by the wrapped slot's own id (field_7874).
       */
      final class_1735 slot;

      public WrappedSlot(class_1735 slot, int index, int x, int y) {
         // The container comes from the wrapped slot, so WrappedSlots never count as grid slots,
         // whose container is INVENTORY.
         super(slot.field_7871, index, x, y);
         this.slot = slot;
      }

      public void method_7667(class_1657 player, class_1799 stack) {
         this.slot.method_7667(player, stack);
      }

      public boolean method_7680(class_1799 stack) {
         return this.slot.method_7680(stack);
      }

      public class_1799 method_7677() {
         return this.slot.method_7677();
      }

      public boolean method_7681() {
         return this.slot.method_7681();
      }

      public void method_48931(class_1799 stack) {
         this.slot.method_48931(stack);
      }

      public void method_7673(class_1799 stack) {
         this.slot.method_7673(stack);
      }

      public void method_7668() {
         this.slot.method_7668();
      }

      public int method_7675() {
         return this.slot.method_7675();
      }

      public int method_7676(class_1799 stack) {
         return this.slot.method_7676(stack);
      }

      @Nullable
      public Pair<class_2960, class_2960> method_7679() {
         return this.slot.method_7679();
      }

      public class_1799 method_7671(int amount) {
         return this.slot.method_7671(amount);
      }

      public boolean method_7682() {
         return this.slot.method_7682();
      }

      public boolean method_7674(class_1657 player) {
         return this.slot.method_7674(player);
      }
   }

   /**
    * Marks the 45 grid slots. method_51454 tells grid slots apart with instanceof InventorySlot,
    * so extraSlot, a plain class_1735 on the same container, gets the non-grid tooltip.
    */
   @Environment(value = EnvType.CLIENT)
   static class InventorySlot extends class_1735 {
      public InventorySlot(class_1263 inventory, int index, int x, int y) {
         super(inventory, index, x, y);
      }
   }
}
