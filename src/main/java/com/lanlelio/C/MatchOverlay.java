/*
 * Draws the match HUD overlay and the lightning at a round's end. In a live match an instance
 * keeps the time the last round ended: roundEnded stamps it, and the static HUD hook draws the
 * lightning while that stamp is less than LIGHTNING_MS old. drawOverlay is static and keeps no
 * state; the caller passes elapsed times and scores, and it picks one of three layouts in a fixed
 * order. The hand-pose methods are empty for live play, so the game's own poses stay unchanged.
 */
package com.lanlelio.C;

import com.lanlelio.A.MatchColors;
import com.lanlelio.LanleLio;
import com.lanlelio.P.MatchResult;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * The round and match overlay of the HUD, the lightning after a round, and the held-item poses of
 * the live match (one instance per match, pvpMatch.getOverlay()).
 */
@Environment(EnvType.CLIENT)
public class MatchOverlay implements com.lanlelio.O.MatchOverlayControl {
    /**
     * The countdown shows 3, 2 and 1 for one second each.
     */
    private static final int COUNTDOWN_MS = 3000;
    /**
     * The lightning strikes over this many ms after a round ends; no length is given, so its seven
     * frames get 100 ms each.
     */
    private static final int LIGHTNING_MS = 700;
    /**
     * The height in GUI pixels passed to the lightning drawing.
     */
    private static final int LIGHTNING_HEIGHT = 90;
    private static final int GREY = -6250336;

    /** When the live match's last round ended (class_156.method_658() ms), -1 before the first. */
    private long roundEndedAt = -1;

    /**
     * A round of the live match ended now (LanleLioClient.roundOver): the HUD's lightning strikes.
     */
    public void roundEnded() {
        // Overwritten at each round's end, so the lightning starts again for every round.
        this.roundEndedAt = class_156.method_658();
    }

    /**
     * HUD hook (com.lanlelio.mixin.InGameHudMixin): in a match, the lightning after a round ends, as
     * the overlay below draws it in a replay.
     */
    public static void renderLightning(class_332 context) {
        // Every check must hold: a match is on, a match object exists, its overlay is of this
        // class, and a round has ended.
        if (com.lanlelio.O.GameState.isInMatch() && LanleLio.pvpMatch != null && LanleLio.pvpMatch.getOverlay() instanceof MatchOverlay overlay && overlay.roundEndedAt != -1) {
            long since = class_156.method_658() - overlay.roundEndedAt;
            // Drawn only during the first LIGHTNING_MS after the round's end; progress runs from 0
            // to 1, e.g. 350 ms gives 0.5.
            if (since < LIGHTNING_MS) {
                com.lanlelio.L.A.GuiDrawHelper.drawLightning(context, LIGHTNING_HEIGHT, context.method_51421(), (double) since / LIGHTNING_MS);
            }
        }
    }

    /**
     * The main hand's pose in the live match: the game's own, left as it is (only a replay puts a
     * recorded pose in its place, ReplayServer.applyChanges).
     */
    public void applyMainHandPose(class_4587 matrices) {
    }

    /**
     * The off hand's pose in the live match, left as applyMainHandPose leaves the main hand's.
     */
    public void applyOffHandPose(class_4587 matrices) {
    }

    /**
     * Draws the overlay. Times are ms since the event, -1 when there is none. Match over (showSeconds
     * 0 or more: seconds left before the match closes) wins over a round end, which wins over the
     * 3-2-1 countdown. Names may be null.
     */
    public static void drawOverlay(class_332 context, class_327 textRenderer, long time321, long timeSinceEnd, int roundsYou, int roundsThem,
            double ratingYou, double ratingThem, double showSeconds, MatchResult winLoss, boolean roundEnd, String yourName,
            com.lanlelio.O.MatchMode mode, String theirName) {
        // Every layout is centred horizontally and starts a quarter of the way down the screen.
        int centerX = context.method_51421() / 2;
        int y = context.method_51443() / 4;
        // Checked first, so the end screen hides both the round-end layout and the countdown.
        if (showSeconds >= 0) {
            // Only a victory uses your colour; any other result is grey.
            drawCentered(context, textRenderer, winLoss.label(), centerX, y, winLoss == MatchResult.VICTORY ? MatchColors.YOUR_COLOR : GREY, 3);
            drawScore(context, textRenderer, centerX, y + 32, roundsYou, roundsThem);
            if (yourName != null && theirName != null) {
                // -1 is 0xFFFFFFFF, opaque white.
                drawCentered(context, textRenderer, class_2561.method_30163(yourName + " vs " + theirName), centerX, y + 52, -1, 1);
            }
            drawCentered(context, textRenderer, class_2561.method_30163("SR " + Math.round(ratingYou) + " - " + Math.round(ratingThem)), centerX, y + 64, -1, 1);
            drawCentered(context, textRenderer, class_2561.method_30163(mode.getDisplayName().toUpperCase()), centerX, y + 76, -1, 1);
            // Rounded up: 2.1 seconds shows "Leaving in 3s", and 0 shows 0s.
            drawCentered(context, textRenderer, class_2561.method_30163("Leaving in " + (int) Math.ceil(showSeconds) + "s"), centerX, y + 92, GREY, 1);
        } else if (roundEnd && timeSinceEnd >= 0) {
            if (timeSinceEnd < LIGHTNING_MS) {
                com.lanlelio.L.A.GuiDrawHelper.drawLightning(context, LIGHTNING_HEIGHT, context.method_51421(), (double) timeSinceEnd / LIGHTNING_MS);
            }
            drawCentered(context, textRenderer, class_2561.method_30163("Round Over"), centerX, y, -1, 2);
            drawScore(context, textRenderer, centerX, y + 24, roundsYou, roundsThem);
        } else if (time321 >= 0 && time321 < COUNTDOWN_MS) {
            // 3 minus the whole seconds elapsed: 0..999 ms shows 3, 1500 ms shows 2 and 2999 ms
            // shows 1; from 3000 ms on, nothing is drawn.
            drawCentered(context, textRenderer, class_2561.method_30163(String.valueOf(3 - time321 / 1000)), centerX, y, -1, 4);
        }
    }

    private static void drawScore(class_332 context, class_327 textRenderer, int centerX, int y, int roundsYou, int roundsThem) {
        // Your count sits 20 pixels left of the dash in your colour, and theirs 20 pixels right in
        // theirs.
        drawCentered(context, textRenderer, class_2561.method_30163(String.valueOf(roundsYou)), centerX - 20, y, MatchColors.YOUR_COLOR, 2);
        drawCentered(context, textRenderer, class_2561.method_30163("-"), centerX, y, -1, 2);
        drawCentered(context, textRenderer, class_2561.method_30163(String.valueOf(roundsThem)), centerX + 20, y, MatchColors.THEIR_COLOR, 2);
    }

    private static void drawCentered(class_332 context, class_327 textRenderer, class_2561 text, int x, int y, int color, float scale) {
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(context, textRenderer, text, x, y, color, scale, true);
    }
}
