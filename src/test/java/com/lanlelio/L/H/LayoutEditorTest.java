/*
 * Drives PreferredInventoryScreen and CrystalInventoryScreen through simulated clicks at slot
 * centres, button corners and palette cells, and through typed search text. After each step it
 * checks both the shared editor inventory and what ClientSettings stores. The editor's state lives
 * in the static fields playerInventory and playerScreenHandler, so each test reopens a screen and
 * reads those fields directly. Saved layouts go through ClientSettings.saveLayout and loadLayout
 * with Kits.ITEMS and 41, and a reload between saving and loading shows that the data reached the
 * settings file. The client is bootstrapped once in a temporary directory, and startupLoad is
 * joined before any test runs.
 */
package com.lanlelio.L.H;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.H.Kits;
import com.lanlelio.L.LobbyScreen;
import com.lanlelio.O.MatchMode;
import com.lanlelio.S.ClientSettings;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1735;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3489;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The layout editors as the player uses them: clicks at screen points, buttons, typed search text. */
class LayoutEditorTest {
    private static class_310 client;
    /**
     * A new LobbyScreen for each test instance; the Back test uses assertSame to check that
     * exactly this object is the screen again.
     */
    private final class_437 parent = new LobbyScreen();

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("lanlelio.gameDir", Files.createTempDirectory("lanlelio-layouts").toString());
        ClientSettings.reload();
        client = Main.bootstrap();
        com.lanlelio.LanleLioClient.startupLoad.join();    // no matchmaking server here: let the start-up load end
    }

    @BeforeEach
    void clearToasts() {
        // Runs before every test so that the toast text a test reads through frame comes from that
        // test alone.
        client.method_1566().method_2000();
    }

    private PreferredInventoryScreen open(MatchMode mode) {
        client.method_1507(new PreferredInventoryScreen(this.parent, mode));
        // The result is read back from client.field_1755, so the cast fails at once if a different
        // screen took its place.
        return (PreferredInventoryScreen) client.field_1755;
    }

    private static void clickSlot(int slotId) {
        clickSlot(slotId, 0);
    }

    private static void clickSlot(int slotId, int button) {
        class_465<?> screen = (class_465<?>) client.field_1755;
        class_1735 slot = screen.method_17577().method_7611(slotId);
        // The screen's field_2776 and field_2800 offsets plus the slot's own coordinates, plus 8,
        // put the click inside the slot rather than on its edge. The button argument is 0 for a
        // left click and 1 for a right click.
        Main.click(client, screen.field_2776 + slot.field_7873 + 8, screen.field_2800 + slot.field_7872 + 8, button);
    }

    private static void clickButton(String label) {
        // Clicks 2 px in from the widget's top-left corner. A missing label fails with a
        // NullPointerException, not with an assertion.
        Main.click(client, Main.findWidget(client.field_1755, label).method_46426() + 2, Main.findWidget(client.field_1755, label).method_46427() + 2);
    }

    private static class_1799 slotStack(int slotId) {
        return ((class_465<?>) client.field_1755).method_17577().method_7611(slotId).method_7677();
    }

    /** A copy of the shared editor inventory as slot -> stack (empty slots left out). */
    private static Map<Integer, class_1799> inventory() {
        Map<Integer, class_1799> layout = new HashMap<>();
        // Only the indices below method_5439 are read. Each stack is copied, so later edits in the
        // editor leave the returned map unchanged.
        for (int i = 0; i < PreferredInventoryScreen.playerInventory.method_5439(); i++) {
            if (!PreferredInventoryScreen.playerInventory.method_5438(i).method_7960()) {
                layout.put(i, PreferredInventoryScreen.playerInventory.method_5438(i).method_7972());
            }
        }
        return layout;
    }

    private static boolean sameLayout(Map<Integer, class_1799> a, Map<Integer, class_1799> b) {
        // The layouts are equal only if both have the same occupied slots and each pair of stacks
        // passes class_1799.method_7973. A slot filled on one side only makes the result false.
        return a.keySet().equals(b.keySet()) && a.keySet().stream().allMatch(k -> class_1799.method_7973(a.get(k), b.get(k)));
    }

    private static List<String> frame() {
        // Pending client tasks run before rendering, so messages queued by a save show in this
        // frame.
        client.runTasks();
        return Main.renderFrame(client);
    }

    @Test
    void editorOpensWithTheModesKitAndBackReturns() {
        open(MatchMode.SWORD);
        assertTrue(frame().contains("Set Preferred Sword Layout"));
        assertTrue(sameLayout(Kits.buildKit("sword"), inventory()));
        clickButton("Back");
        assertSame(this.parent, client.field_1755);
    }

    @Test
    void movedItemsAreSavedAndLoadAgainAfterARestart() {
        open(MatchMode.NETHPOT);
        // The hotbar sits at handler ids 36 to 44, so id 40 is hotbar 4.
        class_1799 sword = slotStack(40).method_7972();    // hotbar 4 (inventory slot 4)
        clickSlot(40);
        // Clicking 40 picks up the sword and clicking 9 puts it down. Whatever was in slot 9
        // becomes the held stack, which is checked next.
        clickSlot(9);                                      // main slot 9: swaps with what is there
        assertTrue(class_1799.method_7973(sword, slotStack(9)));
        assertTrue(slotStack(40).method_7960());
        class_1799 dropped = PreferredInventoryScreen.playerScreenHandler.method_34255();
        assertFalse(dropped.method_7960());
        // The point (5, 300) lies outside the panel; the held stack goes to handler slot 46, the
        // first sidebar slot.
        Main.click(client, 5, 300);                        // drop it beside the panel
        assertTrue(PreferredInventoryScreen.playerScreenHandler.method_34255().method_7960());
        assertSame(dropped, slotStack(46), "a click outside the panel puts the stack into the sidebar");
        Map<Integer, class_1799> arranged = new HashMap<>(inventory());
        clickButton("Save");
        assertTrue(frame().contains("Inventory Saved!"));

        ClientSettings.reload();
        // Both the settings file after the reload and getDefaultInv must match the layout that was
        // arranged before saving.
        assertTrue(sameLayout(arranged, ClientSettings.loadLayout("nethpot", Kits.ITEMS, 41)), "the settings file holds the layout");
        assertTrue(sameLayout(arranged, PreferredInventoryScreen.getDefaultInv(MatchMode.NETHPOT)));
        open(MatchMode.NETHPOT);
        assertTrue(sameLayout(arranged, inventory()), "the editor opens with the saved layout");
    }

    @Test
    void takingAStackBackFromTheSidebarKeepsTheOthersInOrder() {
        open(MatchMode.AXE);
        clickSlot(38);                                     // hotbar 2: crossbow
        Main.click(client, 5, 300);
        clickSlot(39);                                     // hotbar 3: axe
        Main.click(client, 5, 300);
        class_1799 axe = slotStack(46);
        // Each dropped stack goes into slot 46 and pushes the older ones down: the crossbow,
        // dropped first, has moved to 47, so taking it leaves the axe in 46 and 47 empty.
        clickSlot(47);                                     // take the crossbow (the older one) back
        assertSame(axe, slotStack(46));
        assertTrue(slotStack(47).method_7960());

        // The held stack is cleared directly, so any leftover from the clicks above cannot change
        // the next pick-up.
        PreferredInventoryScreen.playerScreenHandler.method_34254(class_1799.field_8037);
        clickSlot(44);                                     // hotbar 8: six arrows
        Main.click(client, 5, 300);
        // Taking 2 from the six arrows in slot 46 returns 2 items, and 4 stay in the slot.
        assertEquals(2, PreferredInventoryScreen.playerScreenHandler.method_7611(46).method_7671(2).method_7947());
        assertEquals(4, slotStack(46).method_7947(), "a side slot gives only the items taken");
    }

    @Test
    void savingALayoutThatIsNotTheKitsShowsWhyAndStoresNothing() {
        open(MatchMode.UHC);
        // A stack of 64 is put into slot 20 directly. It does not fit the UHC kit, so the save is
        // refused and the reload finds no stored layout.
        PreferredInventoryScreen.playerInventory.method_5447(20, new class_1799(class_1802.field_8301, 64));
        clickButton("Save");
        assertTrue(frame().contains("Could not update inventory arrangement"));
        ClientSettings.reload();
        assertTrue(ClientSettings.loadLayout("uhc", Kits.ITEMS, 41).isEmpty());
    }

    @Test
    void resetPutsBackTheKitAndResetToLastSaveTheStoredOne() {
        open(MatchMode.SMP);
        clickSlot(36);
        clickSlot(37);
        // Pick up hotbar 0, put it on hotbar 1 (which picks up that stack), then put that stack on
        // hotbar 0.
        clickSlot(36);                                     // swap hotbar 0 and 1
        clickButton("Save");
        Map<Integer, class_1799> saved = new HashMap<>(inventory());
        clickSlot(38);
        Main.click(client, 5, 300);                        // drop one more stack
        // This restores the layout as it was at the last save and also empties the sidebar. The
        // plain Reset below goes back to Kits.buildKit.
        clickButton("Reset to last Save");
        assertTrue(sameLayout(saved, inventory()));
        assertTrue(slotStack(46).method_7960(), "the sidebar is emptied");
        clickButton("Reset");
        assertTrue(sameLayout(Kits.buildKit("smp"), inventory()));
    }

    private static CrystalInventoryScreen openCrystal() {
        client.method_1507(new PreferredInventoryScreen(new LobbyScreen(), MatchMode.CRYSTAL));
        CrystalInventoryScreen screen = assertInstanceOf(CrystalInventoryScreen.class, client.field_1755, "crystal mode opens the crystal editor");
        // The editor remembers the last tab across openings, so every test first returns to the
        // default tab for a known palette.
        clickTab(screen, com.lanlelio.H.CrystalKitItems.defaultTab());            // the tab chosen last is kept; start on the first
        return screen;
    }

    /** Clicks the middle of the tab, placed as the crystal editor places it. */
    private static void clickTab(CrystalInventoryScreen screen, class_1761 tab) {
        // Right-side tabs are counted back from the right edge: in column 2, x is field_2792 − 135
        // + 1. Left-side tabs sit at 27 per column. Top-row tabs sit at y −32 and the others at
        // field_2779. The +13 and +16 offsets land inside the tab.
        int x = tab.method_7752() ? screen.field_2792 - 27 * (7 - tab.method_7743()) + 1 : 27 * tab.method_7743();
        int y = tab.method_47309() == class_1761.class_7915.field_41049 ? -32 : screen.field_2779;
        Main.click(client, screen.field_2776 + x + 13, screen.field_2800 + y + 16);
    }

    private static class_1761 tab(class_1761.class_7916 type) {
        for (class_1761 tab : com.lanlelio.H.CrystalKitItems.shownTabs()) {
            if (tab.method_47312() == type) {
                return tab;
            }
        }
        throw new AssertionError("no tab of type " + type);
    }

    /** The stacks shown in the 5x9 palette. */
    private static List<class_1799> palette() {
        // Palette cells are handler ids 0 to 44; empty cells are left out.
        return java.util.stream.IntStream.range(0, 45).mapToObj(LayoutEditorTest::slotStack).filter(s -> !s.method_7960()).toList();
    }

    private static int paletteCell(net.minecraft.class_1792 item) {
        for (int i = 0; i < 45; i++) {
            if (slotStack(i).method_7909() == item) {
                return i;
            }
        }
        throw new AssertionError("no " + item + " in the palette");
    }

    @Test
    void crystalEditorShowsItsTabsAndSearchNarrowsThePalette() {
        CrystalInventoryScreen screen = openCrystal();
        assertTrue(palette().stream().anyMatch(s -> s.method_7909() == class_1802.field_8288), "the first tab shows the totem");
        int sounds = client.method_1483().played().size();
        clickTab(screen, tab(class_1761.class_7916.field_41055));
        // Exactly one sound is played per tab change.
        assertEquals(sounds + 1, client.method_1483().played().size(), "a tab change clicks");
        int all = palette().size();
        for (char c : "totem".toCharArray()) {
            // Each character goes through method_25400 one at a time, as typing would send it.
            screen.method_25400(c, 0);
        }
        assertFalse(palette().isEmpty());
        assertTrue(palette().size() < all && palette().stream().allMatch(s -> s.method_7909() == class_1802.field_8288), "by name: " + palette());
        for (int i = 0; i < 5; i++) {
            // 259 is the GLFW backspace code; five presses erase the five letters of "totem".
            screen.method_25404(259, 0, 0);
        }
        // A leading '#' searches by tag, so every stack left must carry class_3489.field_18317.
        for (char c : "#arrows".toCharArray()) {
            screen.method_25400(c, 0);
        }
        assertFalse(palette().isEmpty());
        assertTrue(palette().stream().allMatch(s -> s.method_31573(class_3489.field_18317)), "by tag: " + palette());
    }

    @Test
    void destroySlotAndDeleteItemRemoveTheHeldStack() {
        CrystalInventoryScreen screen = openCrystal();
        clickSlot(paletteCell(class_1802.field_8288));
        assertFalse(PreferredInventoryScreen.playerScreenHandler.method_34255().method_7960());
        clickSlot(paletteCell(com.lanlelio.H.DeleteItem.DELETE));
        assertTrue(PreferredInventoryScreen.playerScreenHandler.method_34255().method_7960(), "the delete item deletes the held stack");

        Map<Integer, class_1799> before = inventory();
        // The 45 palette cells come before the player slots, so hotbar 0 sits at 45 + 36.
        clickSlot(45 + 36);                                // hotbar 0
        clickTab(screen, tab(class_1761.class_7916.field_41053));
        // The click at 173 + 8, 112 + 8 inside the panel hits the destroy slot on this tab.
        Main.click(client, screen.field_2776 + 173 + 8, screen.field_2800 + 112 + 8);
        assertTrue(PreferredInventoryScreen.playerScreenHandler.method_34255().method_7960(), "the destroy slot deletes the held stack");
        // The held stack came from hotbar 0, so destroying it removes exactly that entry.
        assertEquals(before.size() - 1, inventory().size());
        assertFalse(inventory().containsKey(0));
    }

    @Test
    void aRightClickOnThePaletteTakesOneFromTheHeldStack() {
        openCrystal();
        clickSlot(45 + 36 + 2);                            // hotbar 2: 16 pearls
        // A right click (button 1) with 16 pearls held removes one from the held stack, leaving
        // 15.
        clickSlot(paletteCell(class_1802.field_8288), 1);
        assertEquals(15, PreferredInventoryScreen.playerScreenHandler.method_34255().method_7947());
    }

    @Test
    void crystalSaveRefusesMoreThan14TotemsAndStoresCopies() {
        openCrystal();
        clickButton("Save");
        Map<Integer, class_1799> saved = ClientSettings.loadLayout("crystal", Kits.ITEMS, 41);
        assertFalse(saved.isEmpty());
        class_1799 pearls = PreferredInventoryScreen.playerInventory.method_5438(2);
        // The editor stack is shrunk to 1, yet the stored layout still reports 16. The count is
        // then set back so that the later save does not see the change.
        pearls.method_7939(1);                             // a later change of a stack in the editor
        assertEquals(16, PreferredInventoryScreen.getDefaultInv(MatchMode.CRYSTAL).get(2).method_7947(), "the stored layout keeps its own stacks");
        pearls.method_7939(16);

        clickSlot(45 + 36 + 8);                            // hotbar 8 (the anchors)
        Main.click(client, 5, 300);                        // thrown away
        clickSlot(paletteCell(class_1802.field_8288));
        clickSlot(45 + 36 + 8);                            // a 15th totem
        // Clears the toast from the first save, so the check below sees only the refusal.
        clearToasts();
        clickButton("Save");
        List<String> shown = frame();
        assertTrue(shown.contains("Could not update inventory arrangement") && shown.contains("More than 14 Totems equipped"), String.valueOf(shown));
        ClientSettings.reload();
        assertTrue(sameLayout(saved, ClientSettings.loadLayout("crystal", Kits.ITEMS, 41)), "nothing is stored");
    }

    @Test
    void aLayoutWithAStackThatIsNoKitItemIsNotWritten() {
        Map<Integer, class_1799> layout = new HashMap<>(Map.of(0, new class_1799(class_1802.field_8288)));
        // A single plain totem is written. The second call adds a renamed totem and throws, and
        // the reload shows that the first layout, with its one entry, is still intact.
        ClientSettings.saveLayout("scratch", layout, Kits.ITEMS, 41);
        layout.put(1, new class_1799(class_1802.field_8288, 1).method_7977(net.minecraft.class_2561.method_43470("Renamed")));
        assertThrows(IllegalArgumentException.class, () -> ClientSettings.saveLayout("scratch", layout, Kits.ITEMS, 41));
        ClientSettings.reload();
        Map<Integer, class_1799> loaded = ClientSettings.loadLayout("scratch", Kits.ITEMS, 41);
        assertEquals(1, loaded.size());
        assertNotNull(loaded.get(0));
        loaded.clear();
        // Clearing the returned map does not affect the next load, which still returns one entry.
        assertEquals(1, ClientSettings.loadLayout("scratch", Kits.ITEMS, 41).size(), "each load is a new map");
    }
}
