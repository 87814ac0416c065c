/*
 * Shows replay summaries as scrollable rows and keeps at most one selected row, whose state
 * decides whether the owning screen's delete button is visible. The screen holds every entry in
 * allEntries, and the init methods rebuild the visible rows from it by pin state, by match mode or
 * with no filter. Clicks pass through method_25402, which updates selectedEntry and the delete
 * button before any row button sees them. Each ReplayEntry draws itself from fields fixed at
 * construction, except that pin state is read from the config on every frame.
 */
package com.lanlelio.L.G;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.A.MatchColors;
import com.lanlelio.P.B.ReplayFileOpener;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_5253;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;

/**
 * Scrollable list of replay rows. Selection state lives here and drives the screen's delete
 * button.
 */
@Environment(EnvType.CLIENT)
public class ReplayListWidget extends class_4265<ReplayListWidget.ReplayEntry> 
{
    /**
     * Used to read allEntries and to show, hide and reset the screen's delete button.
     */
    private final MatchHistoryScreen screen;
    /**
     * Package-private because each ReplayEntry reads it through screen.replayListWidget to pick
     * its highlighted texture row. Null means no row is selected.
     */
    ReplayEntry selectedEntry = null;

    /**
     * The 16x16 icon drawn over every pin button, whether pinned or not.
     */
    private static final class_2960 PINNED_ICON = new class_2960("lanlelio", "textures/gui/replay/pinnedicon.png");

    public ReplayListWidget(MatchHistoryScreen screen, class_310 client, int width, int height, int y1, int y2, int entryHeight) 
    {
        super(client, width, height, y1, y2, entryHeight);
        this.screen = screen;
        this.method_31322(false);
        this.method_31323(false);
    }

    /**
     * Unlike the other init methods, this one reads pin state at the moment it is called, so a row
     * pinned or unpinned later stays in or out until this runs again.
     */
    public void initPinned() 
    {
        // Scroll resets to the top before refilling, so a shorter list is not left scrolled past
        // its end.
        this.method_25307(0);
        this.method_25339();

        // Rows keep the order of screen.allEntries. Only membership is filtered.
        for (ReplayEntry entry : this.screen.allEntries) 
            if (entry.isPinned()) 
                this.method_25321(entry);
    }

    /**
     * None of the init methods touch selectedEntry or the delete button, so the selection is kept
     * across a refill.
     */
    public void initAll() 
    {
        this.method_25307(0);
        this.method_25339();
        
        for (ReplayEntry entry : this.screen.allEntries) 
            this.method_25321(entry);
    }

    /**
     * Rows whose matchMode is a different constant from modeType are left out. Comparison is by
     * enum identity.
     */
    public void initMatchMode(com.lanlelio.O.MatchMode modeType) 
    {
        this.method_25307(0.0);
        this.method_25339();
        
        for (ReplayEntry entry : this.screen.allEntries) 
            if (entry.matchMode == modeType) 
                this.method_25321(entry);
    }

    @Override
    protected int method_25329()
    {
        // The scrollbar sits 6 px inside the widget's right edge.
        return this.field_19088 + this.field_22742 - 6;
    }

    /**
     * For a 400 px widget, rows are 386 px wide.
     */
    @Override
    public int method_25322() 
    {
        // Rows are 14 px narrower than the widget, leaving space for the scrollbar.
        return this.field_22742 - 14;
    }

    /**
     * Outside the list the click deselects and returns false. A pin hit returns true with no
     * selection change. A click left of the replay button on a different row selects it. Every
     * other case deselects and then lets super dispatch the click.
     */
    @Override
    public boolean method_25402(double x, double y, int button) {
        // Clicking outside the list drops the selection and hides the delete button.
        if (!method_25405(x, y)) {
            selectedEntry = null;
            screen.deleteButton.field_22764 = false;
            screen.resetDeleteButton();
            return false;
        }
        
        // Null when the point is inside the list but below the last row, which ends in the
        // deselect path.
        ReplayEntry child = this.method_25308(x, y);
        
        // The pin button gets the click first, so pinning never changes the selection.
        if (child != null && child.pinButton.method_25402(x, y, button)) {
            screen.resetDeleteButton();
            return true;
        }
        else if (child != null && selectedEntry != child && x < child.replayButton.method_46426())
        {
            selectedEntry = child;
            screen.deleteButton.field_22764 = true;
            screen.resetDeleteButton();

            return true;
        }

        // Reached for the replay and stats column, for empty space below the rows, and for a
        // repeat click on the selected row.
        selectedEntry = null;
        screen.deleteButton.field_22764 = false;
        screen.resetDeleteButton();

        // Clicks on the replay and stats column reach the row's buttons through super.
        return super.method_25402(x, y, button);
    }

    @Nullable
    public class_364 method_25399() 
    {
        return super.method_25336();
    }

    /**
     * One match summary. All fields are fixed at construction, and buttons are repositioned on
     * every render.
     */
    @Environment(EnvType.CLIENT)
    public static class ReplayEntry extends class_4265.class_4266<ReplayEntry> 
    {
        /**
         * Positions are set on every render. Only the sizes from the builder and constructor stay
         * fixed.
         */
        private final class_4185 replayButton;
        private final class_4185 statsButton;
        private final class_4185 pinButton;
        private final com.lanlelio.O.MatchMode matchMode;
        private final String yourName;
        private final String theirName;
        private final int yourScore;
        private final int theirScore;
        private final com.lanlelio.P.MatchResult winLossState;
        /**
         * These three are package-private so other classes in this package can read them directly.
         */
        final Date endDate;
        final String formattedDuration;
        final UUID uuid;
        private final String endDateText;
        private final MatchHistoryScreen screen;
        /**
         * The file handed to ReplayFileOpener when the replay button is pressed.
         */
        public final File file;

        ReplayEntry(MatchHistoryScreen screen, com.lanlelio.O.MatchMode matchMode, String yourName, String theirName, int yourScore, int theirScore, com.lanlelio.P.MatchResult winLossState, Date endDate, long duration, UUID uuid, File file)
        {
            this.screen = screen;
            this.matchMode = matchMode;
            this.yourName = yourName;
            this.theirName = theirName;
            this.yourScore = yourScore;
            this.theirScore = theirScore;
            this.winLossState = winLossState;
            this.endDate = endDate;
            this.uuid = uuid;

            this.file = file;

            // Formatted once with the default locale and time zone, on a 12-hour clock with AM/PM.
            endDateText = new SimpleDateFormat("hh:mm a - MM/dd/yyyy").format(endDate);
            // The duration is turned into text once here, and the raw long is not kept.
            formattedDuration = com.lanlelio.L.A.DurationFormatter.formatMinutesSeconds(duration);

            // The replay and stats buttons share the same texture and 60x20 size and are stacked
            // in the row's right column.
            this.replayButton = com.lanlelio.L.J.NeonButton.useBuilder(
                class_2561.method_30163("Replay"), 
                button -> ReplayFileOpener.open(this.screen, this.file)
            ).texture(MatchHistoryScreen.NEON_DARKER_REPLAY_BUTTON_TEXTURE).size(60, 20).build();
            this.statsButton = com.lanlelio.L.J.NeonButton.useBuilder(
                class_2561.method_30163("Stats"), 
                button -> LanleLioClient.popup("Not stored yet")
            ).texture(MatchHistoryScreen.NEON_DARKER_REPLAY_BUTTON_TEXTURE).size(60, 20).build();
            // Pressing only toggles the uuid through ClientSettings. The icon reads isPinned on
            // each frame, so it follows the config.
            this.pinButton = new class_4185(
                0, 0, 20, 20, class_2561.method_43473(),
                button -> com.lanlelio.S.ClientSettings.togglePinned(this.uuid),
                x -> x.get()
            ) {
                @Override 
                protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
                    // Alpha comes from field_22765 so the button background follows the widget's
                    // own alpha.
                    context.method_51422(1f, 1f, 1f, this.field_22765);
                    RenderSystem.enableBlend();
                    RenderSystem.enableDepthTest();
                    // Picks the widget sheet row at v = 46 + offset*20. Pinned gives 46, idle 66,
                    // hovered 86, and pinned wins over hover.
                    int textureOffset = 1;
                    
                    if (ReplayEntry.this.isPinned())
                        textureOffset = 0;
                    else if (this.method_25367())
                        textureOffset = 2;

                    context.method_49697(this.field_22757, this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364(), 20, 4, 200, 20, 0, 46 + textureOffset * 20);
                    // Alpha goes back to 1 before the icon, so the icon is drawn fully opaque
                    // whatever field_22765 holds.
                    context.method_51422(1f, 1f, 1f, 1f);
                    // A 16 px icon inset by 2 px on each side is centered in the 20x20 button.
                    this.method_48588(context, PINNED_ICON, this.method_46426() + 2, this.method_46427() + 2, 0, 0, 0, 16, 16, 16, 16);
                }
            };

            this.pinButton.method_25358(20);
        }

        @Override
        public void method_25343(class_332 context, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float tickDelta) 
        {
            // A fixed 100 px that sets the start of the gradient and the left divider. It does not
            // depend on the width / 4 used for the mode image.
            int IMAGEW = 100;
            // Hover only counts left of the replay button, so pointing at the buttons does not
            // restyle the row.
            boolean entryHovered = screen.replayListWidget.method_25405(mouseX, mouseY) && method_25405(mouseX, mouseY) && mouseX < replayButton.method_46426();
            // The shared client font, used to measure and draw every text line in the row.
            class_327 tr = class_310.method_1551().field_1772;
            int guiOffset = 66;

            // Selected or hovered rows use the next 20 px texture row, 86 instead of 66. && binds
            // tighter than ||.
            if (screen.replayListWidget != null && screen.replayListWidget.selectedEntry != null && screen.replayListWidget.selectedEntry.equals(this) || entryHovered)
                guiOffset += 20;
            
            // width - 59 stops the background at the 60 px button column. The black fill below
            // sits behind both buttons.
            context.method_49697(MatchHistoryScreen.NEON_DARKER_REPLAY_BUTTON_TEXTURE, left, top, width - 59, height, 20, 4, 200, 20, 0, guiOffset); 

            context.method_25294(left + width - 60, top, left + width, top + height, 0xFF000000);

            // The mode image fills the left quarter of the row, inset by 2 px.
            drawMatchBackground(context, left + 2, top + 2, width / 4 - 4, height - 4, this.matchMode);
            // The gradient runs from left + 52 to the image's right edge minus 2, fading from
            // transparent white to an opaque dark tint. For width 400 that is x 52 to 98.
            com.lanlelio.A.GradientFill.fillHorizontal(context, left + 2 + IMAGEW - 50, top + 2, left + 2 + width / 4 - 4, top + height - 2, MatchColors.TRANSPARENT_WHITE, class_5253.class_5254.method_27764(255, 13, 0, 26));

            // The left divider is left + 60 and feeds only the middlex average.
            int upperLeftDivider = (left + IMAGEW - 40);
            int upperRightDivider = (left + width - 61);
            int yCenter = top + height / 2;
            
            int hexSize = 70;
            int lineHeight = tr.field_2000 + 6;
            // Example: left=0, width=400 gives right divider 339, hexColumnX 269, middlex 164, and
            // the hex at x=285.
            int hexColumnX = upperRightDivider - hexSize;
            int middlex = (upperLeftDivider + hexColumnX) / 2;
            int hexPosX = hexColumnX + 16;
            // The hex, the result label and the score all sit on the row's vertical center.
            int hexPosY = yCenter;

            com.lanlelio.L.K.AfterMatchScreen.drawJustHex(context, hexPosX, hexPosY, hexSize, winLossState);

            // The label is drawn 3 px above the hex center, on the same row as the score.
            com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(context, tr, winLossState.label(), hexPosX, hexPosY - 3, -1, 1, true);

            // Your score, a dash and their score each get their own formatting and are joined into
            // one component.
            var scoreComponent = class_2561.method_30163(String.valueOf(yourScore)).method_27661().method_27692(class_124.field_1060)
                    .method_10852(class_2561.method_30163(" - ").method_27661().method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_30163(String.valueOf(theirScore)).method_27661().method_27692(class_124.field_1061));

            // The score is centered 18 px left of the right divider, between the hex and the
            // button column.
            com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(context, tr, scoreComponent, upperRightDivider - 18, hexPosY - 3, -1, 1, true);

            // lineOffset is each text line's offset from the center. Hover pulls the lines closer
            // and hides the divider.
            int lineOffset = 10;
            class_2561 topLine;
            class_2561 bottomLine;

            // Hover swaps the two names for the time since the match ended plus the duration, and
            // the full end date.
            if (entryHovered)
            {
                lineOffset = 8;
                topLine = class_2561.method_30163(timeAgo(endDate) + " - " + formattedDuration);
                bottomLine = class_2561.method_30163(endDateText);
            }
            else
            {
                // Trailing and leading spaces shift the centered names apart horizontally.
                String buffer = "  ";
                topLine = class_2561.method_30163(yourName + buffer).method_27661().method_27692(class_124.field_1056);
                bottomLine = class_2561.method_30163(buffer + theirName).method_27661().method_27692(class_124.field_1056);
            }

            // The divider is 80 px wide, centered on the text column.
            int dividerHalfWidth = 40;
            // The text stays centered at middlex unless the bottom line would reach past
            // hexColumnX. Then it shifts left to end 2 px short. 9 / 2 below is integer division,
            // giving 4.
            int lineX = Math.min(middlex, hexColumnX - tr.method_27525(bottomLine) / 2 - 2);

            // With lineOffset 10 the top line is drawn at hexPosY - 13 and the bottom line at
            // hexPosY + 7. Hover's 8 gives hexPosY - 11 and hexPosY + 5.
            context.method_27534(tr, topLine, lineX, hexPosY - lineOffset - 9 / 2 + 1, -1);
            // The divider sits 1 px below center, between the two name lines.
            if (!entryHovered) context.method_25292(lineX - dividerHalfWidth, lineX + dividerHalfWidth, hexPosY + 1, -1);
            context.method_27534(tr, bottomLine, lineX, hexPosY + lineOffset - 9 / 2 + 1, -1);

            // Positions come from this render call because rows scroll. Clicks only hit correctly
            // after a frame has drawn them.
            this.replayButton.method_46421(left + width - 60);
            // The replay button is aligned to the row's top and the stats button to its bottom, so
            // they fill a row 40 px high with no gap.
            this.replayButton.method_46419(top);
            this.replayButton.method_25394(context, mouseX, mouseY, tickDelta);

            this.statsButton.method_46421(left + width - 60);
            this.statsButton.method_46419(top + height - 20);
            this.statsButton.method_25394(context, mouseX, mouseY, tickDelta);

            // The pin button sits over the mode image's top-left corner, 2 px inside the row.
            this.pinButton.method_46421(left + 2);
            this.pinButton.method_46419(top + 2);
            this.pinButton.method_25394(context, mouseX, mouseY, tickDelta);
        }
        
        /**
         * Called on every hovered frame with the current time, so the text keeps advancing while
         * the row is hovered.
         */
        private String timeAgo(Date d) {
            // Elapsed milliseconds since the match ended.
            return com.lanlelio.A.A.ClientUtils.formatDuration(new Date().getTime() - d.getTime()).getString() + " ago";
        }

        // Scales the 2560x1440 mode image to cover the given area, centering the cropped overflow
        private static void drawMatchBackground(class_332 context, int x, int y, int width, int height, com.lanlelio.O.MatchMode matchMode)
        {
            double bgWidth;
            double bgHeight;
            double sourceWidth = 2560;
            double sourceHeight = 1440;
            double deltaX = 0;
            double deltaY = 0;
            // Same cover scaling as the loading screen. A 96x60 area gives scaleY=0.0417, an image
            // of 106.7x60, and deltaX=(106.7-96)/2≈5.
            double scaleX = width / sourceWidth;
            double scaleY = height / sourceHeight;

            if (scaleX > scaleY) {
                bgWidth = sourceWidth * scaleX;
                bgHeight = sourceHeight * scaleX;
                deltaY = 0.5 * height * (bgHeight / height - 1);
            } else {
                bgWidth = sourceWidth * scaleY;
                bgHeight = sourceHeight * scaleY;
                deltaX = 0.5 * width * (bgWidth / width - 1);
            }

            // Resets the shader color first so a tint left by an earlier draw does not color the
            // mode image.
            context.method_51422(1f, 1f, 1f, 1f);
            // deltaX or deltaY is the texture offset that crops half the overflow from each side.
            // The int casts drop fractions, so the crop can be off by under 1 px.
            context.method_25291(matchMode.getLoadingScreenTexture(), x, y, 0, (int)deltaX, (int)deltaY, width, height, (int)bgWidth, (int)bgHeight);
            context.method_51422(1f, 1f, 1f, 1f);
        }

        /**
         * The same three buttons are the row's children for both input and narration.
         */
        public List<? extends class_364> method_25396() 
        {
            // Order here sets the order of input dispatch.
            return ImmutableList.of(this.replayButton, this.statsButton, this.pinButton);
        }

        @Override
        public List<? extends class_6379> method_37025() 
        {
            return ImmutableList.of(this.replayButton, this.statsButton, this.pinButton);
        }

        /**
         * Looks up this row's uuid in the pinned set. Used both to filter initPinned and to pick
         * the pin button's texture row.
         */
        public boolean isPinned() {
            // Reads the config on every call, so pin state is always current.
            return LanleLio.CONFIG.pinnedReplays.contains(uuid);
        }
    }
}
