/*
 * Lets the user arrange and save a preferred item layout for one match mode. Every instance of the
 * screen shares one static inventory and one static LayoutScreenHandler. A static map keyed by
 * mode key holds each mode's layout: it is loaded from ClientSettings when the class loads and
 * refreshed after each save. On first init the screen loads the saved layout, has
 * InventoryLayoutManager fill in defaults, and copies the mode's map entry into the shared
 * inventory. After that, slot clicks go through an OfflineInteractionManager, and each tick
 * re-validates the inventory with Kits.validate.
 */
package com.lanlelio.L.H;

import com.lanlelio.L.TopBarButton;
import com.lanlelio.LanleLio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_485;
import net.minecraft.class_507;
import net.minecraft.class_518;

@Environment(EnvType.CLIENT)
public class PreferredInventoryScreen extends class_485<class_1723> implements class_518 {
    private final class_2561 title;

    /**
     * Built in the constructor from the mode key, so each mode uses its own background image,
     * which method_25434 stretches over the whole screen.
     */
    public final class_2960 BACKGROUND_SCREEN_TEXTURE;
    public final class_2960 SIDEBAR_TEXTURE = new class_2960("lanlelio", "textures/gui/defaultinv/sidebar.png");

    /**
     * When true, the next method_25406 call is consumed: it returns true without reaching super
     * and resets the flag.
     */
    private boolean skipNextClick;
    /**
     * Static initializers run in textual order, so this inventory and the handler below exist
     * before createDefaultInvMap reads playerInventory.method_5439() while building
     * preferredDefaultInvHashMap.
     */
    public static class_1661 playerInventory = new class_1661(null);
    public static final LayoutScreenHandler playerScreenHandler = new LayoutScreenHandler(playerInventory);

    public OfflineInteractionManager clientPlayerInteractionManager = new OfflineInteractionManager(field_22787, null);

    private final class_437 parentScreen;

    private final InventoryLayoutManager layoutManager;
    /**
     * Set at the end of method_25426, so a later call on the same instance re-adds the buttons but
     * skips the reload, keeping unsaved edits in the shared inventory.
     */
    private boolean initialized = false;

    /**
     * Keys are the MatchMode keys plus "empty", whose empty map is the fallback in getDefaultInv.
     */
    public static final HashMap<String, HashMap<Integer, class_1799>> preferredDefaultInvHashMap = createDefaultInvMap();
    final String matchMode;

    private String inventoryStatus = null;

    private static HashMap<String, HashMap<Integer, class_1799>> createDefaultInvMap() {
        HashMap<String, HashMap<Integer, class_1799>> defaultInvMap = new HashMap<>();

        for (com.lanlelio.O.MatchMode mode : com.lanlelio.O.MatchMode.values()) {
            defaultInvMap.put(mode.getKey(), com.lanlelio.S.ClientSettings.loadLayout(mode.getKey(), com.lanlelio.H.Kits.ITEMS, playerInventory.method_5439()));
        }

        defaultInvMap.put("empty", new HashMap<>());
        return defaultInvMap;
    }

    public PreferredInventoryScreen(class_437 parent) {
        this(parent, com.lanlelio.O.MatchMode.NETHPOT);
    }

    public PreferredInventoryScreen(class_437 parent, com.lanlelio.O.MatchMode mode) {
        // The static handler and inventory go to super, so two instances act on the same items and
        // handler state.
        super(playerScreenHandler, playerInventory, class_2561.method_43471("container.crafting"));
        matchMode = mode.getKey();
        layoutManager = new InventoryLayoutManager(matchMode);
        this.field_25267 = 97;
        this.parentScreen = parent;
        this.title = class_2561.method_43470("Set Preferred " + mode.getDisplayName() + " Layout");
        this.BACKGROUND_SCREEN_TEXTURE = new class_2960("lanlelio", "textures/gui/" + mode.getKey() + "defaultinventorybackground.png");
        // The handler outlives any one screen, so each new screen clears its side slots first.
        playerScreenHandler.clearSideSlots();
    }

    @Override
    public void method_25393() {
        method_37432();
        inventoryStatus = com.lanlelio.H.Kits.validate(playerInventory, this.matchMode);
    }

    @Override
    public void method_37432() {
    }

    public static void makeBackButton(class_437 screen) {
        // Back button
        int buttonWidth = 80;
        int buttonX = 10;
        int buttonY = 0;
        int buttonHeight = 24 + buttonY;
        int col1 = buttonX + buttonWidth/2;
        int buttonHorizontalSpacing = (screen.field_22789 - (2 * col1))/4;
        // Example: with a screen width of 400, col1 is 50 and the spacing is (400 - 100) / 4 = 75,
        // so the 80-wide button starts at 200 - 40 + 150 = 310 and is 24 pixels high at the top
        // edge.
        TopBarButton backButton = new TopBarButton(screen.field_22789 / 2 - (buttonWidth / 2) + 2*buttonHorizontalSpacing, buttonY, buttonWidth, buttonHeight, (button) -> {
            screen.method_25419();
        }, class_2561.method_43470("Back"));
        screen.method_37063(backButton);

    }

    @Override
    protected void method_25426() {
        // CRYSTAL mode hands off to CrystalInventoryScreen with the same parent and returns before
        // any widget or super init runs.
        if (Objects.equals(matchMode, com.lanlelio.O.MatchMode.CRYSTAL.getKey())) {
            field_22787.method_1507(new CrystalInventoryScreen(this.parentScreen));
            return;
        }
        super.method_25426();
        makeBackButton(this);

        // The three buttons sit side by side at half height plus 85: Reset spans centre -90 to
        // -50, Reset to last Save spans -50 to 50, and Save spans 50 to 90.
        method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), button -> {
            LanleLio.LOGGER.info("Reset to Initial Inventory");
            resetPlayerInventory();
        }).method_46434(this.field_22789 / 2 + 10 - 100, this.field_22790 / 2 + 85, 40, 15).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Reset to last Save"), button -> {
            LanleLio.LOGGER.info("Reset to Last Save");

            // Side slots and the cursor stack are cleared before the reloaded layout is stored and
            // defaults are ensured, and only then does writeToPlayerInventory replace the
            // inventory contents with the mode's map entry.
            playerScreenHandler.clearSideSlots();

            setInv(this.layoutManager.mode, com.lanlelio.S.ClientSettings.loadLayout(this.matchMode, com.lanlelio.H.Kits.ITEMS, playerInventory.method_5439()));
            playerScreenHandler.method_34254(class_1799.field_8037);
            setDefaultInvIfInvalidOrMissing();
            writeToPlayerInventory();
        }).method_46434(this.field_22789 / 2 + 10 - 60, this.field_22790 / 2 + 85, 100, 15).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> {
            LanleLio.LOGGER.info("Inventory Save Started");
            savePlayerInventory();
        }).method_46434(this.field_22789 / 2 + 10 + 40, this.field_22790 / 2 + 85, 40, 15).method_46431());

        // Same load sequence as Reset to last Save but without clearing side slots, run only on
        // this instance's first init.
        if (!this.initialized) {
            playerScreenHandler.method_34254(class_1799.field_8037);// reset cursor stack
            setInv(this.layoutManager.mode, com.lanlelio.S.ClientSettings.loadLayout(this.matchMode, com.lanlelio.H.Kits.ITEMS, playerInventory.method_5439()));
            setDefaultInvIfInvalidOrMissing();
            writeToPlayerInventory();
        }
        this.initialized = true;
    }

    void setDefaultInvIfInvalidOrMissing() {
        this.layoutManager.ensureDefaults();
    }

    /**
     * An unknown key falls back to the "empty" entry, and the map found is returned itself, so
     * changes made by the caller alter the shared static state.
     */
    public static HashMap<Integer, class_1799> getDefaultInv(com.lanlelio.O.MatchMode mode) {
        LanleLio.LOGGER.info("Getting default inventory for mode " + mode);
        String invKey = mode.getKey();
        return preferredDefaultInvHashMap.getOrDefault(invKey, preferredDefaultInvHashMap.get("empty"));
    }

    private HashMap<Integer, class_1799> getPreferredInvForMode() {
        return preferredDefaultInvHashMap.get(matchMode);
    }

    static void setInv(String mode, HashMap<Integer, class_1799> inv) {
        InventoryLayoutManager.putDefault(mode, inv);
    }

    // compares only the values of both maps; keys are ignored
    @Deprecated
    public static boolean SHOULDNOTBEUSEDhaveSameValues(Map<Integer, class_1799> map1, Map<Integer, class_1799> map2) {
        if (map1.size() != map2.size()) {
            return false;
        }

        // Copies of map1's values form a pool. Each map2 value must be found by Kits.containsStack
        // and then removes the first pooled stack that method_7973 accepts, so duplicate counts
        // must agree. Example: map1 {0:A,1:A} and map2 {5:A,6:B} have equal size; A takes one
        // copy, B finds none, and the result is false.
        List<class_1799> items1 = new ArrayList<class_1799>();

        for (class_1799 item1 : map1.values()) {
            items1.add(item1.method_7972());
        }

        for (class_1799 item2: map2.values()) {
            boolean present = com.lanlelio.H.Kits.containsStack(items1, item2);
            if (!present) {
                return false;
            } else {
                items1.remove(items1.stream().filter(s -> class_1799.method_7973(item2, s)).findFirst().get());
            }
        }
        return true;
    }

    void savePlayerInventory() {
        this.layoutManager.save(playerInventory);
        // InventoryLayoutManager records the inventory first. Then the static map is refreshed so
        // later loads and getDefaultInv see the saved layout.
        storePreferredInv();
    }

    private void storePreferredInv() {
        // Reloads from ClientSettings instead of reading playerInventory, so the map holds
        // whatever loadLayout returns after the save.
        preferredDefaultInvHashMap.put(this.matchMode, com.lanlelio.S.ClientSettings.loadLayout(matchMode, com.lanlelio.H.Kits.ITEMS, playerInventory.method_5439()));
    }

    void writeToPlayerInventory() {
        // Clear player inventory first
        playerInventory.field_7547.clear(); // Clear main inventory
        playerInventory.field_7548.clear(); // Clear armor slots

        playerInventory.field_7544.clear(); // Clear off-hand slot
        // Each key is a slot index for method_5447. Slots absent from the map stay empty after the
        // clears above, and null values are logged and skipped.
        for (Map.Entry<Integer, class_1799> entry : getPreferredInvForMode().entrySet()) {
            int index = entry.getKey();
            class_1799 item = entry.getValue();

            if (item != null) {
                class_1799 newItem = item.method_7972();
                playerInventory.method_5447(index, newItem);
            } else {
                LanleLio.LOGGER.error("Null item in preferred inventory for mode: {}", this.matchMode);
            }
        }
    }

    void resetPlayerInventory() {
        // Clears the shared side slots, then leaves the layout itself to
        // InventoryLayoutManager.resetToDefault.
        playerScreenHandler.clearSideSlots();
        this.layoutManager.resetToDefault();
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(this.parentScreen);
    }

    @Override
    public void method_2477(class_332 context, int mouseX, int mouseY) {
    }

    @Override
    public void method_25434(class_332 context){
        // The background is drawn at a quarter brightness, and the colour is set back to white
        // afterward so later draws in the frame are not darkened.
        context.method_51422(0.25F, 0.25F, 0.25F, 1.0F);
        context.method_25291(BACKGROUND_SCREEN_TEXTURE, 0, 0, 0, 0, 0, this.field_22789, this.field_22790, this.field_22789, this.field_22790);
        context.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {

        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 4210752, false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Order decides layering: background first, then super's rendering, then method_2380, and
        // the title last so it lies on top, centred at y 17.
        this.method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
        //draw title
        context.method_27534(this.field_22793, this.title, this.field_22789/2, 17, 0xFFFFFF);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int left = this.field_2776;
        int top = this.field_2800;
        context.method_25302(this.field_2801, left, top, 0, 0, this.field_2792, this.field_2779);
        // The sidebar is drawn 191 pixels right of the main background, with the same size
        // arguments.
        context.method_25302(this.SIDEBAR_TEXTURE, left + 191, top, 0, 0, this.field_2792, this.field_2779);
    }

    @Override
    protected boolean method_2378(int x, int y, int width, int height, double pointX, double pointY) {
        return super.method_2378(x, y, width, height, pointX, pointY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // never allow right clicks in inventory screen
        return super.method_25402(mouseX, mouseY, 0);
    }

    @Override
    public boolean method_25406(double x, double y, int clickedButton) {
        if(this.skipNextClick){
            this.skipNextClick = false;
            return true;
        }
        return super.method_25406(x, y, clickedButton);
    }

    @Override
    protected void method_2383(class_1735 slot, int invSlot, int clickData, class_1713 actionType) {

        if (slot != null) {
            // A non-null slot's own field_7874 overrides the index passed in; with no slot the
            // given index is used unchanged.
            invSlot = slot.field_7874;
        }

        // Clicks go through this screen's OfflineInteractionManager against the shared static
        // handler.
        this.clientPlayerInteractionManager.clickSlot(this.field_2797.field_7763, invSlot, clickData, actionType, playerScreenHandler);
    }

    @Override
    public void method_16891() {
    }

    @Override
    public class_507 method_2659() {
        System.out.println("getRecipeBook called on fakeInv?");
        return null;
    }

}
