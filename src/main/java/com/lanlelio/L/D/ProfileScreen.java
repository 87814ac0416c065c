/*
 * Shows the local player's profile as a tabbed screen: an Overall tab lists the skill rating for
 * each mode, and one tab per MatchMode shows a box layout, rank art and a Skill Rating label. The
 * constructor asks QueuepidClient for a fresh profile at most once per ten seconds, using a static
 * timestamp shared by every instance. Init closes the screen when LanleLio.playerProfile is null.
 * Otherwise it builds the tab bar and a two-button bottom grid, selects the first tab and calls
 * method_48640. That method caps the GUI scale at 4, then stacks the tab bar, the tab area and the
 * button grid from top to bottom. method_25432 later reapplies the scale from the option without
 * the cap.
 */
package com.lanlelio.L.D;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.L.J.PaddedTextureButton;
import com.lanlelio.O.MatchMode;
import com.lanlelio.LanleLioClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7842;
import net.minecraft.class_7843;
import net.minecraft.class_7845;
import net.minecraft.class_7852;
import net.minecraft.class_7940;
import net.minecraft.class_8021;
import net.minecraft.class_8030;
import net.minecraft.class_8086;
import net.minecraft.class_8087;
import net.minecraft.class_8088;
import net.minecraft.class_8089;
import net.minecraft.class_8130;
import net.minecraft.class_8208;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ProfileScreen extends class_437 {
    public static final class_2960 CUSTOM_HEADER_SEPARATOR_TEXTURE = new class_2960("lanlelio", "textures/gui/profile/header_separator.png");
    /**
     * Built with the one-argument constructor, so unlike the other textures here it carries no
     * lanlelio namespace.
     */
    public static final class_2960 FOOTER_SEPARATOR_TEXTURE = new class_2960("textures/gui/footer_separator.png");
    public static final class_2960 BACKGROUND_TEXTURE = new class_2960("lanlelio", "textures/gui/mainscreen/aftermatchbackgroundgrid.png");
    public static final class_2960 CUSTOM_TAB_TEXTURE = new class_2960("lanlelio", "textures/gui/profile/tab_button.png");

    /**
     * Both callbacks point back at this screen: method_37063 is the same method init uses to add
     * the tab bar and buttons, and method_37066 lets the tab manager take widgets off this screen
     * again.
     */
    private final class_8088 tabManager = new class_8088(this::method_37063, tab -> method_37066(tab));
    /**
     * May be null; method_25419 hands it on as is, both from the Done button and from init when no
     * profile is loaded.
     */
    @Nullable
    private final class_437 parent;
    /**
     * Stays null until init gets past the profile check; method_48640 returns early while it or
     * tabNavigationBar is null.
     */
    @Nullable
    private class_7845 grid;
    @Nullable
    private class_8089 tabNavigationBar;

    /**
     * Static, so every ProfileScreen shares one throttle. Starting at -1 means the first
     * construction refreshes whenever method_658 reads above 9999, because reading - (-1) > 10000.
     */
    private static long lastCheckTime = -1;
    /**
     * Ten seconds in milliseconds, compared against method_658 differences in the constructor.
     */
    private static final long INTERVAL_MS = 10 * 1000;

    private static final class_2960 PROFILE_BOX_TEXTURE = new class_2960("lanlelio", "textures/gui/profile/profilebox.png");
    private static final class_2960 RANK_DISPLAY_BACKGROUND_TEXTURE = new class_2960("lanlelio", "textures/gui/profile/rankdisplaybackground.png");
    private static final class_2960 NETHPOT_MODE_ICON_TEXTURE = new class_2960("lanlelio", "textures/gui/mainscreen/nethpotmodeicon.png");

    private final int columnCount = 4;
    private int horizontalSpacing = 1;
    /**
     * Number of cells per row in each ModeTab grid; both ModeTab rows add ten cells, so each fills
     * two lines of five.
     */
    private int rowLength = 5;
    private int verticalSpacing = 1;
    private int tabSpacing = 2;
    private int extraSpacing = 0;
    /**
     * Halved and negated for the PaddedTextureButton offsets: with 5, Java's integer division
     * gives -5 / 2 = -2.
     */
    private int iconInset = 5;
    private int cellPadding = 10;

    private static final int BOX_WIDTH = 80;
    private static final int BOX_HEIGHT = 80;

    /**
     * Width of the middle column in ModeTab; method_25394 draws the rank art at this width.
     */
    private static final int RANK_WIDTH = 120;
    private static final int RANK_HEIGHT = 80;


    /**
     * The title is the text from method_1548().method_1676() followed by "'s Profile", so it is
     * fixed when the screen is constructed.
     */
    public ProfileScreen(@Nullable class_437 parent) {
        super(class_2561.method_30163(class_310.method_1551().method_1548().method_1676() + "'s Profile"));
        this.parent = parent;

        // The timestamp is only updated when a refresh is requested, so opening the screen again
        // within ten seconds reuses whatever profile is already loaded.
        if (class_156.method_658() - lastCheckTime > INTERVAL_MS) {
            com.lanlelio.B.QueuepidClient.refreshPlayerProfile();
            lastCheckTime = class_156.method_658();
        }
    }

    /**
     * This check must come before the tabs are built, because OverallTab reads
     * playerProfile.srByMode directly. On a null profile the screen closes and tabNavigationBar
     * and grid stay null.
     */
    protected void method_25426() {
        // Checked before any widget is created, so a missing profile leaves the screen with no
        // tabs and no buttons.
        if (com.lanlelio.LanleLio.playerProfile == null) {
            LanleLioClient.popup("Player Profile not loaded yet");
            this.method_25419();
            return;
        }

        // Overall comes first, so index 0 in the later method_48987 call selects it; the mode tabs
        // follow in the order given here. The width passed here is reset by method_48640 anyway.
        this.tabNavigationBar = class_8089.method_48623(this.tabManager, this.field_22789).method_48631(new class_8087[]{
                new ProfileScreen.OverallTab(), new ModeTab(MatchMode.CRYSTAL), new ModeTab(MatchMode.NETHPOT), new ModeTab(MatchMode.SWORD), new ModeTab(MatchMode.AXE), new ModeTab(MatchMode.UHC), new ModeTab(MatchMode.SMP)}).method_48627();
        // Added through method_37063, the same method the tab manager was given for its widgets.
        this.method_37063(this.tabNavigationBar);

        // Bottom row buttons
        this.grid = (new class_7845()).method_48635(this.horizontalSpacing).method_48636(this.verticalSpacing);
        // Two cells per row, so the two buttons sit side by side.
        class_7845.class_7939 bottomRow = this.grid.method_47610(2);
        bottomRow.method_47612(class_4185.method_46430(class_2561.method_30163("Player Lookup"), (button) -> LanleLioClient.popup("Doing that player lookup")).method_46431());
        // Closes through method_25419, which returns to parent.
        bottomRow.method_47612(class_4185.method_46430(class_5244.field_24334, (button) -> this.method_25419()).method_46431());

        // Add the bottom row widgets to the screen
        this.grid.method_48206((child) -> {
            child.method_48591(1);
            this.method_37063(child);
        });

        this.tabNavigationBar.method_48987(0, false);
        // Run once here because layout needs the tab bar and grid that were just built; before
        // this point both were null and method_48640 would only have capped the scale.
        this.method_48640();
    }

    @Override
    public void method_48640() {
        // code to make sure scaled gui is not higher than max (0 is automatic, which may pick more)
        int guiScale = this.field_22787.field_1690.method_42474().method_41753();
        // Both 0 (automatic) and any value above 4 take this path. For example, an option of 6 is
        // recomputed with 4, while an option of 3 skips the block and keeps the current scale.
        if (guiScale == 0 || guiScale > 4) {
            int scaledGUI = class_310.method_1551().method_22683()
                    .method_4476(4, class_310.method_1551().method_1573());
            this.field_22787.method_22683().method_15997(scaledGUI);
            // field_22789 and field_22790 are reread after the scale change, so the layout below
            // and all drawing use the new scaled size.
            this.field_22789 = this.field_22787.method_22683().method_4486();
            this.field_22790 = this.field_22787.method_22683().method_4502();
        }

        // Adjust placement of tab grid
        if (this.tabNavigationBar == null || this.grid == null) {
            // Reached when init returned early on a missing profile; the scale cap above has still
            // been applied by then.
            return;
        }
        // The bar is resized to the current width before its own layout runs, so a change in scale
        // or window size widens or narrows it.
        this.tabNavigationBar.method_48618(this.field_22789);
        this.tabNavigationBar.method_49613();
        this.grid.method_48222();
        // Places the button grid in a band 36 tall at the very bottom; with a height of 240 the
        // band runs from y 204 to 240.
        class_7843.method_46442(this.grid, 0, this.field_22790 - 36, this.field_22789, 36);
        int tabBarBottom = this.tabNavigationBar.method_48202().method_49619();
        // The tab area fills the gap between the two bars. For example, a bar bottom of 24 and a
        // grid top of 204 give an area 180 tall.
        class_8030 tabArea = new class_8030(0, tabBarBottom, this.field_22789, this.grid.method_46427() - tabBarBottom);
        this.tabManager.method_48616(tabArea);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawn first so the footer, title, widgets and rank art all land on top of it.
        this.method_25420(context);

        // Footer
        context.method_25290(FOOTER_SEPARATOR_TEXTURE, 0, class_3532.method_28139(this.field_22790 - 30 - 2, 2), 0.0F, 0.0F, this.field_22789, 2, 32, 2);

        // Title
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 32, 16777215);
        // Widgets are drawn after the title and footer, while the rank art below comes after super
        // and therefore covers the widgets.
        super.method_25394(context, mouseX, mouseY, delta);

        // Only ModeTab has rank art; with the Overall tab selected nothing more is drawn.
        if (tabManager.method_48614() instanceof ProfileScreen.ModeTab){
            // Rank background + icon
            int rankX = ((ModeTab)tabManager.method_48614()).rankBackground.method_46426();
            int rankY = ((ModeTab)tabManager.method_48614()).rankBackground.method_46427();
            int rankHeight = 120;
            int textureWidth = 1024;
            int textureHeight = 1024;
            int uWidth = 80;
            int vHeight = 80;

            // Stretches the 80 by 80 texture region to RANK_WIDTH by rankHeight, that is 120 by
            // 120.
            context.method_25293(
                    RANK_DISPLAY_BACKGROUND_TEXTURE, rankX, rankY, RANK_WIDTH, rankHeight, 0.0F, 0.0F, uWidth,
                    vHeight, uWidth, vHeight
            );
            // Blending is turned on only for the icon draw and turned off right after, so the
            // icon's transparency shows the background beneath it without changing later draws.
            RenderSystem.enableBlend();
            // Scales the whole 1024 by 1024 icon texture down to the same 120 by 120 rectangle,
            // directly over the background.
            context.method_25293(
                    ((ModeTab)tabManager.method_48614()).rankIcon, rankX, rankY, RANK_WIDTH, rankHeight, 0.0F, 0.0F, textureWidth,
                    textureHeight, textureWidth, textureHeight
            );
            RenderSystem.disableBlend();
        }
    }

    @Override
    public void method_25434(class_332 context) {
        // Desired resolution
        double baseWidth = 2000;
        double baseHeight = 1400;

        // Offset for alignment
        double xOffset = 0;
        double yOffset = 0;

        // Scale the background texture to the screen size
        double xRatio = this.field_22789 / baseWidth;
        double yRatio = this.field_22790 / baseHeight;

        double bgWidth, bgHeight;
        // Scale to bigger axis
        if (xRatio > yRatio) {
            bgWidth = baseWidth * xRatio;
            bgHeight = baseHeight * xRatio;
            yOffset = this.field_22790 * 0.5 * (bgHeight / this.field_22790 - 1);
        } else {
            bgWidth = baseWidth * yRatio;
            bgHeight = baseHeight * yRatio;
            // Tall screen, for example 200 by 400: yRatio 0.286 wins, giving about 571 by 400, and
            // xOffset = 200 * 0.5 * (571.4 / 200 - 1), about 185, which centres the crop
            // horizontally.
            xOffset = this.field_22789 * 0.5 * (bgWidth / this.field_22789 - 1);
        }

        // Draw the resized background with offset
        context.method_25291(
                BACKGROUND_TEXTURE, 0, 0, 0,
                (int) xOffset, (int) yOffset,
                this.field_22789, this.field_22790,
                (int) bgWidth, (int) bgHeight
        );

        // Apply translucent dark overlay over background
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x90101010);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25393() {
        // Only the tab manager's method_48617 runs on each call; super.method_25393 is not called.
        this.tabManager.method_48617();
    }

    @Environment(EnvType.CLIENT)
    class ModeTab extends class_8086 {
        public class_8021 rankBackground;
        public class_2960 rankIcon;
        public final MatchMode matchMode;

        ModeTab(MatchMode mode) {
            super(class_2561.method_30163(mode.getDisplayName()));

            this.matchMode = mode;

            this.field_42139.method_48635(ProfileScreen.this.horizontalSpacing).method_48636(ProfileScreen.this.verticalSpacing).method_46419(ProfileScreen.this.cellPadding);

            this.field_42139.method_46458().method_46464(5);

            // Ten cells go into this row: the first line holds box, box, rankBackground, box, box,
            // and the second holds box, box, an empty 120-wide cell, box, box.
            class_7845.class_7939 headerRow = this.field_42139.method_47610(ProfileScreen.this.rowLength);

            // Each box is offset by -iconInset / 2, which is -2, on both axes. It is 80 by 80
            // (BOX_WIDTH, BOX_HEIGHT), and the other numbers are passed straight to
            // PaddedTextureButton.
            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));
            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));
            // Set before rankBackground is added, so both fields are ready by the time
            // method_25394 first sees this tab as current.
            this.rankIcon = com.lanlelio.F.RankTiers.iconForMode(this.matchMode);
            // Used only for its laid-out x and y, where method_25394 paints the background texture
            // and the icon.
            this.rankBackground = new class_7852(RANK_WIDTH, RANK_HEIGHT);
            headerRow.method_47612(this.rankBackground);
            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));
            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));
            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));
            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));
            // Ninth cell, so it falls in the third column on the second line, under
            // rankBackground, and keeps that column 120 wide there too.
            headerRow.method_47612(new class_7852(RANK_WIDTH, 0));
            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));
            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));

            // Ten more cells. The Skill Rating label, added eighth, lands in the third column of
            // this row's second line.
            class_7845.class_7939 subRow = this.field_42139.method_47610(ProfileScreen.this.rowLength);

            subRow.method_47612(new class_8208(BOX_WIDTH, BOX_HEIGHT, com.lanlelio.F.RankTiers.RANK2_ICON));
            subRow.method_47612(new class_8208(BOX_WIDTH, BOX_HEIGHT, com.lanlelio.F.RankTiers.RANK2_ICON));
            subRow.method_47612(new class_7852(RANK_WIDTH, 80));
            subRow.method_47612(new TextWidget(0, 20, class_2561.method_43470("\nStats will go here in the future!\n\nStats will go here in the future!"), ProfileScreen.this.field_22793).method_48984(BOX_WIDTH).method_48981(true));
            subRow.method_47612(new TextWidget(0, 20, class_2561.method_43470("\nStats will go here in the future!\n\nStats will go here in the future!"), ProfileScreen.this.field_22793).method_48984(BOX_WIDTH).method_48981(true));

            subRow.method_47612(new TextWidget(0, 20, class_2561.method_43470("\n\nPeak SR\n\nPeak SR this season"), ProfileScreen.this.field_22793).method_48984(BOX_WIDTH).method_48981(true));
            subRow.method_47612(new TextWidget(0, 20, class_2561.method_43470("\n\n(this area is \n\n very WIP)\n\nitll be so nice when its done"), ProfileScreen.this.field_22793).method_48981(true).method_48984(BOX_WIDTH));
            // The value comes from LanleLio.getSR for this tab's mode and is concatenated into the
            // text once, at construction, so it does not change while the tab exists.
            subRow.method_47612(new class_7842(RANK_WIDTH, 60, class_2561.method_43470("Skill Rating - " + com.lanlelio.LanleLio.getSR(this.matchMode)), ProfileScreen.this.field_22793));
            subRow.method_47612(new TextWidget(0, 20, class_2561.method_43470("\nStats will go here in the future!\n\nStats will go here in the future!"), ProfileScreen.this.field_22793).method_48984(BOX_WIDTH).method_48981(true));
            subRow.method_47612(new TextWidget(0, 20, class_2561.method_43470("\nStats will go here in the future!\n\nStats will go here in the future!"), ProfileScreen.this.field_22793).method_48984(BOX_WIDTH).method_48981(true));
        }
    }

    @Environment(EnvType.CLIENT)
    static class TextWidget extends class_7940 {
        public TextWidget(int x, int y, class_2561 text, class_327 textRenderer) {
            super(x, y, text, textRenderer);
        }

        public int method_25368() {
            // Returns the value held in field_42486, or 0 when that Optional is empty.
            return this.field_42486.orElse(0);
        }

        public class_8130 method_48978(int textColor) {
            // Forwards to super.method_48983 with the same colour and returns its result.
            return super.method_48983(textColor);
        }
    }

    /**
     * Six boxes, then six stat texts, in rows of 3. Values are read from srByMode by MatchMode's
     * ordinal, so the array order must follow MatchMode's declaration order. Needs a non-null
     * playerProfile, which method_25426 checks before building tabs.
     */
    @Environment(EnvType.CLIENT)
    class OverallTab extends class_8086 {
        OverallTab() {
            super(class_2561.method_30163("Overall"));
            this.field_42139.method_48635(ProfileScreen.this.horizontalSpacing).method_48636(ProfileScreen.this.verticalSpacing).method_46419(ProfileScreen.this.cellPadding);

            this.field_42139.method_46458().method_46464(5);
            // Three cells per line, so the six boxes fill two lines.
            class_7845.class_7939 headerRow = this.field_42139.method_47610(3);

            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));
            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));
            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));
            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));
            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));
            headerRow.method_47612(new PaddedTextureButton(-ProfileScreen.this.iconInset / 2, -ProfileScreen.this.iconInset / 2, BOX_WIDTH, BOX_HEIGHT, PROFILE_BOX_TEXTURE, 8, 8, 64, 64, ProfileScreen.this.iconInset));


            class_7845.class_7939 statRow = this.field_42139.method_47610(3);

            // Every label is created at y 0; its final position comes from the grid.
            int y = 0;
            // The three leading line breaks start the text three lines down. srByMode must hold at
            // least SMP.ordinal() + 1 values, or the lookup throws.
            statRow.method_47612(new TextWidget(0, y, class_2561.method_43470("\n\n\nCrystal: " + com.lanlelio.LanleLio.playerProfile.srByMode[MatchMode.CRYSTAL.ordinal()]), ProfileScreen.this.field_22793).method_48984(BOX_WIDTH).method_48981(true));
            statRow.method_47612(new TextWidget(0, y, class_2561.method_43470("\n\n\nNethPot: " + com.lanlelio.LanleLio.playerProfile.srByMode[ MatchMode.NETHPOT.ordinal()]), ProfileScreen.this.field_22793).method_48984(BOX_WIDTH).method_48981(true));
            statRow.method_47612(new TextWidget(0, y, class_2561.method_43470("\n\n\nSword: " + com.lanlelio.LanleLio.playerProfile.srByMode[ MatchMode.SWORD.ordinal()]), ProfileScreen.this.field_22793).method_48984(BOX_WIDTH).method_48981(true));
            statRow.method_47612(new TextWidget(0, y, class_2561.method_43470("\n\n\nAxe: " + com.lanlelio.LanleLio.playerProfile.srByMode[ MatchMode.AXE.ordinal()]), ProfileScreen.this.field_22793).method_48984(BOX_WIDTH).method_48981(true));
            statRow.method_47612(new TextWidget(0, y, class_2561.method_43470("\n\n\nUHC: " + com.lanlelio.LanleLio.playerProfile.srByMode[ MatchMode.UHC.ordinal()]), ProfileScreen.this.field_22793).method_48984(BOX_WIDTH).method_48981(true));
            statRow.method_47612(new TextWidget(0, y, class_2561.method_43470("\n\n\nSMP: " + com.lanlelio.LanleLio.playerProfile.srByMode[ MatchMode.SMP.ordinal()]), ProfileScreen.this.field_22793).method_48984(BOX_WIDTH).method_48981(true));
        }
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Reads tabNavigationBar without a null check, so this expects init to have built it. Keys
        // go to the tab bar first, then to super, and only unclaimed keys reach the Enter check.
        if (this.tabNavigationBar.method_48988(keyCode)) {
            return true;
        } else if (super.method_25404(keyCode, scanCode, modifiers)) {
            return true;
        } else {
            // 257 and 335 are the GLFW codes for Enter and keypad Enter; any other unclaimed key
            // returns false.
            if (keyCode != 257 && keyCode != 335) {
                return false;
            } else {
                LanleLioClient.popup("Totally creating a world rn");
                return true;
            }
        }
    }

    public void method_25419() {
        // Passes parent, which may be null, to method_1507. Both the Done button and init's
        // missing-profile path leave the screen this way.
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25432() {
        // Recomputes the scale from the option's own value, without the cap of 4 from
        // method_48640, and applies it, so other screens get the user's setting back.
        int scaleFactor = this.field_22787.method_22683().method_4476(this.field_22787.field_1690.method_42474().method_41753(), this.field_22787.method_1573());
        this.field_22787.method_22683().method_15997(scaleFactor);
    }
}
