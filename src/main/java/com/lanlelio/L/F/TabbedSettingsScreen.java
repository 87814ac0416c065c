/*
 * Builds a tabbed profile settings screen whose four tabs each wrap a Cloth Config screen, with
 * every entry saving into ClientSettings through its own save consumer. The tab config screens are
 * never added as children. This screen therefore forwards ticks, drawing and mouse, key and
 * text-click events to whichever tab the tab manager holds, falling back to its own children, the
 * tab bar and the grid. While open it caps the window's GUI scale at maxGuiScale and lays out the
 * tab bar, the bottom grid and the tab area between them. On removal it restores the user's scale,
 * and its background is a cover-cropped image under a tinted fill.
 */
package com.lanlelio.L.F;

import com.lanlelio.LanleLio;
import com.lanlelio.S.ClientSettings;
import com.lanlelio.S.SoundGroup;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7843;
import net.minecraft.class_7845;
import net.minecraft.class_8030;
import net.minecraft.class_8087;
import net.minecraft.class_8088;
import net.minecraft.class_8089;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class TabbedSettingsScreen extends class_437 {

    // tab header and footer separator textures
    public static final class_2960 HEADER_SEPARATOR_TEXTURE = new class_2960("textures/gui/header_separator.png");
    public static final class_2960 FOOTER_SEPARATOR_TEXTURE = new class_2960("textures/gui/footer_separator.png");

    // background image of the profile screen
    public static final class_2960 BACKGROUND_TEXTURE = new class_2960("lanlelio", "textures/gui/profilescreenbackground.png");
    // manages tabs
    private final class_8088 tabManager = new class_8088(this::method_37063, tab -> method_37066(tab));
    // screen to return to when this one is closed
    @Nullable
    private final class_437 parent;
    // stores instances of our dynamic grid elements
    @Nullable
    private class_7845 grid;
    // tab bar
    @Nullable
    private class_8089 tabNavigationBar;
    // max GUI scale
    private final int maxGuiScale = 4;
    // grid column and row count
    private int columns = 1;
    private int rows = 1;

    /**
     * Index into the tab array built in method_25426: 0 Gameplay, 1 Visual Effects, 2 Custom
     * Volumes, 3 Other.
     */
    private final int initialTab;

    /**
     * Opens on index 0, the Gameplay tab.
     */
    public TabbedSettingsScreen(@Nullable class_437 parent) {
        this(parent, 0);
    }

    public TabbedSettingsScreen(@Nullable class_437 parent, int initialTab) {
        // Title reads the session's user name when the screen is built, so a name change only
        // shows after the screen is reopened.
        super(class_2561.method_30163(class_310.method_1551().method_1548().method_1676()+"'s Profile"));
        this.parent = parent;
        this.initialTab = initialTab;
    }

    /**
     * Each tick goes to the tab manager and then to the current tab's config screen, because that
     * screen is never added as a child and gets no ticks of its own.
     */
    public void method_25393() {
        // Advances the tab manager before the current tab's config screen is ticked.
        this.tabManager.method_48617();
        // The cast holds because every tab added in method_25426 extends SettingsTab.
        com.lanlelio.L.F.SettingsTab tabScreen = (com.lanlelio.L.F.SettingsTab) this.tabManager.method_48614();
        tabScreen.configScreen.method_25393();
    }

    /**
     * Order matters: the tab bar and the grid must exist before a tab is selected and before
     * method_48640 lays them out, since that method skips layout while either is null. New tab
     * objects, and with them new Cloth screens that read ClientSettings again, are made on every
     * run.
     */
    protected void method_25426() {
        // adds tabs for each profile screen category
        // add category classes to this list to add a new tab
        this.tabNavigationBar = class_8089.method_48623(this.tabManager, field_22789).method_48631(new class_8087[]{new TabbedSettingsScreen.GameplayTab(this.parent),
                new TabbedSettingsScreen.VisualEffectsTab(this.parent) , new TabbedSettingsScreen.CustomVolumesTab(this.parent), new TabbedSettingsScreen.OtherTab(this.parent)}).method_48627();
        // Added as a child so the rendering and input handling in super reach the tab bar.
        method_37063(this.tabNavigationBar);

        // sets number of rows/columns of grid elements
        this.grid = new class_7845().method_48635(this.columns).method_48636(this.rows);
        // The grid is framed in the bottom 36 pixels further down, and its top edge sets where the
        // tab content area ends.
        this.grid.method_48206((tab) -> {
            // Every grid widget is added as a child so that it is drawn and can take input.
            tab.method_48591(1);
            this.method_37063(tab);
        });
        // selects the initial tab
        this.tabNavigationBar.method_48987(this.initialTab, false);
        // Lays everything out right after creation, at the capped scale.
        this.method_48640();
    }

    // positions the gui elements into their correct positions for the current window size
    public void method_48640() {
        // only runs if regular minecraft gui scale is set above custom gui scale limit of this screen,
        // or is automatic (0), which may pick more
        int guiScale = field_22787.field_1690.method_42474().method_41753();
        // With the option on automatic (0) or set to, for example, 6, the scale factor is
        // recomputed by method_4476 with 4 as its upper bound, which gives the largest scale not
        // above 4 that the window allows. A setting of 3 is left alone.
        if (guiScale == 0 || guiScale > this.maxGuiScale) {
            int cappedScale = class_310.method_1551().method_22683().method_4476(this.maxGuiScale, class_310.method_1551().method_1573());
            field_22787.method_22683().method_15997(cappedScale);
            // Screen width and height are in scaled pixels, so they are read again after the scale
            // changes; otherwise the layout below would use the old size.
            field_22789 = field_22787.method_22683().method_4486();
            field_22790 = field_22787.method_22683().method_4502();
        }

        // Layout needs both the tab bar and the grid, so before method_25426 has made them this
        // only logs.
        if (this.tabNavigationBar != null && this.grid != null)
        {
            // The bar is given the new width before its own layout is refreshed.
            this.tabNavigationBar.method_48618(field_22789);
            this.tabNavigationBar.method_49613();

            // The grid is laid out first so its size is known before it is placed.
            this.grid.method_48222();
            // Places the grid in a 36-pixel strip along the bottom edge of the screen.
            class_7843.method_46442(this.grid, 0, this.field_22790 - 36, this.field_22789, 36);

            // tab content area spans from below the tab bar down to the grid
            int tabBarBottom = this.tabNavigationBar.method_48202().method_49619();
            // Height is the grid's top minus the tab bar's bottom, so tab content never overlaps
            // either.
            class_8030 screenRect = new class_8030(0, tabBarBottom, this.field_22789, this.grid.method_46427() - tabBarBottom);

            // The current tab is fitted into this rectangle, between the tab bar and the grid.
            this.tabManager.method_48616(screenRect);
        }
        else
        {
            // Nothing is laid out in this branch; the next call after both widgets exist does the
            // layout.
            LanleLio.LOGGER.info("returning");
        }


    }

    // closes the screen
    public void method_25419() {
        // Sends the client to the screen given to the constructor; the removal hook below then
        // restores the GUI scale.
        field_22787.method_1507(this.parent);
    }

    // restores the regular gui scale when the screen is removed
    public void method_25432() {
        // Recomputes the scale factor from the user's own option, undoing the cap applied in
        // method_48640.
        int guiScale = field_22787.method_22683().method_4476(field_22787.field_1690.method_42474().method_41753(), field_22787.method_1573());
        // Applies the scale computed from the user's own option, undoing any cap set in
        // method_48640.
        field_22787.method_22683().method_15997(guiScale);
    }

    // called every frame to render
    public void method_25394(class_332 pContext, int pMouseX, int pMouseY, float pPartialTick) {
        // The tab's config screen draws first and super then draws the tab bar on top of it.
        com.lanlelio.L.F.SettingsTab currentTab = (com.lanlelio.L.F.SettingsTab) this.tabManager.method_48614();
        // run render function for the current tab
        currentTab.configScreen.method_25394(pContext, pMouseX, pMouseY, pPartialTick);
        // Draws this screen's children, the tab bar and grid widgets, after the tab content.
        super.method_25394(pContext, pMouseX, pMouseY, pPartialTick); // renders all elements in this screen
    }

    /**
     * The 2000x1400 source is scaled to cover the screen, keeping its aspect ratio, and centred,
     * so only the overflowing dimension is cropped.
     */
    public void method_25434(class_332 pContext) {
        // crops the background image with minimum zoom
        double fitWidth = 2000;
        // Size in pixels of the background image that the crop math assumes.
        double fitHeight = 1400;

        double sourceOffsetX = 0;
        double sourceOffsetY = 0;

         // determine which dimension to fit to
         double ratioWidth = field_22789 / fitWidth;
         double ratioHeight = field_22790 / fitHeight;
         // The larger ratio wins so the image covers both dimensions. Example, screen 320x240:
         // ratioWidth 0.16, ratioHeight about 0.171, so the height branch runs, the image becomes
         // about 343x240 and sourceOffsetX is (343 - 320) / 2, about 11.
         if(ratioWidth > ratioHeight){
            // scale image to fit screen width
            fitWidth *= ratioWidth;
            fitHeight *= ratioWidth;
            // Equals half of (fitHeight - screen height). Example, screen 480x270: scale 0.24,
            // image 480x336, offset (336 - 270) / 2 = 33.
            sourceOffsetY = field_22790 * 0.5 * (fitHeight / field_22790 - 1.0d);
        }
        else {
            // scale image to fit screen height
            fitWidth *= ratioHeight;
            fitHeight *= ratioHeight;
            // Half of the horizontal overflow, so equal amounts are cropped from the left and
            // right edges.
            sourceOffsetX = field_22789 * 0.5 * (fitWidth / field_22789 - 1.0d);
        }


        // Passing the scaled size as the texture size makes the source offsets and the drawn
        // region use scaled pixels.
        pContext.method_25291(BACKGROUND_TEXTURE, 0, 0, 0, (int)sourceOffsetX, (int)sourceOffsetY, field_22789, field_22790, (int)fitWidth, (int)fitHeight);
        // Drawn after the image so this fill sits over the whole background.
        pContext.method_25294(0, 0, this.field_22789, this.field_22790, -1877995504);
    }
    
    /**
     * A click goes to the current tab's config screen before this screen's own children see it.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Tab content gets the click first, so the screen's own widgets only see clicks the tab
        // ignored.
        if (this.tabManager.method_48614() != null && ((SettingsTab) this.tabManager.method_48614()).configScreen.method_25402(mouseX, mouseY, button)) {
            // When the tab took a left click (button 0), this screen is also marked as dragging.
            if (button ==  0) {
                method_25398(true);
            }

            return true;
        } else {
            // Only reached when the tab ignored the click; super offers it to the tab bar and the
            // grid widgets.
            if (super.method_25402(mouseX, mouseY, button)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Releases follow the same order as clicks: tab content first, then this screen's children.
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (this.tabManager.method_48614() != null && ((SettingsTab) this.tabManager.method_48614()).configScreen.method_25406(mouseX, mouseY, button)) {
            return true;
        }
        if (super.method_25406(mouseX, mouseY, button)) {
            return true;
        }
        else {
            return false;
        }
    }


    /* Needed overrides for click detection by Cloth API */
    @Override
    public boolean method_25430(@Nullable class_2583 style) {
        // Text-style clicks are offered to the tab content first, then to super.
        if (this.tabManager.method_48614() != null && ((SettingsTab) this.tabManager.method_48614()).configScreen.method_25430(style)) {
            return true;
        }
        if (super.method_25430(style)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Keys go first to the tab content, then to the tab bar, then to super.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (this.tabManager.method_48614() != null && ((SettingsTab) this.tabManager.method_48614()).configScreen.method_25404(keyCode, scanCode, modifiers)) {
            return true;
        }
        // Tab bar keys are checked only after the tab content declines the key.
        if (this.tabNavigationBar.method_48988(keyCode)) {
            return true;
        }
        // Only keys that neither the tab content nor the tab bar took reach the default handling
        // in super.
        if (super.method_25404(keyCode, scanCode, modifiers)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Key releases reach the tab content first and then super.
     */
    @Override
    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        if (this.tabManager.method_48614() != null && ((SettingsTab) this.tabManager.method_48614()).configScreen.method_16803(keyCode, scanCode, modifiers)) {
            return true;
        }
        if (super.method_16803(keyCode, scanCode, modifiers)) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Scrolling is the reverse of the other input handlers: this screen's children get the
        // scroll before the tab content.
        if (super.method_25401(mouseX, mouseY, amount)) {
            return true;
        }
        // Only reached when no child of this screen took the scroll.
        if (this.tabManager.method_48614() != null && ((SettingsTab) this.tabManager.method_48614()).configScreen.method_25401(mouseX, mouseY, amount)) {
            return true;
        }
        // Returning false tells the caller that neither this screen nor the tab used the scroll.
        return false;
    }

    /* Individual tab definitions below */

    @Environment(EnvType.CLIENT)
    static class GameplayTab extends SettingsTab {
        /**
         * The owner becomes the Cloth screen's parent, and method_25426 passes in this screen's
         * own parent rather than the tabbed screen itself.
         */
        GameplayTab(class_437 owner) {
            super(class_2561.method_30163("Gameplay"));

            // Only this tab turns off Cloth's transparent background; the other tabs keep the
            // builder's default.
            ConfigBuilder builder = ConfigBuilder.create().setParentScreen(owner)
                    .setTransparentBackground(false).setTitle(class_2561.method_43470(""));

            // entries save through their own save consumers
            builder.setSavingRunnable(() -> {});
            // One untitled category, so the Cloth screen shows a single page of entries.
            ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470(""));
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();

            // Starts from the current setting, and its reset value is false.
            general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Anonymous Mode (WIP)"), ClientSettings.anonymousMode())
                    .setDefaultValue(false)
                    .setTooltip(class_2561.method_30163("Prevents the other player from seeing who you are"))
                    .setSaveConsumer(b -> ClientSettings.setAnonymousMode(b)).build());

            // Reset value is true; the change reaches ClientSettings only through the save
            // consumer.
            general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Record Replays"), ClientSettings.recordReplays())
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_30163("Record Replays of all PVP Ranked Matches? (Visible in Match History)"))
                    .setSaveConsumer(b -> ClientSettings.setRecordReplays(b)).build());

            // Kept in configScreen, which the outer screen ticks, draws and forwards input to.
            this.configScreen = (ClothConfigScreen) builder.build();
        }
    }

    @Environment(EnvType.CLIENT)
    static class VisualEffectsTab extends SettingsTab {
        /**
         * Builds the Visual Effects tab the same way as Gameplay, with a toggle and a slider.
         */
        VisualEffectsTab(class_437 owner) {
            super(class_2561.method_30163("Visual Effects"));

            ConfigBuilder builder = ConfigBuilder.create().setParentScreen(owner)
                    .setTitle(class_2561.method_43470(""));

            // entries save through their own save consumers
            builder.setSavingRunnable(() -> {});
            ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470(""));
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();

            // Starts from the current setting, and its reset value is true.
            general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Do Play Screen Tile Slide Animation"), ClientSettings.tileSlideAnimation()).setDefaultValue(true)
                    .setSaveConsumer(b -> ClientSettings.setTileSlideAnimation(b)).build());
            // Range 0 to 20 with default 5. The tooltip states that 0 turns the shake off.
            general.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Rank Up Screen Shake Intensity"), ClientSettings.screenShake(), 0, 20)
                    .setDefaultValue(5).setSaveConsumer((integer) -> ClientSettings.setScreenShake(integer))
                    .setTooltip(class_2561.method_30163("For example, the intensity of the screen shake when you rank up. Setting this to 0 will disable screen shake."))
                    .build());
            // Stored where the outer screen forwards ticks, drawing and input.
            this.configScreen = (ClothConfigScreen) builder.build();
        }
    }

    @Environment(EnvType.CLIENT)
    static class CustomVolumesTab extends SettingsTab {
        /**
         * Unlike ExtraVolumeScreen, every SoundGroup, ALL_OTHER_SOUNDS included, gets a slider
         * here, and the reset value is 100.
         */
        CustomVolumesTab(class_437 owner) {
            super(class_2561.method_30163("Custom Volumes"));
            // calls Cloth Config API screen builder and assign as configScreen object for tab class

            ConfigBuilder builder = ConfigBuilder.create().setParentScreen(owner)
                    .setTitle(class_2561.method_43470(""));

            // entries save through their own save consumers
            builder.setSavingRunnable(() -> {});
            ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470(""));
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();
            // loop through all custom sound volumes
            for (SoundGroup sound_type : SoundGroup.values()) {
                // get current volume
                int currentValue = ClientSettings.volume(sound_type);

                // add volume slider entry to current tab
                // translatable label for each sound type
                IntSliderBuilder slider = entryBuilder.startIntSlider(class_2561.method_43471("lanlelio.extrasounds." + sound_type.getKey()), currentValue,0, 100)
                        .setDefaultValue(100)
                        .setSaveConsumer((integer) ->  ClientSettings.setVolume(sound_type, integer));
                // Only this entry gets the tooltip, because it is the one that scales the other
                // sounds.
                if (sound_type == SoundGroup.ALL_OTHER_SOUNDS) {
                    slider.setTooltip(class_2561.method_30163("By lowering this and increasing your system sound, you can effectively set the above values above 100%."));
                }
                // Entries are added inside the loop, so their order on screen matches
                // SoundGroup.values().
                general.addEntry(slider.build());
            }

            this.configScreen = (ClothConfigScreen) builder.build();
        }
    }

    @Environment(EnvType.CLIENT)
    static class OtherTab extends SettingsTab {
        /**
         * Builds the Other tab with one toggle whose method reference saves straight into
         * ClientSettings.
         */
        OtherTab(class_437 owner) {
            super(class_2561.method_30163("Other"));

            ConfigBuilder builder = ConfigBuilder.create().setParentScreen(owner)
                    .setTitle(class_2561.method_43470(""));

            // entries save through their own save consumers
            builder.setSavingRunnable(() -> {});
            ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470(""));
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();

            // Read once when the tab is built. The toggle starts from this value until the tabs
            // are rebuilt.
            boolean currentShowTutorial = ClientSettings.showTutorial();

            // Reset value is true.
            general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Show tutorial when next entering Play screen"), currentShowTutorial).setDefaultValue(true)
                            .setSaveConsumer(ClientSettings::setShowTutorial).build());

            // Stored as this tab's config screen, like the other three tabs.
            this.configScreen = (ClothConfigScreen) builder.build();
        }
    }
}
