package com.lanlelio.L.B;

import com.lanlelio.A.MatchColors;
import com.lanlelio.L.J_2;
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
 * matchStatistics.ā(n - 1).
 */
@Environment(value = EnvType.CLIENT)
public class E extends class_437 {



    private final class_437 parentScreen;
    private final class_2960 backgroundTexture;
    public final MatchStatistics matchStatistics;

    private int selectedRound = 0;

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

    private G statsList;
    private F roundList;

    private double statScrollPercent = 0D;
    private boolean scrolling = false;

    private int scrollOffset;
    private int listWidth;
    public double getStatScrollPercent() {
        return statScrollPercent;
    }
    public void updateStatScrollPercent(double percent) {
        statScrollPercent = percent;
    }


    public E(MatchStatistics matchStatistics, class_2960 backgroundTexture, class_437 parentScreen, int leftScore, int rightScore) {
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
        this.selectedRound = 0;
        // Clears the old widgets first, or the lists and buttons would pile up on each switch.
        method_37067();
        buildLists(matchStatistics.overall().stats);
        addButtons();
    }

    private void showRound(int i) {
        this.selectedRound = i;
        method_37067();
        buildLists(matchStatistics.round(i - 1).stats);
        addButtons();
    }

    private void addButtons() {
        method_37063(new com.lanlelio.L.J.NeonButton(com.lanlelio.L.K.B.NEON_BUTTON_TEXTURE, this.field_22789 / 2 - 100 - 5, this.field_22790 - 20 - 8, 100, 20, class_2561.method_43470("Back"), b -> {
            this.field_22787.method_1507(this.parentScreen);
        }));
        method_37063(new com.lanlelio.L.J.NeonButton(com.lanlelio.L.K.B.NEON_BUTTON_TEXTURE, this.field_22789 / 2 + 5, this.field_22790 - 20 - 8, 100, 20, class_2561.method_43470("Continue"), b -> {
            method_25419();
        }));
    }

    @Override
    public void method_25419() {
        // Closing and Continue both open J_2. Only Back returns to parentScreen.
        // LanleLio.pvpMatch must be set by then.
        field_22787.method_1507(new J_2(this,matchStatistics.mode(),LanleLio.pvpMatch.srBeforeMatch, LanleLio.getSR(matchStatistics.mode())));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        this.drawBackground(graphics);
        int animationDuration = 350;

        // Runs 0 to 1 over 350 ms, and d2 starts 100 ms later. At 275 ms animation is about 0.79
        // and d2 is 0.5.
        double animation = class_3532.method_15350((double) (class_156.method_658() - this.startTime) / (double) animationDuration, 0.0D, 1.0D);
        double d2 = class_3532.method_15350(
                (double) (class_156.method_658() - this.startTime - 100) / (double) animationDuration, 0.0D, 1.0D);
        int targetX = this.field_22789 / 2;
        int targetY = this.field_22790 / 2 - 40;
        int targetXBeforeRest = leftBarrier / 2;
        int targetYBeforeRest = this.field_22790 / 2 - 75;

        // The hex moves from screen centre to the left strip and shrinks from 384 to 180.
        int x = (int) class_3532.method_16436(animation,targetX,targetXBeforeRest);
        int y = (int) class_3532.method_16436(animation, targetY, targetYBeforeRest);
        int hexSize = (int) class_3532.method_16436(animation, 384, 180);
        com.lanlelio.L.K.B.drawHex(graphics, x, y, hexSize,false,matchStatistics.overall().result,field_22793);

        if (d2 != 1.0D) {
            // The scissor reveals everything drawn below it from the top down. It is enabled and
            // disabled under the same d2 test, which is computed once, so the pair always matches.
            graphics.method_44379(0, 0, this.field_22789, (int) (d2 * (double) this.field_22790));
        }
        super.method_25394(graphics, mouseX, mouseY, delta);
        this.statsList.method_25394(graphics, mouseX, mouseY, delta);
        this.roundList.method_25394(graphics, mouseX, mouseY, delta);
        this.drawHeader(graphics);
        int bruh2 = class_5253.class_5254.method_27764(160, 255, 255, 255);


        float bruh123212323 = 2.5f;
        class_5250 mutableComponent99 = class_2561.method_30163(this.matchStatistics.mode().getDisplayName().toUpperCase()).method_27661().method_27692(class_124.field_1056);
        // Mode name at scale 2.5, placed from its scaled width so it sits near the bottom-right
        // corner.
        com.lanlelio.L.J.B.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, mutableComponent99, ((int) (this.field_22789 - bruh123212323*field_22793.method_27525(mutableComponent99)))-10, this.field_22790 - 27, bruh2, bruh123212323, true);


        int bruh123451323 = this.field_22790 / 2 - 25;
        int bruh1234534523 = (leftBarrier /2);
        float lol = 1.4f;
        // Left score, dash and right score, 15 px apart around the centre of the left strip.
        com.lanlelio.L.J.B.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, class_2561.method_30163(String.valueOf(leftScore)), bruh1234534523-15, bruh123451323, MatchColors.YOUR_COLOR, lol,false);
        com.lanlelio.L.J.B.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, class_2561.method_30163("-"), bruh1234534523, bruh123451323, -1, lol,false);
        com.lanlelio.L.J.B.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, class_2561.method_30163(String.valueOf(rightScore)), bruh1234534523+15, bruh123451323, MatchColors.THEIR_COLOR,lol,false);

        if (d2 != 1.0D) {
            graphics.method_44380();
        }
    }
    private void drawHeader(class_332 graphics) {

        int centerX = this.field_22789 / 2;
        int bruhYThingy = 40;
        int i6 = 39;
        int k6 = 15;
        int offset1 = 35;

        com.lanlelio.L.J.B.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, class_2561.method_30163("VS"), centerX, k6 + 4, -1,1f, true);

        if (selectedRound == 0) {
            com.lanlelio.L.K.B.drawJustHex(graphics, centerX, k6 + 7,70,matchStatistics.overall().result);
        } else {
            com.lanlelio.L.K.B.drawJustHex(graphics, centerX, k6 + 7,70,matchStatistics.round(selectedRound - 1).result);
        }
        // Offset by minus its own width so the left name ends 40 px left of centre. The right name
        // starts 40 px right of it.
        com.lanlelio.L.J.B.drawCustomSizeTextNoAdjustmentsCustomAlignment(graphics, field_22793, class_2561.method_30163(this.matchStatistics.leftName()), centerX - bruhYThingy, k6 , -1, 1.5F, true, -field_22793.method_1727(this.matchStatistics.leftName()), 0);
        com.lanlelio.L.J.B.drawCustomSizeTextNoAdjustmentsCustomAlignment(graphics, field_22793, class_2561.method_30163(this.matchStatistics.rightName()), centerX + bruhYThingy, k6 , -1, 1.5F, true, 0, 0);

        float redAbsorb2;
        float blueAbsorb2;
        if (selectedRound == 0) {
            redAbsorb2 = class_3532.method_15386(this.matchStatistics.overall().leftHealth);
            blueAbsorb2 = class_3532.method_15386(this.matchStatistics.overall().rightHealth);
        } else {
            redAbsorb2 = class_3532.method_15386(this.matchStatistics.round(selectedRound - 1).leftHealth);
            blueAbsorb2 = class_3532.method_15386(this.matchStatistics.round(selectedRound - 1).rightHealth);
        }



        int i912 = 20;
        // With i912 = 20 this is max(10 - (1 - 2), 3) = 11 px between icon rows.
        int z2 = Math.max(10 - (class_3532.method_15386((float)i912 / 2.0F / 10.0F) - 2), 3);
        // Health 20 gives 10 icons of 8 px. The left group starts 120 px left of centre, ending
        // near centre - 40, which mirrors the right group at centre + 39.
        drawScore(graphics,false, centerX - i6 - 81, offset1, z2, -1, i912, (int) redAbsorb2, (int) redAbsorb2, 0, false);
        drawScore(graphics,false, centerX + i6, offset1, z2, -1, i912, (int) blueAbsorb2, (int) blueAbsorb2, 0, false);



    }
    /**
     * Draws health/2 containers rounded up, plus k/2 extra, 10 per row, with rows rising by
     * yIncrement. Fill counts half units, so i = 7 gives three full icons and one half. Drawing
     * from the last icon back leaves earlier icons on top.
     */
    private void drawScore(class_332 guiGraphics, boolean blinking,int pOffsetX, int pOffsetY, int yIncrement, int flash,float health, int i, int j, int k, boolean inverted) {
        class_329 gui = class_310.method_1551().field_1705;
        class_329.class_6411 type = class_329.class_6411.field_33945;
        int o = 9 * (inverted ? 5 : 0);
        int p = class_3532.method_15384(health / 2.0D);
        int q = class_3532.method_15384((double)k / 2.0D);
        int r = p * 2;

        for(int s = p + q - 1; s >= 0; --s) {
            int t = s / 10;
            int l = pOffsetX + s % 10 * 8;
            int m = pOffsetY - t * yIncrement;
            if (s < p) {
                // The icon at index flash is lifted 2 px. -1 never matches.
                int u = s == flash ? 1 : 0;
                m += u * -2;
            }

            gui.method_37299(guiGraphics, class_329.class_6411.field_33944, l, m, o, blinking, false);
            int u = s * 2;
            boolean bl = s >= p;
            if (bl) {
                int v = u - r;
                if (v < k) {
                    boolean bl2 = v + 1 == k;
                    gui.method_37299(guiGraphics, type == class_329.class_6411.field_33947 ? type : class_329.class_6411.field_33948, l, m, o, false, bl2);
                }
            }

            if (blinking && u < j) {
                boolean bl3 = u + 1 == j;
                gui.method_37299(guiGraphics, type, l, m, o, true, bl3);
            }

            if (u < i) {
                boolean bl3 = u + 1 == i;
                gui.method_37299(guiGraphics, type, l, m, o, false, bl3);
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
            x = 0.5 * this.field_22789 * ((newWidth / this.field_22789) - 1);
        }
        float p = 0.15f;
        // Darkens the texture to 15%. The tint must be reset afterwards or later draws inherit it.
        graphics.method_51422(p, p, p, 1.0F);
        graphics.method_25291(this.backgroundTexture, 0, 0, 0, (int) x, (int) y, this.field_22789, this.field_22790, (int) newWidth, (int) newHeight);
        graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
    }
    private void buildLists(HashMap<com.lanlelio.P.C.StatisticType, com.lanlelio.P.C.StatisticValue> stats) {
        int availableWidth = this.field_22789 - leftBarrier;
        // At least one column, about 136 px each. Width 854 leaves 703 px, giving 5 columns of
        // 140.
        int columns = Math.max(availableWidth / 136, 1);

        this.listWidth = availableWidth;
        int columnWidth = this.listWidth / columns;

        this.statsList = new G(this.field_22787, this.listWidth, this.field_22790, 48, this.field_22790 - 36, 36, this, columns, columnWidth);

        // Follows the mode's stat order. Missing keys are logged and skipped, not thrown.
        matchStatistics.mode().statistics.forEach(displayStat -> {
            if(stats.containsKey(displayStat)) {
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

        this.method_25429(statsList);

        int x = this.field_22790 / 2;

        int y1 = 25;
        int y2 = y1;

        int y = 20;
        int x1 = leftBarrier - 40;
        int y3 = 20;
        roundList = new F(field_22787, leftBarrier, field_22790, x, field_22790 - 36, y2, x1);

        var button = new F.B(y, x, x1, y3, class_2561.method_30163("Overall (AVG)"), b -> {
            showOverall();
        }, roundList);
        // The button for the view now shown is made inactive.
        if (selectedRound == 0) button.field_22763 = false;
        roundList.method_25321(new F.A(button));

        for (int i = 0; i < matchStatistics.roundCount(); i++) {
            int round = i + 1;
            var ready = matchStatistics.round(i).result.label();
            // Round labels are 1-based. The lambda captures round because i keeps changing.
            var w = new F.B(y, 0, x1, y3, class_2561.method_30163("Round " + round + " ").method_27661().method_10852(ready), b -> {
                showRound(round);
            }, roundList);
            if (selectedRound == round) w.field_22763 = false;
            roundList.method_25321(new F.A(w));
        }

        roundList.method_31322(false);
        roundList.method_31323(false);
        roundList.method_29344(false);

        roundList.method_25333(y);

        this.method_25429(roundList);
    }
    @Override
    public boolean method_25401(double mouseX, double mouseY, double bruh) {
        // Scroll goes only to the list under the cursor, and the round list wins if both match.
        if(roundList.method_25405(mouseX,mouseY)) {
            return roundList.method_25401(mouseX,mouseY,bruh);
        } else if (statsList.method_25405(mouseX,mouseY)) {
            return statsList.method_25401(mouseX,mouseY,bruh);
        }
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
