/*
 * Reads the finished match from the shared LanleLio.pvpMatch once, in the constructor, ordering
 * scores, ratings, names and Sr values by isPlayerA, and freezes them into matchStatistics. Init
 * reports the screen to GameState, runs the client cleanup, takes the two names from the
 * statistics and then builds the widgets through method_48640, which also sets the GUI scale.
 * Every frame draws a dimmed mode background, the result hex, the names, the scores, the buttons
 * and a short fade. Closing hands over to RankUpdateScreen, and method_25432 puts the player's
 * scale back.
 */
package com.lanlelio.L.K;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.A.MatchColors;
import com.lanlelio.L.MainScreen;
import com.lanlelio.L.J.NeonButton;
import com.lanlelio.L.RankUpdateScreen;
import com.lanlelio.O.GameState;
import com.lanlelio.P.C.StatisticType;
import com.lanlelio.P.MatchResult;
import com.lanlelio.P.MatchStatistics;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_5253;
import net.minecraft.class_7842;
import net.minecraft.class_7843;
import net.minecraft.class_7845;
import net.minecraft.class_8016;

/**
 * After-match screen. It shows the result hex, the score and the player names typed out over 300
 * ms, at a GUI scale capped at 4 that method_25432 undoes.
 */
@Environment(EnvType.CLIENT)
public class AfterMatchScreen extends class_437 {

    // LAYOUT
    private final class_7845 layout = new class_7845().method_48636(10);

    // ANIMATION
    private long openedAt = -1;
    /**
     * Names reveal over this many ms, starting REVEAL_DELAY ms after openedAt.
     */
    private static final long REVEAL_DURATION = 300L;
    /**
     * Zero, so the reveal clock starts exactly at openedAt.
     */
    private static final long REVEAL_DELAY = 0L;

    /**
     * These stay empty strings unless init finds a statistic value for them.
     */
    private String leftName = "";
    private String rightName = "";

    /**
     * Created anew by every initButtons call; render writes their text, so method_48640 must have
     * run before the first frame.
     */
    private class_7842 leftNameWidget;
    private class_7842 rightNameWidget;
    private class_7842 bottomTextWidget;

    public static final class_2960 VICTORY_HEX = new class_2960("lanlelio",
            "textures/gui/aftermatchscreen/victoryhex.png");
    public static final class_2960 DRAW_HEX = new class_2960("lanlelio",
            "textures/gui/aftermatchscreen/drawhex.png");
    public static final class_2960 DEFEAT_HEX = new class_2960("lanlelio",
            "textures/gui/aftermatchscreen/defeathex.png");
    /**
     * Shared by all three buttons built in initButtons.
     */
    public static final class_2960 NEON_BUTTON_TEXTURE = new class_2960("lanlelio",
            "textures/gui/aftermatchscreen/neonbutton.png");

    private static final int MAX_GUI_SCALE = 4;
    /**
     * Computed once by getSomeoneForfeit in the constructor.
     */
    private final boolean forfeit;
    /**
     * Result is fixed at construction from the match status, so later status changes are not
     * picked up.
     */
    private final MatchResult result = MatchResult.fromStatus(LanleLio.pvpMatch.result);
    /**
     * Rounds won by the side isPlayerA puts first and by the other side, fixed at construction.
     */
    private final int firstScore;
    private final int secondScore;

    /**
     * Built once in the constructor; the More Stats screen receives it whole, and RankUpdateScreen
     * receives only its mode.
     */
    public final MatchStatistics matchStatistics;

    private static final float HEX_TEXT_SCALE = 3.0f;
    /**
     * drawHex divides by hexSize, so a caller passing 384 gets HEX_TEXT_SCALE exactly.
     */
    public static final int hexSize = 384;
    /**
     * Shifts the hex and the score line 40 px up from centre.
     */
    public static final int hexOffsetY = -40;


    public static boolean getSomeoneForfeit() {
        // Reads the shared status at call time and compares exact doubles: 2.0 counts, 2.5 does
        // not.
        double matchStatus = LanleLio.pvpMatch.result;

        // Only statuses 2 and 3 report a forfeit; .5, -1 and any other value give false.
        if (matchStatus != .5 && matchStatus != 2 && matchStatus != 3 && matchStatus != -1) {
            return false;
        }

        if (matchStatus == 2 || matchStatus == 3) {
            return true;
        }

        return false;
    }

    public AfterMatchScreen(){
        super(class_2561.method_43473());

        // The result field initialiser has already run here, since field initialisers run before
        // the constructor body, so buildStatistics sees it.
        forfeit = getSomeoneForfeit();
        // isPlayerA chooses which side comes first. Every pair below follows the same order, as
        // does RoundIntroScreen's banner, so "first" is always the left column.
        if (LanleLio.pvpMatch.isPlayerA) {
            firstScore = LanleLio.pvpMatch.playerARoundsWon;
            secondScore = LanleLio.pvpMatch.playerBRoundsWon;
        }
        else {
            firstScore = LanleLio.pvpMatch.playerBRoundsWon;
            secondScore = LanleLio.pvpMatch.playerARoundsWon;
        }

        // Every pair below is ordered by the same isPlayerA test: with isPlayerA false,
        // playerBRating, playerBName and playerBSr go first.
        matchStatistics = LanleLio.pvpMatch.getStatistics().buildStatistics(result,
                (float) (LanleLio.pvpMatch.isPlayerA ? LanleLio.pvpMatch.playerARating : LanleLio.pvpMatch.playerBRating),
                (float) (LanleLio.pvpMatch.isPlayerA ? LanleLio.pvpMatch.playerBRating : LanleLio.pvpMatch.playerARating),
                LanleLio.pvpMatch.isPlayerA ? LanleLio.pvpMatch.playerAName : LanleLio.pvpMatch.playerBName,
                LanleLio.pvpMatch.isPlayerA ? LanleLio.pvpMatch.playerBName : LanleLio.pvpMatch.playerAName,
                LanleLio.pvpMatch.isPlayerA ? LanleLio.pvpMatch.playerASr : LanleLio.pvpMatch.playerBSr,
                LanleLio.pvpMatch.isPlayerA ? LanleLio.pvpMatch.playerBSr : LanleLio.pvpMatch.playerASr,
                forfeit);
    }

    @Override
    protected void method_25426() {
        // This runs only from init, not from method_48640, so a layout rebuild does not repeat the
        // cleanup or the name lookup.
        GameState.onMatchOverScreenOpened();

        LanleLioClient.afterMatchExitCleanup();


        // statistics must hold at least two players: index 0 is the left name and index 1 the right.
        StatisticType firstPlayer = matchStatistics.mode().statistics.get(0);
        com.lanlelio.P.C.StatisticValue firstStats = matchStatistics.overall().stats.get(firstPlayer);
        // Double.MIN_VALUE, the smallest positive double, serves as a no-value marker. A name
        // stays empty without stats or with the marker.
        if (firstStats != null && firstStats.number() != Double.MIN_VALUE) {
            // The name is the statistic's display text, read once here, so later changes to the
            // statistics do not reach the widget.
            leftName = firstStats.value().getString();
        }

        StatisticType secondPlayer = matchStatistics.mode().statistics.get(1);
        com.lanlelio.P.C.StatisticValue secondStats = matchStatistics.overall().stats.get(secondPlayer);
        if (secondStats != null && secondStats.number() != Double.MIN_VALUE) {
            rightName = secondStats.value().getString();
        }

        // Set just before the layout is built, so the 500 ms fade and the name reveal both count
        // from here.
        this.openedAt = class_156.method_658();
        // method_25426 adds no widgets itself; this call builds them.
        this.method_48640();
    }

    private String revealText(String text){

        // Guards against a clock reading earlier than openedAt, which would give a negative ratio
        // and NaN from the quarter power.
        if (class_156.method_658() - openedAt < 0L) return "";

        double elapsed = (class_156.method_658() - openedAt) - REVEAL_DELAY;
        int length = text.length();
        // The quarter power front-loads the reveal: progress reaches 0.5 after about 19 ms of the
        // 300 and keeps growing past 1 afterwards.
        double progress = Math.pow(elapsed / REVEAL_DURATION,0.25);

        // substring needs the value from stepIndex to lie between 0 and length.
        return text.substring(0,
                com.lanlelio.A.ScreenHelpers.stepIndex(progress, length + 1));
    }

    private void initButtons() {
        // The base init runs here, after method_48640 has cleared the old widgets, so each rebuild
        // starts from an empty set.
        super.method_25426();

        int bottomMargin = 76;

        int lineHeight = 18;
        int buttonHeight = 20;

        // Widgets start empty and render fills them. Rows stack up from the bottom margin: left
        // name at height - 103, right name at height - 85, bottom text at height - 76.
        this.method_37063(leftNameWidget = new class_7842(this.field_22789 / 2 - 125, (int) (this.field_22790 - lineHeight * 1.5 - bottomMargin),
                250, 20, class_2561.method_43473(), this.field_22793));
        this.method_37063(rightNameWidget = new class_7842(this.field_22789 / 2 - 125, (int) (this.field_22790 - lineHeight * .5 - bottomMargin),
                250, 20, class_2561.method_43473(), this.field_22793));
        this.method_37063(bottomTextWidget = new class_7842(this.field_22789 / 2 - 125, this.field_22790 - bottomMargin,
                250, 20,class_2561.method_43473(), this.field_22793));

        // Buttons centre on the window's scaled width, which method_48640 has just copied into
        // field_22789.
        this.method_37063(new NeonButton(NEON_BUTTON_TEXTURE,
                class_310.method_1551().method_22683().method_4486() / 2 - 40, this.field_22790 - 27 - buttonHeight - 5,
                80, buttonHeight, class_2561.method_43470("More Stats"),
                button -> this.field_22787.method_1507(new com.lanlelio.L.B.PostMatchStatisticsScreen(matchStatistics,
                        matchStatistics.mode().grayscaleTexture, this, firstScore, secondScore))));

        // Requeue and Continue are each 100 px wide with a 10 px gap at the centre: Requeue spans
        // centre-105 to centre-5, and Continue spans centre+5 to centre+105.
        this.method_37063(new NeonButton(NEON_BUTTON_TEXTURE,
                class_310.method_1551().method_22683().method_4486() / 2 - 105, this.field_22790 - 27,
                100, buttonHeight, class_2561.method_43470("Requeue"),
                button -> {
                    // modesLastQueuedFor is read when the button is pressed, not when it is built.
                    LanleLio.LOGGER.info("Requeue button pressed while modes last queued for was " + Arrays.toString(MainScreen.modesLastQueuedFor));
                    // A copy is passed, so enterQueue cannot change the remembered modes through
                    // the array.
                    LanleLioClient.enterQueue(MainScreen.modesLastQueuedFor.clone());
                }));

        // Continue goes through method_25419, so it opens RankUpdateScreen rather than closing
        // outright.
        this.method_37063(new NeonButton(NEON_BUTTON_TEXTURE,
                class_310.method_1551().method_22683().method_4486() / 2 + 5, this.field_22790 - 27,
                100, buttonHeight, class_2561.method_43470("Continue"),
                button -> method_25419()));

    }

    @Override
    protected void method_48640() {

        // Scale is set first because the width and height read next depend on it. Widgets are then
        // cleared, focus is dropped and everything is rebuilt at the new size.
        int guiScale = class_310.method_1551().method_22683().method_4476(MAX_GUI_SCALE, class_310.method_1551().method_1573()); //first parameter is the max gui scale
        // The scale is set on the whole window, not only on this screen, which is why method_25432
        // has to restore it.
        this.field_22787.method_22683().method_15997(guiScale);
        this.field_22789 = this.field_22787.method_22683().method_4486();
        this.field_22790 = this.field_22787.method_22683().method_4502();

        this.method_37067();
        class_8016 focusedPath = this.method_48218();
        if (focusedPath != null) {
            focusedPath.method_48195(false);
        }

        this.initButtons();

        this.layout.method_48222();
        class_7843.method_48634(this.layout, this.method_48202());

    }

    @Override
    public void method_25432() {
        // Restores the scale from the player's option when the screen goes away, undoing the cap.
        int guiScale = this.field_22787.method_22683()
                .method_4476(this.field_22787.field_1690.method_42474().method_41753(), this.field_22787.method_1573());
        this.field_22787.method_22683().method_15997(guiScale);
    }

    @Override
    public void method_25419() {
        // Closing opens RankUpdateScreen with this screen and the match data instead of leaving no
        // screen open.
        this.field_22787.method_1507(new RankUpdateScreen( this, matchStatistics.mode()));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Draw order sets the layering: background, hex, name text, scores, then the widgets from
        // super and the fade on top.
        this.drawBackground(graphics);

        // The hex is always 384 GUI units square, centred 40 units above the middle.
        drawHex(graphics, this.field_22789/2, this.field_22790/2 + hexOffsetY, hexSize,
                forfeit,
                result,
                field_22793);

        // Draw name fields

        this.leftNameWidget.method_25355(class_2561.method_30163(this.revealText(this.leftName)));
        // Text is reset every frame so the reveal advances, with both names on the same clock.
        this.rightNameWidget.method_25355(class_2561.method_30163(this.revealText(this.rightName)));

        //draw scores

        int textY = this.field_22790 / 2 + 30 + hexOffsetY;

        // The scores flank the dash by 20 px each way, at scale 2.
        int firstScoreX = this.field_22789 / 2 - 20;
        // Scores are drawn centred and without shadow at scale 2.
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, class_2561.method_30163(String.valueOf(firstScore)),
                firstScoreX, textY, MatchColors.YOUR_COLOR, 2, false);

        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, class_2561.method_30163("-"),
                this.field_22789 / 2, textY, -1, 2, false);

        int secondScoreX = this.field_22789 / 2 + 20;
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, class_2561.method_30163(String.valueOf(secondScore)),
                secondScoreX, textY, MatchColors.THEIR_COLOR, 2, false);

        super.method_25394(graphics, mouseX, mouseY, partialTick);

        // Black overlay alpha is 100 × sqrt(1 − t/500): 100 at open, about 87 at 125 ms and 0 at
        // 500 ms. It is drawn after super so it covers the widgets too.
        if (class_156.method_658() - openedAt < 500) {
            // do a fadeout
            int overlayColor = class_5253.class_5254.method_27764((int) (100 * Math.pow(class_3532.method_15350(
                    1 - (class_156.method_658() - openedAt) / 500.0, 0, 1), 0.5)), 0, 0, 0);
            graphics.method_25294(0, 0, this.field_22789, this.field_22790, overlayColor);
        }

    }

    private void drawBackground(class_332 graphics) {
        // The background is sized as if the texture were 2560×1440 and stretched to cover the
        // screen.
        double referenceWidth = 2560.0;
        double referenceHeight = 1440.0;

        double offsetX = 0;
        double offsetY = 0;

        // field_22789 and field_22790 are ints divided by doubles, so the ratios keep their
        // fractions.
        double widthRatio = this.field_22789 / referenceWidth;
        double heightRatio = this.field_22790 / referenceHeight;

        double scaledBgWidth;
        double scaledBgHeight;

        // Cover fit: the larger ratio wins and the overflow is cropped equally on both sides. For
        // a 480×320 screen, heightRatio 0.222 gives 569×320, offsetX is about 44, and 44 px are
        // cut from each side.
        if (widthRatio > heightRatio) {
            scaledBgWidth = referenceWidth * widthRatio;
            scaledBgHeight = referenceHeight * widthRatio;
            // Example: a 480×240 screen gives widthRatio 0.1875 and heightRatio about 0.167, so
            // the image becomes 480×270 and offsetY is 15.
            offsetY = this.field_22790 * 0.5 * (scaledBgHeight / this.field_22790 - 1);
        } else {
            scaledBgWidth = referenceWidth * heightRatio;
            scaledBgHeight = referenceHeight * heightRatio;
            offsetX = this.field_22789 * 0.5 * (scaledBgWidth / this.field_22789 - 1);
        }

        
        // Tints the background to 15% brightness. The reset below keeps later draws from being
        // darkened.
        float shade = .15f; // have the background be this much of the background brightness
        graphics.method_51422(shade, shade, shade, 1.0f);
        // Source u and v are the crop offsets, and the texture is treated as scaledBgWidth by
        // scaledBgHeight, so the screen-sized region samples the centre of the enlarged image; the
        // casts drop fractions, moving the crop by under a pixel.
        graphics.method_25291(matchStatistics.mode().grayscaleTexture, 0, 0, 0,
                (int)offsetX, (int)offsetY,
                field_22789, field_22790,
                (int)scaledBgWidth, (int)scaledBgHeight);
        graphics.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
    }

    public static void drawHex(class_332 graphics, int x, int y, int size, boolean forfeit, MatchResult result, class_327 textRenderer) {
        // The forfeit notice sits 15 px below the hex centre, in colour -1 for a victory and
        // -6250336 otherwise.
        if (forfeit && result == MatchResult.VICTORY) {
            // Both calls centre "Forfeit" on x; only the colour differs.
            graphics.method_25300(textRenderer, "Forfeit", x, y + 15, -1);
        }
        else if (forfeit) {
            graphics.method_25300(textRenderer, "Forfeit", x, y + 15, -6250336);
        }

        drawJustHex(graphics, x, y, size, result);
        // Text scales with the hex: size 384 gives scale 3.0 and a 27 px line, size 192 gives 1.5
        // and 13.
        float textScale = HEX_TEXT_SCALE * size / hexSize;
        int textOffset = (int) (9f * textScale);

        // Any result besides the three listed falls to NO_RESULT_TEXT, and the colour switch below
        // likewise falls to -6250336.
        class_2561 label = switch (result) {
            case VICTORY -> com.lanlelio.O.RankedMatch.VICTORY_TEXT;
            case DEFEAT -> com.lanlelio.O.RankedMatch.DEFEAT_TEXT;
            case DRAW -> com.lanlelio.O.RankedMatch.DRAW_TEXT;
            default -> com.lanlelio.O.RankedMatch.NO_RESULT_TEXT;
        };
        int color = switch (result) {
            case VICTORY -> MatchColors.YOUR_COLOR;
            case DEFEAT -> -6250336;
            case DRAW -> -6250336;
            default -> -6250336;
        };
        // The label's top is textOffset/2 above y, plus 1: at size 384 that is y - 12, with the
        // text centred on x + 1.
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(graphics, textRenderer, label, x + 1, y - (textOffset/2) + 1, color, textScale, false);
    }
    public static void drawJustHex(class_332 graphics, int x, int y, int size, MatchResult result) {
        // Blending is on so the hex texture's transparent areas let the background show.
        RenderSystem.enableBlend();
        // Anything other than VICTORY or DEFEAT uses the draw hex, while the label switch has its
        // own default.
        class_2960 hexTexture = switch (result) {
            case VICTORY -> VICTORY_HEX;
            case DEFEAT -> DEFEAT_HEX;
            default -> DRAW_HEX;
        };
        // The 2560 px square source is drawn scaled into a size × size box centred on x, y.
        com.lanlelio.L.A.GuiDrawHelper.drawTextureRegion(graphics, hexTexture,
                x - size/2, y - size/2,
                size, size,
                0, 0, 2560, 2560, 2560, 2560);
    }
}
