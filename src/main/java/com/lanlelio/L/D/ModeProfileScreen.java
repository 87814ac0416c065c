/*
 * A profile screen for one match mode, opened from ProfileOverviewScreen, that reuses that
 * screen's grid helpers. init builds the mode boxes, the stats list and the back button. render
 * places the back button each frame, draws the dividers, labels, rank icons and pulsing blobs by
 * hand, then calls supeRender so the child buttons land on top. Two clocks drive it: this screen's
 * initTime runs the section fade-in, while parentScreen.initTime runs the blob pulse, the
 * middle-mode box and the back button, so those carry on without restarting.
 */
package com.lanlelio.L.D;

import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_5253;

/**
 * Three screens are involved: the parent of parentScreen, which this screen passes up as its own
 * parent; parentScreen, which close and back return to; and this screen.
 */
@Environment(EnvType.CLIENT)
public class ModeProfileScreen extends ProfileOverviewScreen {
    /**
     * Screen that closing, the back button and every box return to; it is not the inherited
     * parent, which is one screen further up.
     */
    private final ProfileOverviewScreen parentScreen;
    /**
     * Selects which rank icons and SR values render draws.
     */
    final com.lanlelio.O.MatchMode matchMode;
    /**
     * Built anew on every init, with bounds taken from the grid at that moment.
     */
    private StatsList contentList;

    public ModeProfileScreen(ProfileOverviewScreen parentScreen, com.lanlelio.O.MatchMode mode) {
        super(parentScreen.parent);
        this.matchMode = mode;
        this.parentScreen = parentScreen;
    }

    /**
     * Draw order matters: the two divider lines and the stats go first, then supeRender, then the
     * content list, and the rank icons last so they sit on top of everything.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);

        // The back button is created at 0,0 with 80x24 in init, and only this code gives it its
        // real bounds. For a squareSize of 20 that is 65 px wide and 24 tall, placed 2 px up and
        // left of the grid box.
        final float backButtonTop = this.gridYToMCY(-4.0f) + this.squareSize / 2.f + 1;
        final float backButtonLeft = this.gridXToMCX(1 - boxesRightOfCenter()) - this.squareSize / 2.f;
        int backButton_height = ((int)this.squareSize) + 4;
        this.backButton.method_46421((int)(backButtonLeft - 2));
        this.backButton.method_46419((int)backButtonTop-2);
        this.backButton.method_25358((int)(this.squareSize*3.f+5));
        this.backButton.setHeight(backButton_height);

        // The same pair of grey dividers ProfileOverviewScreen draws, framing the row of mode
        // boxes.
        context.method_25292(this.edgeMargin + 2, this.field_22789 - this.edgeMargin - 2, this.barHeight + this.sideBlockHeight - 3, com.lanlelio.A.ScreenHelpers.dividerGrey(0.3f));
        context.method_25292(this.edgeMargin + 2, this.field_22789 - this.edgeMargin - 2, this.barHeight + 2, com.lanlelio.A.ScreenHelpers.dividerGrey(0.3f));

        // The two stat labels are drawn at contentSplitAt and at width minus contentSplitAt, so
        // they mirror each other around the centre.
        final int contentSplitAt = ((int)this.gridXToMCX(3.5f) + 1 + (int)this.gridXToMCX(boxesRightOfCenter() - 1)) / 2;
        // This uses this screen's own initTime, so the stats and badges fade in and slide up 10 px
        // over 300 ms after this screen opens.
        final float sectionInAlpha = com.lanlelio.A.ScreenHelpers.timeProgress(initTime, 0, 300);
        final int top_fade_col = class_5253.class_5254.method_48780(sectionInAlpha, 0, 0xffa0a0a0);
        com.lanlelio.L.A.GuiDrawHelper.drawTextAt(
            context, this.field_22793,
            class_2561.method_30163("Playtime: 18 hours").method_27661().method_27692(class_124.field_1056),
            this.field_22789 - contentSplitAt, this.barHeight + this.sideBlockHeight/2 - this.field_22793.field_2000/2 + (1.0f-sectionInAlpha)*10,
            top_fade_col
        );
        com.lanlelio.L.A.GuiDrawHelper.drawTextAt(
            context, this.field_22793,
            class_2561.method_30163("195 Games Played").method_27661().method_27692(class_124.field_1056),
            contentSplitAt, this.barHeight + this.sideBlockHeight/2 - this.field_22793.field_2000/2 + (1.0f-sectionInAlpha)*10,
            top_fade_col
        );

        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCustomAlignment(context, this.field_22793,
            class_2561.method_30163(this.field_22787.method_1548().method_1676()).method_27661().method_27692(class_124.field_1056), 45, this.gridYToMCY(2.9f), 0xffffffff, 2.0f, true, 0, -this.field_22793.field_2000/2.0f);

        final int boxesRightOfCenter = this.boxesRightOfCenter();
        // The peak icons sit 3.5 squares right of the main icon.
        final float mainIconX = this.gridXToMCX(-boxesRightOfCenter + 0+2);
        final float peakIconX = this.gridXToMCX(-boxesRightOfCenter + 3+2.5f);
        // The main icon is centred half a square below the middle of the screen. The 30 Day Peak
        // icon is 1.75 squares above it and the All Time Peak icon 2.25 squares below it.
        final float mainIconY = this.field_22790/2.f + this.squareSize * 0.5f;
        final float thirtyDayPeakY = mainIconY - this.squareSize * 1.75f;
        final float allTimePeakY = mainIconY + this.squareSize * 2.25f;

        // Time is counted from parentScreen.initTime, so the blob pulse carries on where the
        // parent screen left off. The big blob's radius swings 110 ± 20 and the small ones 55 ±
        // 10, with one shared phase and a period of about 5.2 s (2π / 1.2).
        long elapsed = class_156.method_658() - parentScreen.initTime;
        drawBlob(context, 0.4f, (int)(110.f + 20.0*Math.sin((elapsed*1.2+300)/1000.0)), mainIconX, mainIconY);
        // The icon opacity follows sectionInAlpha and the icon starts 10 px low, rising into
        // place. The main icon is 4 squares across and the peak icons 2.
        com.lanlelio.L.A.GuiDrawHelper.drawIcon(com.lanlelio.F.RankTiers.iconForMode(this.matchMode),context, mainIconX, mainIconY + (1.0f-sectionInAlpha)*10, this.squareSize * 4, sectionInAlpha);
        drawNumber(context, this.field_22793, LanleLio.playerProfile.getSR(matchMode), 1.0f, mainIconX, mainIconY + this.squareSize * 2.f + 1, 1.25f);

        drawBlob(context, 0.4f, (int)(55.f + 10.0*Math.sin((elapsed*1.2+300)/1000.0)), peakIconX, thirtyDayPeakY);
        com.lanlelio.L.A.GuiDrawHelper.drawIcon(com.lanlelio.F.RankTiers.iconForMode(this.matchMode),context, peakIconX, thirtyDayPeakY + (1.0f-sectionInAlpha)*10, this.squareSize * 2, sectionInAlpha);
        drawNumber(context, this.field_22793, LanleLio.playerProfile.getSR(matchMode), 1.0f, peakIconX, thirtyDayPeakY + this.squareSize * 1.3f + 1, 1.0f);
        context.method_27534(this.field_22793,
            class_2561.method_30163("30 Day Peak").method_27661().method_27692(class_124.field_1056),
            (int)peakIconX, (int)(thirtyDayPeakY + this.squareSize * 1.8f + 1), com.lanlelio.A.ScreenHelpers.white(0.7f));

        drawBlob(context, 0.4f, (int)(55.f + 10.0*Math.sin((elapsed*1.2+300)/1000.0)), peakIconX, allTimePeakY);
        com.lanlelio.L.A.GuiDrawHelper.drawIcon(com.lanlelio.F.RankTiers.iconForMode(this.matchMode),context, peakIconX, allTimePeakY + (1.0f-sectionInAlpha)*10, this.squareSize * 2, sectionInAlpha);
        drawNumber(context, this.field_22793, LanleLio.playerProfile.getSR(matchMode), 1.0f, peakIconX, allTimePeakY + this.squareSize * 1.3f + 1, 1.0f);
        context.method_27534(this.field_22793,
            class_2561.method_30163("All Time Peak").method_27661().method_27692(class_124.field_1056),
            (int)peakIconX, (int)(allTimePeakY + this.squareSize * 1.8f + 1), com.lanlelio.A.ScreenHelpers.white(0.7f));

        // supeRender draws the children added in init, which are the boxes and the back button,
        // over the content drawn above.
        this.supeRender(context, mouseX, mouseY, delta);
        // The list is only added as a selectable child in init, not a drawable one, so it has to
        // be drawn here by hand.
        this.contentList.method_25394(context, mouseX, mouseY, delta);

        this.drawRankIconsOntop(context);

    }

    protected void method_25426() {
        // Returning early means nothing else in init runs.
        if (LanleLio.playerProfile == null) {
            com.lanlelio.LanleLioClient.popup("Player Profile not loaded yet");
            this.method_25419();
            return;
        }
        // initTime is set only once, so re-running init on a resize does not restart the fade-in.
        if (initTime == -1) initTime = net.minecraft.class_156.method_658();
        // Must run before anything below, because box positions, list bounds and the grid
        // conversions all read spacing and squareSize.
        this.refreshSpacings();
        final com.lanlelio.O.MatchMode[] modes = com.lanlelio.O.MatchMode.values();
        // With 5 values this picks index 2.
        final com.lanlelio.O.MatchMode middleMode = modes[modes.length/2];
        int currentModeIndex = com.lanlelio.O.MatchMode.indexOf(this.matchMode);
        if (currentModeIndex == -1) currentModeIndex = 1;

        // The middle mode gets a single box that reuses the parent's initTime, so it continues the
        // parent's fade instead of starting again.
        if (middleMode == this.matchMode) {
            this.method_37063(new ProfileButton(this.parentScreen.initTime, this, BOX_TEXTURE, (int)((this.field_22789 - this.sideBlockWidth) / 2.0f), this.barHeight,
                (int)this.sideBlockWidth, this.sideBlockHeight, 0, this.matchMode, (button) -> {
                // Pressing the middle box goes back to parentScreen instead of opening another
                // mode screen.
                this.field_22787.method_1507(this.parentScreen);
            }));
        } else {
            // For any other mode the new box fades in at the centre, rising from 10 px below,
            // while the old box fades out in its previous slot. That slot is (currentModeIndex - 3)
            // box steps from centre: index 3 gives no shift, and index 1 gives two steps to the
            // left.
            var newSectionsButton = this.method_37063(new ProfileButton(this.initTime, this, BOX_TEXTURE, (int)((this.field_22789 - this.sideBlockWidth) / 2.0f), this.barHeight,
                (int)this.sideBlockWidth, this.sideBlockHeight, 0, this.matchMode, (button) -> {
                this.field_22787.method_1507(this.parentScreen);
            }));
            newSectionsButton.beforeVerticalOffset = 10;
            var oldSectionButton = this.method_37063(new ProfileButton(this.initTime, this, BOX_TEXTURE,
                (int)((this.field_22789 - this.sideBlockWidth) / 2.0f + (this.sideBlockWidth + this.spacing) * (currentModeIndex-3)), this.barHeight,
                (int)this.sideBlockWidth, this.sideBlockHeight, 0, this.matchMode));
            oldSectionButton.beforeVerticalOffset = 10;
            // With fadeOut set, opacity falls from 1 to 0 and verticalOffset grows toward 10, so
            // the old box sinks as it vanishes.
            oldSectionButton.fadeOut = true;
            // Not clickable, so the box that is fading out can't be hit and never takes the hover
            // dimming.
            oldSectionButton.clickable = false;
        }

        final int boxesRightOfCenter = boxesRightOfCenter();
        // List bounds in grid units: from row 2.5 down to row -5.5, and from 7.5 squares right of
        // the left edge column to one column short of the right edge column.
        final int begin_y = (int)this.gridYToMCY(2.5f);
        final int begin_x = (int)this.gridXToMCX(-boxesRightOfCenter + 6.5f + 1);
        final int end_y = (int)this.gridYToMCY(-5.5f);
        final int end_x = (int)this.gridXToMCX(boxesRightOfCenter-1);
        // Item height is squareSize rounded, so each list row is one grid square tall.
        this.contentList = new StatsList(this, this.field_22787, end_x - begin_x, end_y - begin_y, begin_y, end_y, Math.round(this.squareSize));
        // The left edge is set after construction, since the constructor takes only sizes and
        // vertical bounds.
        this.contentList.method_25333(begin_x);
        this.method_25429(this.contentList);

        // Because it uses the parent's initTime, the back button is already faded in when this
        // screen opens. render resizes it every frame.
        this.backButton = this.method_37063(new FadingProfileButton(this.parentScreen.initTime, this, BOX_TEXTURE, 0, 0, 80, 24,0, class_2561.method_43471("gui.back"), null, (button) -> {
            this.field_22787.method_1507(this.parentScreen);
        }));
    }

    /**
     * Scrolling is passed to the list only while the cursor is over it. Otherwise false is
     * returned and the event is not consumed.
     */
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        if(this.contentList.method_25405(mouseX, mouseY)) return this.contentList.method_25401(mouseX, mouseY, amount);
        return false;
    }

    public void method_25419() {
        // Closing goes to parentScreen rather than the inherited parent, overriding the base
        // screen's close.
        this.field_22787.method_1507(this.parentScreen);
    }
}
