/*
 * Shows the statistics after a match: a darkened background, a hex that slides from the centre
 * into the left strip, a header with both names, the result hex and the heart rows, the score, the
 * mode name, a grid of stat entries and a column of round buttons. method_25426 starts the
 * animation clock once and builds the current view. showOverall and showRound clear every widget
 * and rebuild both lists and the Back and Continue buttons from the chosen stats map. Rendering
 * reads selectedRound to pick which result and health values the header shows. Scroll input goes
 * to the list under the cursor, and drags go to the focused element.
 */
package com.lanlelio.L.B;

import com.lanlelio.A.MatchColors;
import com.lanlelio.L.RankUpdateScreen;
import com.lanlelio.P.MatchStatistics;
import com.lanlelio.LanleLio;

import java.util.HashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_5253;

/**
 * Post-match screen. The left strip, leftBarrier wide, holds the round list and the rest holds the
 * stats grid. selectedRound 0 means the overall view, and n means round n, read from
 * matchStatistics.round(n - 1).
 */
@Environment(value = EnvType.CLIENT)
public class PostMatchStatisticsScreen extends class_437 {



    /**
     * This is the target of Back only. Closing and Continue open RankUpdateScreen instead.
     */
    private final class_437 parentScreen;
    private final class_2960 backgroundTexture;
    public final MatchStatistics matchStatistics;

    private int selectedRound = 0;

    /**
     * Both scores are drawn exactly as passed in and are not read from matchStatistics.
     */
    private final int leftScore;
    private final int rightScore;

    /**
     * Static and mutable, so a change moves the hex, score and both lists on every instance.
     */
    public static int leftBarrier = 151;

    /**
     * -1 means the intro animation has not started.
     */
    private long startTime = -1L;

    /**
     * Both lists are replaced on every rebuild. Render uses them directly, so method_25426 must
     * have run before the first frame.
     */
    private StatisticGrid statsList;
    private RoundList roundList;

    /**
     * This is only stored and returned here, so other classes can share the value through the
     * getter and the updater.
     */
    private double statScrollPercent = 0D;
    private boolean scrolling = false;

    private int scrollOffset;
    /**
     * buildLists sets this to the screen width minus leftBarrier.
     */
    private int listWidth;
    public double getStatScrollPercent() {
        return statScrollPercent;
    }
    public void updateStatScrollPercent(double percent) {
        statScrollPercent = percent;
    }


    public PostMatchStatisticsScreen(MatchStatistics matchStatistics, class_2960 backgroundTexture, class_437 parentScreen, int leftScore, int rightScore) {
        // The title is fixed text. Lists and buttons are built later, in method_25426.
        super(class_2561.method_30163("Post Match Statistics"));
        this.backgroundTexture = backgroundTexture;
        this.matchStatistics = matchStatistics;
        this.parentScreen = parentScreen;
        this.leftScore = leftScore;
        this.rightScore = rightScore;
    }

    @Override
    public void method_25426() {
        // Only the first call sets the start, so running this method again does not restart the
        // animation.
        if (this.startTime == -1L) {
            this.startTime = class_156.method_658();
        }

        // Rebuilds whichever view was selected, so a re-run keeps the chosen round.
        if (this.selectedRound == 0) {
            showOverall();
        } else {
            showRound(selectedRound);
        }
    }

    private void showOverall() {
        // selectedRound is set before building because buildLists reads it to disable the Overall
        // button.
        this.selectedRound = 0;
        // Clears the old widgets first, or the lists and buttons would pile up on each switch.
        method_37067();
        buildLists(matchStatistics.overall().stats);
        addButtons();
    }

    private void showRound(int i) {
        // This is set first for the same reason, so the matching round button comes out disabled.
        // i is 1-based, and round(i - 1) reads the zero-based entry.
        this.selectedRound = i;
        method_37067();
        buildLists(matchStatistics.round(i - 1).stats);
        addButtons();
    }

    private void addButtons() {
        // Both buttons are 100 px wide, sit 8 px above the bottom and are placed 5 px either side
        // of the centre. A width of 854 puts Back at x 322 and Continue at x 432.
        method_37063(new com.lanlelio.L.J.NeonButton(com.lanlelio.L.K.AfterMatchScreen.NEON_BUTTON_TEXTURE, this.field_22789 / 2 - 100 - 5, this.field_22790 - 20 - 8, 100, 20, class_2561.method_43470("Back"), b -> {
            // Back goes straight to parentScreen and skips the rank screen.
            this.field_22787.method_1507(this.parentScreen);
        }));
        method_37063(new com.lanlelio.L.J.NeonButton(com.lanlelio.L.K.AfterMatchScreen.NEON_BUTTON_TEXTURE, this.field_22789 / 2 + 5, this.field_22790 - 20 - 8, 100, 20, class_2561.method_43470("Continue"), b -> {
            // Continue takes the same path as closing the screen.
            method_25419();
        }));
    }

    @Override
    public void method_25419() {
        // Closing and Continue both open RankUpdateScreen. Only Back returns to parentScreen.
        // LanleLio.pvpMatch must be set by then.
        field_22787.method_1507(new RankUpdateScreen(this,matchStatistics.mode(),LanleLio.pvpMatch.srBeforeMatch, LanleLio.getSR(matchStatistics.mode())));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The background is drawn first so everything after it covers it.
        this.drawBackground(graphics);
        int animationDuration = 350;

        // Runs 0 to 1 over 350 ms, and revealProgress starts 100 ms later. At 275 ms animation is
        // about 0.79 and revealProgress is 0.5.
        double animation = class_3532.method_15350((double) (class_156.method_658() - this.startTime) / (double) animationDuration, 0.0D, 1.0D);
        double revealProgress = class_3532.method_15350(
                (double) (class_156.method_658() - this.startTime - 100) / (double) animationDuration, 0.0D, 1.0D);
        int targetX = this.field_22789 / 2;
        int targetY = this.field_22790 / 2 - 40;
        // The hex ends centred over the left strip, 75 px above mid-height.
        int targetXBeforeRest = leftBarrier / 2;
        int targetYBeforeRest = this.field_22790 / 2 - 75;

        // The hex moves from screen centre to the left strip and shrinks from 384 to 180.
        int x = (int) class_3532.method_16436(animation,targetX,targetXBeforeRest);
        int y = (int) class_3532.method_16436(animation, targetY, targetYBeforeRest);
        int hexSize = (int) class_3532.method_16436(animation, 384, 180);
        // The hex is drawn before the scissor is set, so it stays fully visible while the rest is
        // revealed.
        com.lanlelio.L.K.AfterMatchScreen.drawHex(graphics, x, y, hexSize,false,matchStatistics.overall().result,field_22793);

        if (revealProgress != 1.0D) {
            // The scissor reveals everything drawn below it from the top down. It is enabled and
            // disabled under the same revealProgress test, which is computed once, so the pair always matches.
            graphics.method_44379(0, 0, this.field_22789, (int) (revealProgress * this.field_22790));
        }
        // Superclass rendering runs first, then the two lists, then the header, so each draws over
        // the one before.
        super.method_25394(graphics, mouseX, mouseY, delta);
        this.statsList.method_25394(graphics, mouseX, mouseY, delta);
        this.roundList.method_25394(graphics, mouseX, mouseY, delta);
        this.drawHeader(graphics);
        // The mode name is white at alpha 160 out of 255.
        int modeNameColor = class_5253.class_5254.method_27764(160, 255, 255, 255);


        float modeNameScale = 2.5f;
        class_5250 modeName = class_2561.method_30163(this.matchStatistics.mode().getDisplayName().toUpperCase()).method_27661().method_27692(class_124.field_1056);
        // Mode name at scale 2.5, placed from its scaled width so it sits near the bottom-right
        // corner.
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, modeName, ((int) (this.field_22789 - modeNameScale*field_22793.method_27525(modeName)))-10, this.field_22790 - 27, modeNameColor, modeNameScale, true);


        int scoreY = this.field_22790 / 2 - 25;
        // The score sits centred in the left strip, 25 px above mid-height, just under the hex's
        // resting place.
        int scoreCenterX = (leftBarrier /2);
        float scoreScale = 1.4f;
        // Left score, dash and right score, 15 px apart around the centre of the left strip.
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, class_2561.method_30163(String.valueOf(leftScore)), scoreCenterX-15, scoreY, MatchColors.YOUR_COLOR, scoreScale,false);
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, class_2561.method_30163("-"), scoreCenterX, scoreY, -1, scoreScale,false);
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, class_2561.method_30163(String.valueOf(rightScore)), scoreCenterX+15, scoreY, MatchColors.THEIR_COLOR,scoreScale,false);

        if (revealProgress != 1.0D) {
            graphics.method_44380();
        }
    }
    private void drawHeader(class_332 graphics) {

        int centerX = this.field_22789 / 2;
        int nameOffsetX = 40;
        int heartsOffsetX = 39;
        int headerY = 15;
        int heartsY = 35;

        // VS is centred at the top, and the result hex is drawn just below it.
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, class_2561.method_30163("VS"), centerX, headerY + 4, -1,1f, true);

        if (selectedRound == 0) {
            // The header hex follows the current view: the overall result when selectedRound is 0,
            // otherwise round selectedRound - 1.
            com.lanlelio.L.K.AfterMatchScreen.drawJustHex(graphics, centerX, headerY + 7,70,matchStatistics.overall().result);
        } else {
            com.lanlelio.L.K.AfterMatchScreen.drawJustHex(graphics, centerX, headerY + 7,70,matchStatistics.round(selectedRound - 1).result);
        }
        // Offset by minus its own width so the left name ends 40 px left of centre. The right name
        // starts 40 px right of it.
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCustomAlignment(graphics, field_22793, class_2561.method_30163(this.matchStatistics.leftName()), centerX - nameOffsetX, headerY , -1, 1.5F, true, -field_22793.method_1727(this.matchStatistics.leftName()), 0);
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCustomAlignment(graphics, field_22793, class_2561.method_30163(this.matchStatistics.rightName()), centerX + nameOffsetX, headerY , -1, 1.5F, true, 0, 0);

        float leftHealth;
        float rightHealth;
        if (selectedRound == 0) {
            // Health is rounded up to whole half-heart units before drawing, so 6.2 becomes 7,
            // which shows three full icons and one half.
            leftHealth = class_3532.method_15386(this.matchStatistics.overall().leftHealth);
            rightHealth = class_3532.method_15386(this.matchStatistics.overall().rightHealth);
        } else {
            leftHealth = class_3532.method_15386(this.matchStatistics.round(selectedRound - 1).leftHealth);
            rightHealth = class_3532.method_15386(this.matchStatistics.round(selectedRound - 1).rightHealth);
        }



        int maxHealth = 20;
        // With maxHealth = 20 this is max(10 - (1 - 2), 3) = 11 px between icon rows.
        int heartRowSpacing = Math.max(10 - (class_3532.method_15386((float)maxHealth / 2.0F / 10.0F) - 2), 3);
        // Health 20 gives 10 icons of 8 px. The left group starts 120 px left of centre, ending
        // near centre - 40, which mirrors the right group at centre + 39.
        drawHearts(graphics,false, centerX - heartsOffsetX - 81, heartsY, heartRowSpacing, -1, maxHealth, (int) leftHealth, (int) leftHealth, 0, false);
        // The same value goes in as both health and lastHealth, with no absorption, no blinking
        // and no lifted icon.
        drawHearts(graphics,false, centerX + heartsOffsetX, heartsY, heartRowSpacing, -1, maxHealth, (int) rightHealth, (int) rightHealth, 0, false);



    }
    /**
     * Draws maxHealth/2 containers rounded up, plus absorption/2 extra, 10 per row, with rows rising
     * by yIncrement. Fill counts half units, so health = 7 gives three full icons and one half. Drawing
     * from the last icon back leaves earlier icons on top.
     */
    private void drawHearts(class_332 guiGraphics, boolean blinking,int pOffsetX, int pOffsetY, int yIncrement, int liftedHeartIndex,float maxHealth, int health, int lastHealth, int absorption, boolean hardcore) {
        class_329 gui = class_310.method_1551().field_1705;
        class_329.class_6411 type = class_329.class_6411.field_33945;
        // This picks a texture row offset. Both callers here pass hardcore false, so it is 0.
        int heartV = 9 * (hardcore ? 5 : 0);
        // Container count rounds up, so a maxHealth of 19 or 20 both give 10 icons.
        int heartCount = class_3532.method_15384(maxHealth / 2.0D);
        int absorptionHeartCount = class_3532.method_15384((double)absorption / 2.0D);
        int maxHealthHalves = heartCount * 2;

        for(int heartIndex = heartCount + absorptionHeartCount - 1; heartIndex >= 0; --heartIndex) {
            int row = heartIndex / 10;
            // Icons go ten to a row, 8 px apart. For example, index 13 lands in row 1 at an x
            // offset of 24.
            int heartX = pOffsetX + heartIndex % 10 * 8;
            // Each later row moves up by yIncrement, which is 11 px from drawHeader.
            int heartY = pOffsetY - row * yIncrement;
            if (heartIndex < heartCount) {
                // The icon at liftedHeartIndex is lifted 2 px. -1 never matches.
                int lift = heartIndex == liftedHeartIndex ? 1 : 0;
                heartY += lift * -2;
            }

            // The empty container is drawn first, then the overlays in order: absorption, blink,
            // then fill.
            gui.method_37299(guiGraphics, class_329.class_6411.field_33944, heartX, heartY, heartV, blinking, false);
            int halfIndex = heartIndex * 2;
            boolean absorptionHeart = heartIndex >= heartCount;
            if (absorptionHeart) {
                // Absorption half-units count from the end of the normal hearts. With 10
                // containers, index 11 gives 22 - 20 = 2.
                int absorptionHalfIndex = halfIndex - maxHealthHalves;
                if (absorptionHalfIndex < absorption) {
                    boolean halfAbsorption = absorptionHalfIndex + 1 == absorption;
                    gui.method_37299(guiGraphics, type == class_329.class_6411.field_33947 ? type : class_329.class_6411.field_33948, heartX, heartY, heartV, false, halfAbsorption);
                }
            }

            if (blinking && halfIndex < lastHealth) {
                boolean halfBlinking = halfIndex + 1 == lastHealth;
                gui.method_37299(guiGraphics, type, heartX, heartY, heartV, true, halfBlinking);
            }

            // A fill is drawn while halfIndex is below health, and it is a half icon when health
            // ends on this icon. With health 7, index 3 gives halfIndex 6, and 6 + 1 == 7, so it
            // is drawn as a half.
            if (halfIndex < health) {
                boolean halfHeart = halfIndex + 1 == health;
                gui.method_37299(guiGraphics, type, heartX, heartY, heartV, false, halfHeart);
            }
        }

    }
    private void drawBackground(class_332 graphics) {

        // Cover scaling: the larger ratio fills the screen and the overflow is cropped evenly. For
        // 1000x500 the width ratio wins, height becomes 562.5 and 31 px is cut top and bottom.
        double imageWidth = 2560; // Set the width of the image here
        double imageHeight = 1440; // Set the height of the image here

        double scaleWidth = (double) this.field_22789 / imageWidth;
        double scaleHeight = (double) this.field_22790 / imageHeight;

        double x = 0;
        double y = 0;

        double newWidth;
        double newHeight;

        if (scaleWidth > scaleHeight) {
            newWidth = imageWidth * scaleWidth;
            newHeight = imageHeight * scaleWidth;
            y = 0.5 * this.field_22790 * ((newHeight / this.field_22790) - 1);
        } else {
            newWidth = imageWidth * scaleHeight;
            newHeight = imageHeight * scaleHeight;
            // A screen taller than 16:9 takes this branch. For example, 500x500 gives a scale near
            // 0.347, a width near 888.9 and about 194 px cropped on each side.
            x = 0.5 * this.field_22789 * ((newWidth / this.field_22789) - 1);
        }
        float brightness = 0.15f;
        // Darkens the texture to 15%. The tint must be reset afterwards or later draws inherit it.
        graphics.method_51422(brightness, brightness, brightness, 1.0F);
        // x and y go in as the texture offset and newWidth and newHeight as the texture size, so
        // the screen-sized region taken is the centred crop.
        graphics.method_25291(this.backgroundTexture, 0, 0, 0, (int) x, (int) y, this.field_22789, this.field_22790, (int) newWidth, (int) newHeight);
        graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
    }
    private void buildLists(HashMap<com.lanlelio.P.C.StatisticType, com.lanlelio.P.C.StatisticValue> stats) {
        int availableWidth = this.field_22789 - leftBarrier;
        // At least one column, about 136 px each. Width 854 leaves 703 px, giving 5 columns of
        // 140.
        int columns = Math.max(availableWidth / 136, 1);

        this.listWidth = availableWidth;
        // Integer division leaves any remainder unused. For example, 703 / 5 = 140 leaves 3 px.
        int columnWidth = this.listWidth / columns;

        // The grid runs from y 48 down to 36 px above the bottom, with rows 36 px high, and this
        // screen is passed in as its owner.
        this.statsList = new StatisticGrid(this.field_22787, this.listWidth, this.field_22790, 48, this.field_22790 - 36, 36, this, columns, columnWidth);

        // Follows the mode's stat order. Missing keys are logged and skipped, not thrown.
        matchStatistics.mode().statistics.forEach(displayStat -> {
            if(stats.containsKey(displayStat)) {
                // Entries come out in the mode's order and not the map's, since HashMap iteration
                // order is unspecified.
                statsList.method_25321(new StatisticEntry(stats.get(displayStat),statsList));
            } else {
                LanleLio.LOGGER.error("Statistics did not contain key for stat {} which is associated with mode {}",displayStat,matchStatistics.mode());
            }
        });

        for (com.lanlelio.P.C.DerivedStatisticType displayStatType : matchStatistics.mode().derivedStatistics) {
            // Derived stats. A null result is logged and the stat is left out.
            var displayStat = displayStatType.compute(stats, matchStatistics.mode());
            if(displayStat != null) {
                statsList.method_25321(new StatisticEntry(displayStat,statsList));
            } else {
                LanleLio.LOGGER.error("Failed to create display-only-stat for mode {}, displaystattype {}",matchStatistics.mode(),displayStatType);
            }
        }



        statsList.method_31322(false);
        statsList.method_31323(false);
        statsList.method_29344(false);

        // Works out to leftBarrier - 10.
        statsList.method_25333(this.field_22789 - this.listWidth - 10);

        // The list is registered as a child so it receives input. Each rebuild registers it again
        // after method_37067 has cleared the previous one.
        this.method_25429(statsList);

        // The round list fills the left strip from mid-height down to 36 px above the bottom.
        int roundListTop = this.field_22790 / 2;

        int roundRowHeight = 25;

        int roundButtonX = 20;
        // Buttons keep a 20 px margin on each side of the strip, so a leftBarrier of 151 gives a
        // width of 111.
        int roundButtonWidth = leftBarrier - 40;
        int roundButtonHeight = 20;
        roundList = new RoundList(field_22787, leftBarrier, field_22790, roundListTop, field_22790 - 36, roundRowHeight, roundButtonWidth);

        // Overall is always the first row, and the rounds follow in index order.
        var button = new RoundList.RoundButton(roundButtonX, roundListTop, roundButtonWidth, roundButtonHeight, class_2561.method_30163("Overall (AVG)"), b -> {
            showOverall();
        }, roundList);
        // The button for the view now shown is made inactive.
        if (selectedRound == 0) button.field_22763 = false;
        roundList.method_25321(new RoundList.RoundRow(button));

        // A roundCount of zero leaves only the Overall row.
        for (int i = 0; i < matchStatistics.roundCount(); i++) {
            int round = i + 1;
            var roundResult = matchStatistics.round(i).result.label();
            // Round labels are 1-based. The lambda captures round because i keeps changing.
            var roundButton = new RoundList.RoundButton(roundButtonX, 0, roundButtonWidth, roundButtonHeight, class_2561.method_30163("Round " + round + " ").method_27661().method_10852(roundResult), b -> {
                showRound(round);
            }, roundList);
            if (selectedRound == round) roundButton.field_22763 = false;
            roundList.method_25321(new RoundList.RoundRow(roundButton));
        }

        roundList.method_31322(false);
        roundList.method_31323(false);
        roundList.method_29344(false);

        // The list's left edge sits 20 px in, lined up with roundButtonX.
        roundList.method_25333(roundButtonX);

        this.method_25429(roundList);
    }
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Scroll goes only to the list under the cursor, and the round list wins if both match.
        if(roundList.method_25405(mouseX,mouseY)) {
            return roundList.method_25401(mouseX,mouseY,amount);
        } else if (statsList.method_25405(mouseX,mouseY)) {
            return statsList.method_25401(mouseX,mouseY,amount);
        }
        // When the cursor is over neither list, the result is false and the scroll is not
        // consumed.
        return false;
    }
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // A drag reaches the focused element only while dragging with the left button.
        if (this.method_25399() != null && this.method_25397() && button == 0) {
            return this.method_25399().method_25403(mouseX, mouseY, button, deltaX, deltaY);
        } else {
            return false;
        }
    }


}
