/*
 * Plays a timed overlay from a start time stamped by the first init. Each render measures the
 * elapsed ms and picks a phase by it, drawing a dimmed screen and a cropped strip of
 * ROUNDS_BACKGROUND, then the two round scores from the match. Two flags make each hit sound fire
 * once per screen instance, and closing replaces the screen with a LobbyScreen. The title is a
 * fixed string, drawn on every frame.
 */
package com.lanlelio.L.K;

import com.lanlelio.L.LobbyScreen;
import com.lanlelio.LanleLio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_5253;

/**
 * Round intro overlay. A banner grows in height, then widens, then the left score lands at 1300 ms
 * and the right score at 1800 ms, each with a hit sound.
 */
@Environment(EnvType.CLIENT)
public class RoundIntroScreen extends class_437 {
    public static final class_2960 ROUNDS_BACKGROUND = new class_2960("lanlelio",
            "textures/gui/ingame/roundsbackground.png");

    /**
     * -1 means init has not run yet, and render then draws only the title.
     */
    private long startTime = -1;
    /**
     * These flags are never reset, so an instance runs its animation and sounds only once.
     */
    private boolean initialized = false;
    private boolean firstHitSoundPlayed = false;
    private boolean secondHitSoundPlayed = false;

    /**
     * Its round counts are read on every frame after 1100 ms, so changes show up at once.
     */
    private final com.lanlelio.O.RankedMatch match;
    public RoundIntroScreen(com.lanlelio.O.RankedMatch match) {
        // The title is a fixed string that does not come from match.
        super(class_2561.method_43470("Round 1 Some Gamemode"));

        this.match = match;
    }

    @Override
    protected void method_25426() {
        // The flag stops a repeated init from restarting the animation clock.
        if (!initialized) {
            startTime = class_156.method_658();
            initialized = true;
        }
    }
    @Override
    public void method_25419() {
        // Closing hands over to LobbyScreen instead of leaving no screen open.
        field_22787.method_1507(new LobbyScreen());
    }
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Computed even when startTime is -1; the first branch then ignores it.
        long elapsed = class_156.method_658() - startTime;
        // Height eases in with a sine over the first 500 ms and holds until 600 ms. Width then
        // follows the square root of progress up to 1100 ms, so half width comes at 725 ms.
        if (startTime == -1) {
            // do nothing
        }
        else if (elapsed <= 600) {
            // Grow the narrow banner vertically
            drawBackground(graphics, 0.1, Math.sin(class_3532.method_15350((double) elapsed / 500, 0, 1) * Math.PI / 2));
        }
        else if (elapsed < 1100 ) {
            // Widen the banner to full width
            drawBackground(graphics, Math.pow(class_3532.method_15350((elapsed - 600.00) / 500.00,0,1),0.5), 1);
        }
        else {
            drawBackground(graphics, 1, 1);

            // 8 is the resting score scale; the pop-in adds to it.
            float scale = 8;
            float offsetFactor = .14f;

            class_2561 leftText;
            class_2561 rightText;

            // isPlayerA picks which of playerARoundsWon and playerBRoundsWon goes on the left;
            // AfterMatchScreen orders firstScore and secondScore the same way.
            if (match.isPlayerA) {
                leftText = class_2561.method_30163("" + match.playerARoundsWon);
                rightText=class_2561.method_30163("" + match.playerBRoundsWon);
            }
            else {
                leftText = class_2561.method_30163("" + match.playerBRoundsWon);
                rightText=class_2561.method_30163("" + match.playerARoundsWon);
            }

            // Each score sits 14% of the screen width from centre, so at width 1000 the left is at
            // 360 and the right at 640.
            int leftX = (int) (field_22789 / 2 - field_22789 * offsetFactor);

            // The flags make each sound play once, even though this window is checked on every
            // frame.
            if (elapsed >= 1300 && !firstHitSoundPlayed) {
                class_310.method_1551().method_1483().method_4873(
                        class_1109.method_4758(
                                LanleLio.HIT_SOUND_EVENT, 1.0f));
                firstHitSoundPlayed = true;
            }

            // Between 1100 and 1300 ms the banner is full and no score is drawn yet.
            if (elapsed >= 1300 && elapsed <= 1400) {
                double progress = class_3532.method_15350((elapsed - 1300.0) / 100.0, 0, 1);
                // Pop-in scale falls quadratically from 8 + 16 = 24 at progress 0 to 8 at progress
                // 1, and is 20 at progress 0.5.
                scale = (float) (scale + (Math.pow(4, 2.00) - Math.pow((progress * 4.00), 2.00)));
                // Vertical centring treats a scaled line as 9 px tall.
                drawCenteredText(graphics, scale, 1, leftX - field_22793.method_27525(leftText) / 2, (int) (field_22790 / 2 - (scale * 9f / 2f)), leftText);
            }

            else if (elapsed > 1400) {
                drawCenteredText(graphics, scale, 1, leftX - field_22793.method_27525(leftText) / 2, (int) (field_22790 / 2 - (scale * 9f / 2f)), leftText);
            }

            int rightX = (int) (field_22789 / 2 + field_22789 * offsetFactor);

            // The right score repeats the left score's timing, shifted by gap ms.
            int gap = 500;
            // Same flag pattern as the left sound, at 1800 ms.
            if (elapsed >= 1300 + gap && !secondHitSoundPlayed) {
                class_310.method_1551().method_1483().method_4873(
                        class_1109.method_4758(
                                LanleLio.HIT_SOUND_EVENT, 1.0f));
                secondHitSoundPlayed = true;
            }
            if (elapsed >= 1300 + gap && elapsed <= 1400 + gap) {
                double progress = class_3532.method_15350((elapsed - (1300.0 + gap)) / 100.0, 0, 1);
                // scale is still 8 here: the left pop-in that changes it ends at 1400 ms, before
                // this window opens at 1800.
                float rightScale = (float) (scale + (Math.pow(4, 2.00) - Math.pow((progress * 4.00), 2.00)));
                drawCenteredText(graphics, rightScale, 1, rightX - field_22793.method_27525(rightText) / 2, (int) (field_22790 / 2 - (rightScale * 9f / 2f)), rightText);
            }

            else if (elapsed > 1400 + gap) {
                drawCenteredText(graphics, scale, 1, rightX - field_22793.method_27525(rightText) / 2, (int) (field_22790 / 2 - (scale * 9f / 2f)), rightText);
            }
        }
        // The title is drawn on every frame, including before the animation starts.
        graphics.method_27534(field_22793, this.field_22785, this.field_22789 / 2, 36, 0xFFFFFF);
        // Base rendering comes last, so any widgets draw above the banner and scores.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }
    /**
     * Only whether alpha equals 1 reaches the drawing call.
     */
    private void drawCenteredText(class_332 graphics, float scale, double alpha, int x, int y, class_2561 text) {
        // Every call here passes alpha 1, so the shadow flag is always true.
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(graphics, field_22793, text, x, y, -1, scale, alpha == 1);
    }

    private void drawBackground(class_332 graphics, double widthScale, double heightScale) {
        // Dim the whole screen behind the banner
        graphics.method_25294(0, 0, field_22789, field_22790, class_5253.class_5254.method_27764(127, 0, 0, 0));

        int imageWidth = 2234;
        int imageHeight = 349;

        // widthScale is a fraction of the screen width, and drawX keeps the strip centred.
        int scaledWidth = (int) (field_22789 * widthScale);

        // Example: a 480 wide screen at widthScale 0.1 gives a 48 px strip at x 216, sampled from
        // u 1093.
        int drawX = (field_22789 - scaledWidth) / 2;
        int sourceU = (imageWidth - scaledWidth) / 2;

        // A darker band behind the banner, the banner's own size.
        graphics.method_25294(drawX, 0, drawX + scaledWidth, (int) (this.field_22790 * heightScale), class_5253.class_5254.method_27764(178, 0, 0, 0));
        // The source region has the same size as the drawn strip and starts at sourceU, so
        // widening the strip uncovers more of the image outward from its centre.
        graphics.method_25291(ROUNDS_BACKGROUND, drawX, 0, 0, sourceU, 0, scaledWidth, (int) (this.field_22790 * heightScale), imageWidth, imageHeight);
    }
}
