/*
 * Plays the post-match rank animation: from startRank the number counts to endRank and, when the
 * rank icon differs, a rank-up or decrease sequence runs on top of the count. The constructor
 * fixes the path by which of endRankTexture and decreaseEndTexture it sets, and render dispatches
 * on them each frame. The intro is timed from screenStartTime through CirclePhase, while the later
 * sequences use their own clocks, RankPhase and DecreasePhase, started when the count reaches its
 * trigger. animatedCount owns countStartTime for every path, so the rank-up sequence rewinds it
 * through arrivalDelay. When opened with equal ranks, tick polls the SR and swaps in a screen with
 * the new end rank, keeping the elapsed intro time.
 */
package com.lanlelio.L;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.L.A.TextureFilters;
import com.lanlelio.L.J.NeonButton;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_5253;

/**
 * Result screen that animates a rank change. An intro (CirclePhase) runs first. Then comes a
 * rank-up sequence (RankPhase), a decrease sequence (DecreasePhase), or only the counting number
 * when the icon texture stays the same.
 */
@Environment(EnvType.CLIENT)
public class RankUpdateScreen extends class_437 {
    /**
     * Running totals are written only while the phase enums initialise. Each constant takes the
     * current total as its startMs and adds its own duration.
     */
    private static int circleTimeline = 0;
    /**
     * Ends at 4600 once RankPhase has initialised, the sum of its seven timed durations; END adds
     * nothing.
     */
    private static int rankTimeline = 0;
    /**
     * Ends at 900, SHORT_PAUSE's 200 plus FADE_DOWN's 700.
     */
    private static int decreaseTimeline = 0;

    /**
     * Target of Back, and handed on to the screen tick swaps in.
     */
    private final class_437 previousScreen;
    /**
     * Chooses which SR tick polls and which name drawRankName shows.
     */
    private final com.lanlelio.O.MatchMode mode;
    /**
     * Stays -1 until init first runs. Every screen-level timing in render is measured from here,
     * in ms.
     */
    private long screenStartTime = -1;

    private static final class_2960 GLITCH_TEXTURE = new class_2960("lanlelio", "textures/gui/rankupdate/grayglitch.png");

    private static final class_2960 TRIANGLES_TEXTURE = new class_2960("lanlelio", "textures/gui/rankupdate/trianglesbackground.png");

    public static final class_2960 BLOB_TEXTURE = new class_2960("lanlelio", "textures/gui/rankupdate/whiteblob.png");

    public static final class_2960 CHEVRON_TEXTURE = new class_2960("lanlelio", "textures/gui/rankupdate/chevron.png");

    /**
     * Clock for animatedCount, started on its first call. arrivalDelay holds how far into the
     * count the rank-up began, or -1 when no rewind is pending.
     */
    private long countStartTime = -1;
    private long arrivalDelay = -1;

    /**
     * Set once when SLAM_SHOCKWAVE starts; render shakes the frame for 400 ms after it.
     */
    private long slamTime = -1;

    /**
     * Set together with arrivalDelay when the count first reaches the next tier's start;
     * NUMBER_FINISH and END rewind the count only while it is true.
     */
    private boolean reachedTarget = false;


    /**
     * SR before and after the match; every icon shown derives from these through
     * RankTiers.iconForSr.
     */
    private final int startRank, endRank;
    private final class_2960 startRankTexture;
    private final class_2960 endRankTexture;
    /**
     * Identifiers under which whitewash registers white copies of the start and end icons; they
     * are non-null only on the rank-up path.
     */
    private final class_2960 whiteRankIcon;
    private final class_2960 whiteRankIcon2;
    private final class_2960 decreaseEndTexture;
    /**
     * Set when the ranks differ at construction, and after tick has swapped screens once.
     */
    private boolean nextScreenOpened = false;

    /**
     * Glitch background zoom: CIRCLE_SLAM moves it from 2 to 1.6, and later phases hold 1.6.
     */
    private final float startScale = 2;
    private final float endScale = 1.6f;

    /**
     * Shared upward shift of the icon and blob centre; drawRankName subtracts it too, so the label
     * keeps its place relative to the icon.
     */
    private final int labelOffset = 20;

    @Override
    public void method_25432() {
        // The white icons exist only on the rank-up path, so null means there is nothing to
        // destroy.
        if (whiteRankIcon != null) class_310.method_1551().method_1531().method_4615(whiteRankIcon);
        if (whiteRankIcon2 != null) class_310.method_1551().method_1531().method_4615(whiteRankIcon2);

        // Runs after the releases so the base screen's own teardown still happens.
        super.method_25432();
    }

    public RankUpdateScreen(com.lanlelio.L.K.AfterMatchScreen previousScreen, com.lanlelio.O.MatchMode mode) {
        // Takes the SR stored before the match as start and the current SR for mode as end; if
        // both are still equal, tick keeps polling for a change.
        this(previousScreen, mode, LanleLio.pvpMatch.srBeforeMatch, LanleLio.getSR(mode));
    }

    public RankUpdateScreen(class_437 previousScreen, com.lanlelio.O.MatchMode mode, int startRank, int endRank) {
        // No title text: the screen draws its own labels.
        super(class_2561.method_43473());
        this.previousScreen = previousScreen;
        this.mode = mode;
        this.startRank = startRank;
        this.endRank = endRank;

        // A screen built with differing ranks never replaces itself on tick.
        if (this.startRank != this.endRank) nextScreenOpened = true;

        startRankTexture = com.lanlelio.F.RankTiers.iconForSr(startRank);

        // The branch below uses !=, which tests identity, so the paths split on whether iconForSr
        // returns the same identifier object for both ranks.
        class_2960 endTexture = com.lanlelio.F.RankTiers.iconForSr(endRank);

        LanleLio.LOGGER.info("Rank start {} and end {}", this.startRank, this.endRank);

        // These fields fix which animation render picks. Both change textures null means intro
        // only. endRankTexture set means rank-up. decreaseEndTexture set means decrease.
        if (endTexture != startRankTexture) {
            // Equal ranks with differing textures also take the rank-up path.
            if (this.endRank >= this.startRank) {
                endRankTexture = endTexture;
                whiteRankIcon = new class_2960("lanlelio", "white_rank_icon");
                whiteRankIcon2 = new class_2960("lanlelio", "white_rank_icon2");
                // White variants of both icons are used for the flash and slam. method_25432
                // releases them.
                TextureFilters.whitewash(startRankTexture, whiteRankIcon);
                TextureFilters.whitewash(endRankTexture, whiteRankIcon2);
                // Left null so render takes the rank-up branch rather than the decrease one.
                decreaseEndTexture = null;
            } else {
                endRankTexture = null;
                whiteRankIcon = null;
                whiteRankIcon2 = null;
                // A decrease only swaps icons, so no white copies are made and method_25432 has
                // nothing to release.
                decreaseEndTexture = endTexture;
            }
        } else {
            endRankTexture = null;
            whiteRankIcon = null;
            whiteRankIcon2 = null;
            decreaseEndTexture = null;
        }
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {

        boolean shouldShake = false;
        // Shake length in ms, also the span the falloff exponent is scaled by.
        int shakeDuration = 400;
        // Meaningless while slamTime is -1, which is why the check below tests it first.
        long shakeDelta = class_156.method_658() - slamTime;

        // The screenShake setting is both the on switch (above 0) and the base magnitude.
        if (slamTime != -1 && shakeDelta < shakeDuration && com.lanlelio.S.ClientSettings.screenShake() > 0) {
            shouldShake = true;
        }

        if (shouldShake) {
            // Halves every 100 ms: full at 0 ms, 1/2 at 100 ms, 1/16 at 400 ms.
            float magnitude = (float) (com.lanlelio.S.ClientSettings.screenShake() * Math.pow(2, -4.0 * shakeDelta / shakeDuration));

            // Pushed before anything is drawn, so buttons and the black fade shake too. It is
            // popped at the end under the same flag, which keeps push and pop balanced.
            drawContext.method_51448().method_22903();
            // Each axis moves by a fresh random amount in [−magnitude/2, magnitude/2) every frame;
            // a setting of 8 at 0 ms moves up to 4 px.
            drawContext.method_51448().method_22904(magnitude * (Math.random() - .5f), magnitude * (Math.random() - .5f), 0);
        }

        // The triangle backdrop is drawn first and sits under every phase.
        renderTriangleBackground(drawContext);

        // Elapsed ms since the first init; a screen swapped in by tick starts this at up to 1600.
        long ms = class_156.method_658() - screenStartTime;

        // Only the constructor sets these two textures, so the chosen path never changes during
        // the screen's life.
        if (endRankTexture == null && decreaseEndTexture == null) {
            renderCirclePhase(drawContext, ms);
        } else if (endRankTexture != null) {
            // RANK UP ANIMATION HAPPENS NOW WOO HOO
            renderRankChangePhase(drawContext, ms);
        } else {
            // RANK DECREASE ANIMATION PHASE
            renderRankDecreasePhase(drawContext, ms);
        }

        // Buttons draw above the animation but below the black fade.
        super.method_25394(drawContext, mouseX, mouseY, delta);

        // A black fade covers the first 500 ms of the screen.
        if (class_156.method_658() - screenStartTime < 500) {
            // BLACK OVERLAY
            double overlayAlpha = 100 * Math.pow(class_3532.method_15350(1 - (class_156.method_658() - screenStartTime) / 500.0, 0, 1), 0.5);
            // Packs alpha first, then black RGB.
            final int color = class_5253.class_5254.method_27764((int) (overlayAlpha), 0, 0, 0);

            drawContext.method_25294(0, 0, this.field_22789, this.field_22790, color);
        }

        // Pops the matrix pushed above only when shouldShake pushed it.
        if (shouldShake) drawContext.method_51448().method_22909();
    }

    // Intro sequence: glitch background, start rank icon, rank name and counting number
    private void renderCirclePhase(class_332 drawContext, long ms) {
        // At an exact boundary such as 200 ms, the earlier phase wins.
        CirclePhase circlePhase = CirclePhase.fromElapsed(ms);
        // Progress runs from 0 to 1 inside the current phase's own span.
        float progress = CirclePhase.progress(circlePhase, ms);

        switch (circlePhase) {
            case CIRCLE_SPIN:
                // During the first 200 ms, background opacity and spin both follow progress from 0
                // to 1.
                renderGlitchBackground(drawContext, startScale, progress, progress);
                break;
            case CIRCLE_SLAM:
                // Background zooms from 2 to 1.6 at full opacity with no spin, while the start
                // icon appears large and shrinks.
                renderGlitchBackground(drawContext, class_3532.method_16439(progress, startScale, endScale), 1, 0);
                // The icon shrinks from 1.9 fifths of the screen width at progress 0 to one fifth
                // at progress 1.
                renderStartRankIcon(drawContext, (float) ((this.field_22789 / 5f) * (1.0 + 0.9 * (1-progress*progress))));
                break;
            case SHORT_BREAK:
                // SHORT_BREAK, from 300 to 1000 ms, adds the breathing blobs behind the settled
                // icon.
                renderGlitchBackground(drawContext, endScale, 1, 0);
                renderBlobs(drawContext, ms);
                renderStartRankIcon(drawContext, this.field_22789 / 5f);
                break;
            case NUMBER_FADE_IN:
                renderGlitchBackground(drawContext, endScale, 1, 0);
                renderBlobs(drawContext, ms);
                renderStartRankIcon(drawContext, this.field_22789 / 5f);
                // The name fades in over the first third of the 600 ms phase, about 200 ms.
                drawRankName(drawContext, field_22793, Math.min(progress * 3, 1));
                // The start SR is shown at full opacity while the name is still fading in.
                drawNumber(drawContext, field_22793, this.startRank, 1);
                break;
            case NUMBER_CHANGE_AND_END:
                renderGlitchBackground(drawContext, endScale, 1, 0);
                renderBlobs(drawContext, ms);
                renderStartRankIcon(drawContext, this.field_22789 / 5f);
                drawRankName(drawContext, field_22793, 1);
                // The first call here starts the count clock, about 1600 ms into the screen.
                drawNumber(drawContext, field_22793, animatedCount(startRank, endRank), 1);
                break;
        }
    }

    // Method to handle rank change phase
    private void renderRankChangePhase(class_332 drawContext, long ms) {
        // The rank-up sequence starts once the count reaches this value, not endRank. Until then,
        // the last intro phase keeps drawing.
        int startingNormalRank = com.lanlelio.F.RankTiers.nextTierStart(this.startRank);

        // Keeping to the intro before 1600 ms also avoids calling animatedCount, which would start
        // the count clock early.
        if (ms < CirclePhase.NUMBER_CHANGE_AND_END.startMs) {
            renderCirclePhase(drawContext, ms);
        } else if (animatedCount(startRank, endRank) >= startingNormalRank) {
            // Records how long the count ran before the sequence took over, so NUMBER_FINISH can
            // resume it from that point.
            if (arrivalDelay == -1) {
                arrivalDelay = class_156.method_658() - countStartTime;
                reachedTarget = true;
            }
            // The sequence has its own clock, so its phases start at 0 regardless of how long
            // counting took.
            if (rankPhaseStart == -1) {
                rankPhaseStart = class_156.method_658();
            }

            // Time since the rank-up sequence began; all RankPhase ranges are measured on it.
            long animationElapsed = class_156.method_658() - rankPhaseStart;
            // Ranges in ms: SHORT_PAUSE 0–500, PERIPHERALS_FADE 500–900, RANK_GROWS_AND_WHITE
            // 900–2300, NEW_RANK_SLAM 2300–2500, SLAM_SHOCKWAVE 2500–2800,
            // PERIPHERALS_FADE_BACK_IN 2800–3200, NUMBER_FINISH 3200–4600, then END.
            RankPhase rankPhase = RankPhase.fromElapsed(animationElapsed);
            float progress = RankPhase.progress(rankPhase, animationElapsed);

            switch (rankPhase) {
                case SHORT_PAUSE:
                    renderGlitchBackground(drawContext, endScale, 1, 0);
                    // Blob strength climbs from 1 to 1.4 and PERIPHERALS_FADE carries it on from
                    // 1.4 to 2.
                    renderBlobs(drawContext, ms, (float) (1 + 0.4 * progress));
                    renderStartRankIcon(drawContext, this.field_22789 / 5f);
                    drawRankName(drawContext, field_22793, 1);
                    // The number holds at the tier start while the count's clock keeps running
                    // behind it.
                    drawNumber(drawContext, field_22793, startingNormalRank, 1);
                    break;
                case PERIPHERALS_FADE:
                    float peripheralsOpacity = 1 - progress;

                    // Background dims from full to 0.3, the level the next three phases keep.
                    renderGlitchBackground(drawContext, endScale, (float) (1 - 0.7 * progress), 0);
                    renderBlobs(drawContext, animationElapsed, (float) (1.4 + 0.6 * progress));
                    drawRankName(drawContext, field_22793, peripheralsOpacity);
                    // Name and number fade out together as peripheralsOpacity falls from 1 to 0.
                    drawNumber(drawContext, field_22793, startingNormalRank, peripheralsOpacity);
                    renderStartRankIcon(drawContext, this.field_22789 / 5f);
                    break;
                case RANK_GROWS_AND_WHITE:
                    renderGlitchBackground(drawContext, endScale, 1 - 0.7f, 0);
                    renderBlobs(drawContext, animationElapsed, 2);
                    // A second blob layer ramps from 0 to 2 over the phase on top of one held at
                    // 2.
                    renderBlobs(drawContext, animationElapsed, 2 * progress);

                    float sinProg = class_3532.method_15374((float) (progress * Math.PI / 2f));
                    // sinProg eases out and invSinProg eases in; both run from 0 to 1.
                    float invSinProg = 1 - class_3532.method_15374((float) ((1-progress) * Math.PI / 2f));

                    // Buttons reach alpha 0 at progress 1/3, where sinProg is 0.5. setButtonsAlpha
                    // also hides them below 0.05.
                    setButtonsAlpha(Math.max(1-sinProg*2, 0));
                    // The icon grows from 1× to 4× while the start icon crossfades into its white
                    // copy.
                    float scale = 1 + 3 * invSinProg;

                    // The faint white halo shrinks from 3.2× to 2.24× of the base size.
                    float zoomInWhite = 1.6f + 1.6f * (1 - sinProg * 0.6f);

                    // The start icon fades out (alpha 1 − sinProg) while its white copy fades in
                    // (sinProg) at the same growing size, so the icon turns white.
                    drawContext.method_51422(1, 1, 1, 1 - sinProg);
                    renderStartRankIcon(drawContext, (this.field_22789 / 5f) * scale);
                    drawContext.method_51422(1, 1, 1, sinProg);
                    renderWhiteIcon(drawContext, (this.field_22789 / 5f) * scale);
                    // The end icon's white copy shows as a faint halo, up to 0.2 alpha.
                    drawContext.method_51422(1, 1, 1, sinProg / 5f);
                    renderTexture(drawContext, (this.field_22789 / 5f) * zoomInWhite, whiteRankIcon2);
                    // Resets the tint so the vignette and later draws are not faded.
                    drawContext.method_51422(1, 1, 1, 1);
                    // Vignette bands a fifteenth of the width thick build to 0.9 opacity;
                    // NEW_RANK_SLAM continues from 0.9 to 1.
                    renderVignette(drawContext, this.field_22789 / 15, progress * 0.9f);
                    break;
                case NEW_RANK_SLAM:
                    // Buttons stay hidden through the slam and the shockwave.
                    setButtonsAlpha(0);
                    renderGlitchBackground(drawContext, endScale, 1 - 0.7f, 0);
                    renderBlobs(drawContext, animationElapsed, 2);
                    // Offsetting the second layer's clock by 500 ms keeps the two layers pulsing
                    // out of step.
                    renderBlobs(drawContext, animationElapsed + 500, 2 * progress);

                    float sinProg2 = class_3532.method_15374((float) (progress * Math.PI / 2f));
                    // Runs from 2.6 down to 1. The white overlay uses its square, 6.76 down to 1,
                    // so it lands later than the icon.
                    float invSinProg2 = 1+ 1.6f * class_3532.method_15374((float) ((1-progress) * Math.PI / 2f));

                    drawContext.method_51422(1, 1, 1, 1 - sinProg2);
                    // The end icon shrinks from 2.6× to base size while its alpha, 1 − sinProg2,
                    // falls from 1 to 0.
                    renderRankIcon(drawContext, (this.field_22789 / 5f) * invSinProg2, com.lanlelio.F.RankTiers.iconForSr(endRank));
                    drawContext.method_51422(1, 1, 1, 0.3f * (1-progress));
                    // The white overlay starts at 0.3 alpha and fades to 0 as it lands.
                    renderTexture(drawContext, (this.field_22789 / 5f) * invSinProg2 * invSinProg2, whiteRankIcon2);
                    drawContext.method_51422(1, 1, 1, 1);

                    renderVignette(drawContext, this.field_22789 / 15, 0.9f + progress * 0.1f);
                    break;
                case SLAM_SHOCKWAVE:
                    setButtonsAlpha(0);

                    // Set only once, so the shake timer starts with the first shockwave frame.
                    if (slamTime == -1) slamTime = class_156.method_658();

                    renderGlitchBackground(drawContext, endScale, 1 - 0.7f, 0);
                    renderBlobs(drawContext, animationElapsed, 2);
                    renderBlobs(drawContext, animationElapsed + 500, 2 * progress);

                    // The end icon and its white copy are drawn at base size and full tint, the
                    // white copy on top.
                    renderRankIcon(drawContext, (this.field_22789 / 5f), com.lanlelio.F.RankTiers.iconForSr(endRank));
                    renderTexture(drawContext, (this.field_22789 / 5f), whiteRankIcon2);

                    // The shockwave rings grow from 1× to 11× while fading from alpha 0.5 to 0.
                    float ringScale = 1 + 10 * class_3532.method_15374((float) (progress * Math.PI / 2f));

                    drawContext.method_51422(1, 1, 1, 0.5f * (1 - progress));
                    renderTexture(drawContext, (this.field_22789 / 5f) * ringScale, whiteRankIcon2);
                    // A second ring at half the size follows the first with the same alpha.
                    renderTexture(drawContext, (this.field_22789 / 10f) * ringScale, whiteRankIcon2);



                    drawContext.method_51422(1, 1, 1, 1);
                    // The vignette stays at full opacity through the shockwave.
                    renderVignette(drawContext, this.field_22789 / 15, 1);
                    break;
                case PERIPHERALS_FADE_BACK_IN:
                    // Buttons fade back in with progress; setButtonsAlpha makes them visible again
                    // from 0.05.
                    setButtonsAlpha(progress);
                    // Background brightens from 0.3 back to full.
                    renderGlitchBackground(drawContext, endScale, 0.3f + 0.7f * progress, 0);
                    renderBlobs(drawContext, animationElapsed, 2);
                    renderBlobs(drawContext, animationElapsed + 500, 2 * (1 - progress));
                    // Only the white copy shows here; NUMBER_FINISH fades the coloured icon in
                    // over it.
                    renderTexture(drawContext, (this.field_22789 / 5f), whiteRankIcon2);
                    drawRankName(drawContext, field_22793, 1);
                    // The number shows the start of the new tier while the name returns.
                    drawNumber(drawContext, field_22793, com.lanlelio.F.RankTiers.tierStart(endRank), 1);
                    // The vignette fades out as the peripherals return.
                    renderVignette(drawContext, this.field_22789 / 15, 1-progress);
                    break;
                case NUMBER_FINISH:
                    setButtonsAlpha(1);
                    renderGlitchBackground(drawContext, endScale, 1, 0);

                    renderBlobs(drawContext, animationElapsed, 2);
                    renderBlobs(drawContext, animationElapsed + 500, 1f * progress);

                    renderTexture(drawContext, (this.field_22789 / 5f), whiteRankIcon2);
                    // The coloured end icon fades in over the white copy as progress goes from 0
                    // to 1.
                    drawContext.method_51422(1, 1, 1, progress);
                    renderRankIcon(drawContext, (this.field_22789 / 5f), com.lanlelio.F.RankTiers.iconForSr(endRank));
                    drawContext.method_51422(1, 1, 1, 1);
                    drawRankName(drawContext, field_22793, 1);

                    // The count's clock kept running during the sequence. Moving countStartTime
                    // back makes elapsed equal arrivalDelay, so the number resumes from where it
                    // paused.
                    if (reachedTarget && arrivalDelay != -1) {
                        countStartTime = class_156.method_658() - arrivalDelay;
                        arrivalDelay = -1;
                    }

                    // After the rewind above the count resumes from the tier start and eases on to
                    // endRank.
                    drawNumber(drawContext, field_22793, animatedCount(startRank, endRank), 1);
                    break;
                case END:
                    // Repeated in END in case NUMBER_FINISH was skipped by a long frame.
                    if (reachedTarget && arrivalDelay != -1) {
                        countStartTime = class_156.method_658() - arrivalDelay;
                        arrivalDelay = -1;
                    }

                    setButtonsAlpha(1);

                    renderGlitchBackground(drawContext, endScale, 1, 0);
                    renderBlobs(drawContext, animationElapsed, 2);
                    renderBlobs(drawContext, animationElapsed + 500, 1);
                    renderRankIcon(drawContext, this.field_22789 / 5f, com.lanlelio.F.RankTiers.iconForSr(endRank));
                    drawRankName(drawContext, field_22793, 1);
                    // END shows endRank directly rather than the count.
                    drawNumber(drawContext, field_22793, endRank, 1);
                    break;
            }
        } else {
            renderCirclePhase(drawContext, ms);
        }
    }

    private void renderRankDecreasePhase(class_332 drawContext, long ms) {
        // As on the rank-up path, animatedCount is not called before 1600 ms.
        if (ms < CirclePhase.NUMBER_CHANGE_AND_END.startMs) {
            renderCirclePhase(drawContext, ms);
        } else if (animatedCount(startRank, endRank) == endRank) {
            if (decreasePhaseStart == -1) {
                decreasePhaseStart = class_156.method_658();
            }

            // Time since the decrease sequence began; DecreasePhase ranges are SHORT_PAUSE 0–200,
            // FADE_DOWN 200–900, then END.
            long animationElapsed = class_156.method_658() - this.decreasePhaseStart;
            DecreasePhase decreasePhase = DecreasePhase.fromElapsed(animationElapsed);
            float progress = DecreasePhase.progress(decreasePhase, animationElapsed);

            switch (decreasePhase) {
                case SHORT_PAUSE:
                    renderGlitchBackground(drawContext, endScale, 1, 0);
                    // Blobs use screen time here, so their motion carries on without a jump when
                    // this phase starts.
                    renderBlobs(drawContext, ms);
                    renderStartRankIcon(drawContext, this.field_22789 / 5f);
                    drawRankName(drawContext, field_22793, 1);
                    drawNumber(drawContext, field_22793, animatedCount(startRank, endRank), 1);
                    break;
                case FADE_DOWN:
                    renderGlitchBackground(drawContext, endScale, 1, 0);
                    renderBlobs(drawContext, ms);

                    // The start icon fades out while translated downward by INVERSE_RCURVE of
                    // progress times a fifteenth of the width.
                    drawContext.method_51422(1, 1, 1, 1 - progress);
                    drawContext.method_51448().method_22903();
                    drawContext.method_51448().method_22904(0, com.lanlelio.L.C.EasingCurve.INVERSE_RCURVE.apply(progress) * (this.field_22789 / 15f), 0);
                    renderStartRankIcon(drawContext, this.field_22789 / 5f);
                    drawContext.method_51448().method_22909();
                    drawContext.method_51422(1, 1, 1, 1);

                    // The new icon follows ScreenHelpers.remap of progress over the window 0.25 to
                    // 0.9, so it enters after the old icon has begun to fade.
                    float numberProgress = com.lanlelio.A.ScreenHelpers.remap(progress, .25f, .9f, 0, 1);

                    drawContext.method_51422(1, 1, 1, numberProgress);
                    drawContext.method_51448().method_22903();
                    // The new icon rises from a fiftieth of the width below into place as
                    // numberProgress goes from 0 to 1.
                    drawContext.method_51448().method_46416(0, (1-numberProgress) * (this.field_22789 / 50f), 0);
                    renderRankIcon(drawContext, this.field_22789 / 5f, com.lanlelio.F.RankTiers.iconForSr(endRank));
                    drawContext.method_51448().method_22909();
                    drawContext.method_51422(1, 1, 1, 1);
                    drawRankName(drawContext, field_22793, 1);
                    // The count has already reached endRank here, so this draws endRank.
                    drawNumber(drawContext, field_22793, animatedCount(startRank, endRank), 1);
                    break;
                case END:
                    renderGlitchBackground(drawContext, endScale, 1, 0);
                    renderBlobs(drawContext, ms);

                    renderRankIcon(drawContext, this.field_22789 / 5f, com.lanlelio.F.RankTiers.iconForSr(endRank));
                    drawRankName(drawContext, field_22793, 1);
                    drawNumber(drawContext, field_22793, animatedCount(startRank, endRank), 1);
                    break;
            }
        } else {
            renderCirclePhase(drawContext, ms);
        }
    }

    @Override
    public void method_25393() {
        if (!nextScreenOpened) {
            // Polled every tick until a swap happens or the ranks differed from the start.
            int currentEndRank = LanleLio.getSR(this.mode);

            // A swap happens only when this screen opened with equal ranks and the SR has since
            // changed.
            if (currentEndRank != this.endRank && this.startRank == this.endRank) {
                // The start rank is kept and the newly read SR becomes the end, so the new screen
                // picks its path from the real change.
                RankUpdateScreen next = new RankUpdateScreen(this.previousScreen, this.mode, this.startRank, currentEndRank);
                // Opening the new screen runs its init, which sets its screenStartTime; the line
                // below overrides that value.
                field_22787.method_1507(next);

                long ms = class_156.method_658() - screenStartTime;
                // NUMBER_FADE_IN ends at 1600 ms.
                long fadeInEnd = CirclePhase.NUMBER_FADE_IN.endMs;

                // Overrides the time init set during method_1507. This caps the elapsed time at
                // 1600 ms, so the new screen skips the intro it has already shown: at 3000 ms it
                // resumes at 1600.
                next.screenStartTime = class_156.method_658() - Math.min(ms, fadeInEnd);

                // Stops another swap on later ticks.
                nextScreenOpened = true;
            }
        }
        // The base tick still runs whether or not a swap happened.
        super.method_25393();
    }

    /**
     * Kept as fields so setButtonsAlpha can fade and hide all three during the sequence.
     */
    private NeonButton continueButton, backButton, rankLegendButton;
    @Override
    protected void method_25426() {
        // Three 100×20 buttons sit 8 px above the bottom: Continue centred, Back 105 px to its
        // left, Rank Legend 105 px to its right.
        this.continueButton = new NeonButton(
                com.lanlelio.L.G.ReplayScreen.NEON_REPLAY_BUTTON_TEXTURE,
                field_22789 / 2 - 50, this.field_22790 - 20 - 8,
                100, 20,
                class_2561.method_43470("Continue"),
                button -> field_22787.method_1507(new LobbyScreen())
        );

        // Back returns to the screen this one was opened from.
        this.backButton = new NeonButton(
                com.lanlelio.L.G.ReplayScreen.NEON_REPLAY_BUTTON_TEXTURE,
                field_22789 / 2 - 50 - 100 - 5, this.field_22790 - 20 - 8,
                100, 20,
                class_2561.method_43470("Back"),
                button -> field_22787.method_1507(this.previousScreen)
        );

        // Rank Legend only shows a popup and leaves the screen open.
        this.rankLegendButton = new NeonButton(
                com.lanlelio.L.G.ReplayScreen.NEON_REPLAY_BUTTON_TEXTURE,
                field_22789 / 2 - 50 + 100 + 5, this.field_22790 - 20 - 8,
                100, 20,
                class_2561.method_43470("Rank Legend"),
                button -> LanleLioClient.popup("(Big number = better)")
        );

        // Re-added on every init; only the clock below is guarded to the first run.
        this.method_37063(this.continueButton);
        this.method_37063(this.backButton);
        this.method_37063(this.rankLegendButton);

        // Set only on the first init, so a resize rebuilds the buttons without restarting the
        // animation.
        if (this.screenStartTime == -1) this.screenStartTime = class_156.method_658();
    }

    /**
     * Below 0.05 the buttons are made invisible rather than only transparent.
     */
    private void setButtonsAlpha(float alpha) {
        // Alpha is applied to all three buttons first, and visibility is then set from the same
        // value.
        this.continueButton.method_25350(alpha);
        this.backButton.method_25350(alpha);
        this.rankLegendButton.method_25350(alpha);

        // For example, alpha 0.04 hides all three and 0.05 shows them again.
        if (alpha < 0.05) {
            this.continueButton.field_22764 = false;
            this.backButton.field_22764 = false;
            this.rankLegendButton.field_22764 = false;
        } else {
            this.continueButton.field_22764 = true;
            this.backButton.field_22764 = true;
            this.rankLegendButton.field_22764 = true;
        }
    }


    private void drawRankName(class_332 drawContext, class_327 textRenderer, float opacity) {
        // Alpha swings between 155 and 185 with a period of about 18 s (2π × 2900 ms).
        final int alpha = (int) (170 + 15 * class_3532.method_15374(class_156.method_658() / 2900f));
        // White with the swinging alpha packed as the text colour.
        final int color = class_5253.class_5254.method_27764(alpha, 255, 255, 255);

        final float scale = 1.5f;

        // The mode's display name upper-cased, with one formatting applied.
        final class_5250 text = class_2561.method_30163(this.mode.getDisplayName().toUpperCase()).method_27661().method_27692(class_124.field_1056);

        // The tint multiplies the colour's own alpha, so opacity 0.5 halves the 155–185 range.
        if (opacity != 1) drawContext.method_51422(1, 1, 1, opacity);

        // Centred above the icon by labelOffset, an eighth of the width, and half the scaled text
        // height.
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(
                drawContext,
                textRenderer,
                text,
                this.field_22789 / 2,
                (int) (this.field_22790 / 2 - this.labelOffset - this.field_22789 / 8 - scale * textRenderer.field_2000 / 2),
                color,
                scale,
                true
        );

        // Resets the tint so later draws are not faded.
        if (opacity != 1) drawContext.method_51422(1, 1, 1, 1);
    }

    private int animatedCount(int from, int to) {
        // The first caller on any path starts the clock for all later calls.
        if (countStartTime == -1) countStartTime = class_156.method_658();
        // With from 1000 and to 1040 the duration is 2000 ms; at elapsed 500 the eased fraction is
        // about 0.146, giving 1005. A decrease from 1040 to 1000 gives 1034 at the same point.
        long elapsed = class_156.method_658() - countStartTime;

        // 50 ms per rank step. Above 4000 ms only half the excess counts: 100 steps give 5000, cut
        // to 4500.
        long duration = Math.abs(to - from) * 50L;

        // Covers from == to and avoids dividing by zero below.
        if (duration == 0) return to;
        // The halving applies only above 4000 ms, for example a 200-step change: 10000 becomes
        // 7000.
        if (duration > 4000) duration = 4000 + (duration - 4000) / 2;

        // Sine ease-in-out of elapsed/duration, clamped to [0, 1]. At 1 the lerp yields exactly
        // `to`; in between the int cast truncates toward zero.
        return (int) class_3532.method_16436(Math.sin(Math.PI * (class_3532.method_15363((float) elapsed / duration, 0f, 1) - .5)) / 2 + .5, from, to);
    }

    /**
     * The opacity tints only the number itself.
     */
    private void drawNumber(class_332 drawContext, class_327 textRenderer, int number, float opacity) {
        final float scale = 1.55f;

        // field_22789 / 5 is integer division before the multiply. The later +15 - 20 nets -5 px.
        final float baseY = (int) (this.field_22790 / 2 + this.field_22789 / 5 * 0.5);
        // For a 480×270 screen, baseY is 135 + 96 × 0.5 = 183, and y is 178 minus 0.775 font
        // heights.
        final int y = (int) (baseY - scale * textRenderer.field_2000 / 2 + 15 - 20);
        // This component is used only to measure the number's width for the chevrons.
        class_2561 text = class_2561.method_30163(String.valueOf(number));

        drawContext.method_51448().method_22903();
        // Text is drawn at 0,0 after this translate and scale, so it is centred and 1.55× larger.
        drawContext.method_51448().method_46416(this.field_22789 / 2f, y, 0);
        drawContext.method_51448().method_22905(scale, scale, 1f);

        if (opacity != 1) drawContext.method_51422(1, 1, 1, opacity);

        // Drawn centred on the origin of the translated and scaled matrix.
        drawContext.method_25300(textRenderer, String.valueOf(number), 0, 0, 0xFFFFFFFF);

        if (opacity != 1) drawContext.method_51422(1, 1, 1, 1);

        // The tint was reset above, so the chevrons draw at full alpha whenever opacity is above
        // 0.
        if (opacity != 0) {
            // Measured in unscaled units because the matrix already applies the scale. Each 32×42
            // chevron takes its own half of the texture (u 0 and u 32), with a 1 px gap on the
            // left.
            int width = textRenderer.method_27525(text) / 2;

            // The left chevron ends 1 px before the number's left edge; the right one starts at
            // its right edge.
            drawContext.method_25302(CHEVRON_TEXTURE, -width - 33, -23, 0, 0, 32, 42);
            drawContext.method_25302(CHEVRON_TEXTURE, width, -23, 32, 0, 32, 42);
        }

        drawContext.method_51744();
        // Pops the matrix pushed for this number, so the translate and scale stay local.
        drawContext.method_51448().method_22909();
    }

    private void renderBlobs(class_332 drawContext, long ms) {
        // Full-strength blobs at the given time.
        renderBlobs(drawContext, ms, 1);
    }


    /**
     * Six blobs share one centre and pulse in size at different phases. The last is 70% of the
     * screen width, and its alpha breathes between 0.1 and 0.3.
     */
    private void renderBlobs(class_332 drawContext, long ms, float maxAlpha) {
        // The two inner blobs swing around 75 px with periods near 6.3 s and 5.7 s, each sine's
        // period shrinking with its multiplier.
        renderBlob(drawContext, maxAlpha * 0.6f, (int) (75 + 17 * Math.sin(ms / 1000.0)));
        renderBlob(drawContext, maxAlpha * 0.6f, (int) (75 + 18 * Math.sin((ms * 1.1 + 900)  / 1000.0)));

        // Middle blobs swing around 110 and 135 px at 0.4 of maxAlpha.
        renderBlob(drawContext, maxAlpha * 0.4f, (int) (110 + 20 * Math.sin((ms * 1.2 + 300) / 1000.0)));
        renderBlob(drawContext, maxAlpha * 0.4f, (int) (135 + 21 * Math.sin((ms * 1.3 + 600) / 1000.0)));

        // The largest pulsing blob swings around 360 px at 0.2 of maxAlpha.
        renderBlob(drawContext, maxAlpha * 0.2f, (int) (360 + 20 * Math.sin((ms * 1.4 + 1200)  / 1000.0)));
        // This blob's alpha cycles about every 15.7 s, and its size follows the screen width.
        renderBlob(drawContext, maxAlpha * (float) (0.2 + .1 * Math.sin((double) ms / 2500)), (int) (this.field_22789*.7));
    }

    private void renderBlob(class_332 drawContext, float opacity, int size) {
        int textureW=200,textureH=200;
        // Blending is needed for the blob's soft edges and tinted alpha, and is turned off again
        // after the draw.
        RenderSystem.enableBlend();

        // Opacity is scaled again here, so the brightest blob tops out at 0.36 alpha.
        drawContext.method_51422(1,1,1,opacity*.6f);
        // The whole 200×200 texture is drawn as a size×size square centred on the shared icon
        // centre.
        com.lanlelio.L.A.GuiDrawHelper.drawTextureRegion(drawContext,BLOB_TEXTURE,
                field_22789 / 2.0f - size / 2.0f, this.field_22790 / 2.0f - size / 2.0f - labelOffset, size,size,
                0,0,textureW,textureH,textureW,textureH);
        drawContext.method_51422(1,1,1,1);
        RenderSystem.disableBlend();
    }

    private void renderGlitchBackground(class_332 drawContext, float scale, float backgroundOpacity, float spinAngle) {
        // The source region keeps the screen's aspect ratio and shrinks as scale grows. The 1280
        // offsets keep it centred on the 2560 texture, so a larger scale zooms in.
        int textW = 2560, textH = 2560*this.field_22790/this.field_22789;
        int regionW = (int) (textW / scale);
        int regionH = (int) (textH / scale);
        // Opacity is scaled by 0.6, so a full background draws at 0.6 alpha.
        drawContext.method_51422(1,1,1,backgroundOpacity*.6f);
        RenderSystem.enableBlend();
        // The angle is negated before drawing, and the region fills the whole screen from its
        // top-left corner.
        com.lanlelio.L.A.GuiDrawHelper.drawTextureRotated(drawContext,GLITCH_TEXTURE,
                -spinAngle, 0, 0,
                this.field_22789, this.field_22790,
                1280f-regionW/2f, 1280f-regionH/2f,
                regionW,regionH,2560,2560);
        drawContext.method_51422(1,1,1,1);
        RenderSystem.disableBlend();
    }

    private void renderStartRankIcon(class_332 drawContext, float size) {
        renderRankIcon(drawContext, size, com.lanlelio.F.RankTiers.iconForSr(this.startRank));
    }

    /**
     * Icons and blobs share one centre, lifted labelOffset px above the screen middle.
     */
    private void renderRankIcon(class_332 drawContext, float size, class_2960 texture) {
        // Rank icons are drawn from a 512×512 texture sampled whole, so any size keeps the full
        // image.
        int textureW = 512;
        int textureH = textureW;
        RenderSystem.enableBlend();
        com.lanlelio.L.A.GuiDrawHelper.drawTextureRegion(drawContext,texture,
                field_22789 / 2.0f - size / 2.0f, this.field_22790 / 2.0f - size / 2.0f - labelOffset, size,size,
                0,0,textureW,textureH,textureW,textureH);
        RenderSystem.disableBlend();
    }

    private void renderWhiteIcon(class_332 drawContext, float size) {
        renderTexture(drawContext, size, whiteRankIcon);
    }

    /**
     * Same placement as renderRankIcon; used for the white copies and the shockwave rings.
     */
    private void renderTexture(class_332 drawContext, float size, class_2960 texture) {
        int textureW = 512;
        int textureH = textureW;
        RenderSystem.enableBlend();
        com.lanlelio.L.A.GuiDrawHelper.drawTextureRegion(drawContext,texture,
                field_22789 / 2.0f - size / 2.0f, this.field_22790 / 2.0f - size / 2.0f - labelOffset, size,size,
                0,0,textureW,textureH,textureW,textureH);
        RenderSystem.disableBlend();
    }


    /**
     * Four edge bands of the given width. Opacity is applied as a shader tint and reset
     * afterwards.
     */
    private void renderVignette(class_332 drawContext, int width, float opacity) {
        // Tint is only changed when opacity differs from 1, and then it is reset at the end.
        if (opacity != 1) drawContext.method_51422(1, 1, 1, opacity);

        // Left and right bands are white at the screen edge and fade inward.
        com.lanlelio.A.GradientFill.fillHorizontal(drawContext, 0, 0, width, this.field_22790, 0xFFFFFFFF, com.lanlelio.A.MatchColors.TRANSPARENT_WHITE);
        com.lanlelio.A.GradientFill.fillHorizontal(drawContext, this.field_22789 - width, 0, this.field_22789, this.field_22790, com.lanlelio.A.MatchColors.TRANSPARENT_WHITE, 0xFFFFFFFF);

        // Top and bottom bands do the same vertically, so the corners are covered twice.
        com.lanlelio.A.GradientFill.fillVertical(drawContext, 0, 0, this.field_22789, width, 0xFFFFFFFF, com.lanlelio.A.MatchColors.TRANSPARENT_WHITE);
        com.lanlelio.A.GradientFill.fillVertical(drawContext, 0, this.field_22790 - width, this.field_22789, this.field_22790, com.lanlelio.A.MatchColors.TRANSPARENT_WHITE, 0xFFFFFFFF);

        if (opacity != 1) drawContext.method_51422(1, 1, 1, 1);
    }

    /**
     * -1 until the matching sequence first draws.
     */
    private long rankPhaseStart = -1;
    /**
     * Neither start is ever reset, so each sequence plays once per screen instance and a resize
     * does not restart it.
     */
    private long decreasePhaseStart = -1;

    private void renderTriangleBackground(class_332 drawContext) {
        final double originalWidth = 2000;
        final double originalHeight = 1000;

        double width = originalWidth;
        double height = originalHeight;
        double offsetX = 0;
        double offsetY = 0;

        // Cover-fit of the 2000×1000 image: scale by the larger ratio and centre the overflow. For
        // a 480×270 screen the height ratio wins, giving 540×270 and a u offset of 30.
        double widthAmount = this.field_22789 / originalWidth;
        double heightAmount = this.field_22790 / originalHeight;

        if (widthAmount > heightAmount) {
            width *= widthAmount;
            height *= widthAmount;

            // Half the vertical overflow, so the crop stays centred.
            offsetY =  (.5 * this.field_22790) * ((height / this.field_22790) - 1);
        } else {
            width *= heightAmount;
            height *= heightAmount;

            offsetX = (.5 * this.field_22789) * ((width / this.field_22789) - 1);
        }

        // Samples the screen-sized area at u offsetX, v offsetY from the image treated as
        // width×height, which draws it as though scaled to cover the screen.
        drawContext.method_25291(TRIANGLES_TEXTURE, 0, 0, 0, (int) offsetX, (int) offsetY, this.field_22789, this.field_22790, (int) width, (int) height);
    }


    /**
     * Timeline of the rank-up sequence, measured from rankPhaseStart.
     */
    @Environment(EnvType.CLIENT)
    enum RankPhase {
        SHORT_PAUSE(500),
        PERIPHERALS_FADE(400),
        RANK_GROWS_AND_WHITE(1400),
        NEW_RANK_SLAM(200),
        SLAM_SHOCKWAVE(300),
        PERIPHERALS_FADE_BACK_IN(400),
        NUMBER_FINISH(1400),
        END(-1);

        final int startMs;
        final int endMs;

        /**
         * Enum constants initialise in declaration order, so each phase starts where the previous
         * one ended.
         */
        RankPhase(int durationMs) {
            if (durationMs == -1) {
                this.startMs = -1;
                this.endMs = -1;
            } else {
                this.startMs = rankTimeline;
                rankTimeline += durationMs;
                this.endMs = rankTimeline;
            }
        }

        /**
         * Both bounds are inclusive, so a boundary instant belongs to the earlier phase. Anything
         * past the last range falls back to the final constant.
         */
        public static RankPhase fromElapsed(long elapsed) {
            // The scan goes in declaration order, so the earlier phase wins at a shared boundary.
            for (RankPhase phase : RankPhase.values()) {
                if (elapsed >= phase.startMs && elapsed <= phase.endMs) {
                    return phase;
                }
            }
            // END's range is −1 to −1, which no non-negative elapsed time matches, so END is
            // reached only through this fallback.
            return RankPhase.values()[RankPhase.values().length - 1]; // Default fallback
        }

        public static float progress(RankPhase phase, long elapsed) {
            // 0 at startMs and 1 at endMs, clamped outside that range.
            return class_3532.method_15363(class_3532.method_37960(elapsed, phase.startMs, phase.endMs), 0, 1);
        }

    }

    /**
     * Intro timeline in screen ms: CIRCLE_SPIN 0–200, CIRCLE_SLAM 200–300, SHORT_BREAK 300–1000,
     * NUMBER_FADE_IN 1000–1600, then NUMBER_CHANGE_AND_END.
     */
    @Environment(EnvType.CLIENT)
    enum CirclePhase {
        CIRCLE_SPIN(200),
        CIRCLE_SLAM(100),
        SHORT_BREAK(700),
        NUMBER_FADE_IN(600),
        NUMBER_CHANGE_AND_END(-1);

        final int startMs;
        final int endMs;

        CirclePhase(int durationMs) {
            if (durationMs == -1) {
                // NUMBER_CHANGE_AND_END starts at 1600, the value the rank-up and decrease paths
                // compare against before calling animatedCount.
                this.startMs = circleTimeline;
                circleTimeline += durationMs;
                this.endMs = -1;
            } else {
                this.startMs = circleTimeline;
                circleTimeline += durationMs;
                this.endMs = circleTimeline;

            }
        }

        public static CirclePhase fromElapsed(long elapsed) {
            for (CirclePhase phase : CirclePhase.values()) {
                if (elapsed >= phase.startMs && elapsed <= phase.endMs) {
                    return phase;
                }
            }
            // NUMBER_CHANGE_AND_END has endMs −1, so it never matches the scan and is reached only
            // through this fallback.
            return CirclePhase.values()[CirclePhase.values().length - 1]; // Default fallback
        }

        /**
         * For NUMBER_CHANGE_AND_END the negative span makes this clamp to 0.
         */
        public static float progress(CirclePhase phase, long elapsed) {
            return class_3532.method_15363(class_3532.method_37960(elapsed, phase.startMs, phase.endMs), 0, 1);
        }
    }

    /**
     * Decrease timeline measured from decreasePhaseStart.
     */
    @Environment(EnvType.CLIENT)
    enum DecreasePhase {
        SHORT_PAUSE(200),
        FADE_DOWN(700),
        END(-1);

        final int startMs;
        final int endMs;

        DecreasePhase(int durationMs) {
            if (durationMs == -1) {
                this.startMs = -1;
                this.endMs = -1;
            } else {
                // Each timed constant starts at the running total, so FADE_DOWN starts at 200.
                this.startMs = RankUpdateScreen.decreaseTimeline;
                RankUpdateScreen.decreaseTimeline += durationMs;
                this.endMs = RankUpdateScreen.decreaseTimeline;
            }
        }

        public static DecreasePhase fromElapsed(long elapsed) {
            for (DecreasePhase phase : DecreasePhase.values()) {
                if (elapsed >= phase.startMs && elapsed <= phase.endMs) {
                    return phase;
                }
            }
            return DecreasePhase.values()[DecreasePhase.values().length - 1]; // Default fallback
        }

        public static float progress(DecreasePhase phase, long elapsed) {
            return class_3532.method_15363(class_3532.method_37960(elapsed, phase.startMs, phase.endMs), 0, 1);
        }
    }


}
