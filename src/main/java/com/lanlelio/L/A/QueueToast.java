/*
 * Draws and animates a popup at the top centre of the screen while the player waits in a queue,
 * and handles clicks on its two buttons. render drives each frame. It times a 600 ms cubic slide
 * in or out from startTime through fade and yOffset. It also collapses or expands the body through
 * progress, which stays at 1 while the slide-in or a hover keeps pushing lastActivity forward.
 * drawBody then draws either the full body with title, live clock and spinner, or a narrow
 * collapsed strip. Buttons and clicks work only when fully expanded and not exiting, and
 * onMouseClicked acts on the shared instance in LanleLioClient.queueToast.
 */
package com.lanlelio.L.A;

import com.google.common.collect.ImmutableList;
import com.lanlelio.L.LobbyScreen;
import com.lanlelio.L.MainScreen;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5481;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class QueueToast {
    /**
     * Rows from v 64 down hold the body bands that drawSegment tiles and that the single-draw path
     * in drawBody uses.
     */
    public static final class_2960 TEXTURE = new class_2960("lanlelio", "textures/gui/queuetoast.png");
    /**
     * Prepended to the title by startExit.
     */
    public static String PADDING = "     ";
    public static final int BUTTON_HEIGHT = 16;
    private final Stage stage;
    private class_2561 title;
    private List<class_5481> lines;
    /**
     * -1 means no slide animation is running. render sets it on the first frame it draws and
     * clears it once a slide-out has finished, and drawBody measures the queue clock from it.
     */
    private long startTime = -1L;
    /**
     * A time ahead of now: progress stays 1 until 800 ms past this value and reaches 0 at 1000 ms
     * past it.
     */
    private long lastActivity = -1L;
    private long showTime = -1L;
    /**
     * Fixed at construction from the title and subtitle, and setTitle does not change it.
     */
    private final int width;
    public boolean shown = false;
    private boolean exiting = false;
    public LoadingSpinner indicator;
    /**
     * Text that drawBody puts before the clock on the first line, or null when built without a
     * subtitle.
     */
    private class_2561 updatedSubtitle;

    public QueueToast(Stage stage, class_2561 title, @Nullable class_2561 subtitle) {
        // Width is 30 px more than the wider of title and subtitle, but at least 160. A 100 px
        // title and a 150 px subtitle give 180, and a 90 px title alone gives 160.
        this(stage, title, toLines(subtitle), Math.max(160, 30 + Math.max(class_310.method_1551().field_1772.method_27525(title), subtitle == null ? 0 : class_310.method_1551().field_1772.method_27525(subtitle))), subtitle);
    }

    private QueueToast(Stage stage, class_2561 title, List<class_5481> lines, int width, class_2561 subtitle) {
        this.indicator = new LoadingSpinner(19, 15.0F, 12.0F);
        this.stage = stage;
        this.title = title;
        this.lines = lines;
        this.width = width;
        this.updatedSubtitle = subtitle;
    }

    /**
     * startTime is left alone, so if a slide-out is still running the slide-in continues from that
     * startTime instead of starting over.
     */
    public void enable() {
        LanleLio.LOGGER.info("Enabling queue popup");
        this.shown = true;
        this.showTime = -1L;
    }

    /**
     * Calls enable only when hidden, so repeated calls log once and leave showTime as it is.
     */
    public void ensureEnabled() {
        if (!this.shown) {
            this.enable();
        }
    }

    /**
     * Starts the slide-out. render clears startTime once it is over, so the next render after
     * enable() restarts both the slide-in and the clock.
     */
    public void disable() {
        // Only rewinds while an animation is running. Otherwise startTime stays -1, and once shown
        // is false render draws nothing.
        if (this.shown && this.startTime != -1L) {
            // From fully shown (fade 1) this gives startTime = time, so the slide-out starts from
            // the top of its curve.
            long time = class_156.method_658();
            // rewind the start time so the fade continues from its current level
            this.startTime = time - (int)((1.0F - this.fade(time)) * 600.0F);
        }
        this.shown = false;
    }

    public void setTitle(String title) {
        this.title = class_2561.method_30163(title);
    }

    private static ImmutableList<class_5481> toLines(@Nullable class_2561 text) {
        // The subtitle becomes one unwrapped line. A null subtitle gives an empty list, and
        // fullHeight still reserves one row for it.
        return text == null ? ImmutableList.of() : ImmutableList.of(text.method_30937());
    }

    private int collapsedWidth() {
        return 120;
    }

    public float currentWidth() {
        // Interpolates from the collapsed 120 px at progress 0 to width at progress 1: with width
        // 200 and progress 0.5, 200 + 0.5 * (120 - 200) = 160.
        return this.width + (1.0F - progress()) * (this.collapsedWidth() - this.width);
    }

    public int fullHeight() {
        // Title area plus 12 px per line plus the button row: one line, or none, gives 20 + 12 +
        // 16 = 48.
        return 20 + Math.max(this.lines.size(), 1) * 12 + BUTTON_HEIGHT;
    }

    private int collapsedHeight() {
        return 17;
    }

    /**
     * drawWidth and drawHeight are the current width and height. Until fully expanded, the frame is clipped to the
     * current height so the collapse animates. The clip is 24 px lower on queue screens, matching
     * the shift in yOffset.
     */
    public void drawBody(class_332 graphics, float drawWidth, float drawHeight) {
        if (!this.isFullyShown()) {
            int height = (int)drawHeight;
            // Clipping to the animated height hides the part of the frame below it, and the 24 px
            // extra matches the downward shift applied in yOffset.
            graphics.method_44379(0, 0, graphics.method_51421(), height + (this.isOnQueueScreen() ? 24 : 0));
            int bottomHeight = Math.min(4, height - 28);
            this.drawSegment(graphics, drawWidth, 0, 0, 28);
            for(int i = 28; i < height - bottomHeight; i += 10) {
                this.drawSegment(graphics, drawWidth, 16, i, Math.min(16, height - i - bottomHeight));
            }
            this.drawSegment(graphics, drawWidth, 32 - bottomHeight, height - bottomHeight, bottomHeight);
            graphics.method_44380();
            // Once fully collapsed, the strip shows only "In Queue" on the left and the elapsed
            // clock on the right, each 8 px from its edge.
            if (this.isHidden()) {
                int qPadding = 8;
                graphics.method_51439(class_310.method_1551().field_1772, class_2561.method_30163("In Queue"), qPadding, 5, -1, false);
                class_2561 clockText = class_2561.method_30163(formatClock((class_156.method_658() - this.startTime)));
                int textX = (int)(drawWidth - class_310.method_1551().field_1772.method_27525(clockText) - qPadding);
                graphics.method_51439(class_310.method_1551().field_1772, clockText, textX, 5, -1, false);
            }
        } else {
            // At exactly 160 wide with at most one line and its buttons, a single draw from texture
            // row 64 covers the body. Any other body is built from a top, repeated middle and bottom
            // segments.
            if (drawWidth != 160 || this.lines.size() > 1 || this.exiting) {
                int bodyHeight = this.fullHeight();
                if (this.exiting) {
                    // While exiting the button row is not drawn, so the body ends 16 px higher.
                    bodyHeight -= BUTTON_HEIGHT;
                }

                short topHeight = 28;
                int bottomHeight = Math.min(4, bodyHeight - topHeight);
                this.drawSegment(graphics, drawWidth, 0, 0, topHeight);

                for(int i = topHeight; i < bodyHeight - bottomHeight; i += 10) {
                    this.drawSegment(graphics, drawWidth, 16, i, Math.min(16, bodyHeight - i - bottomHeight));
                }

                this.drawSegment(graphics, drawWidth, 32 - bottomHeight, bodyHeight - bottomHeight, bottomHeight);
            } else {
                // One draw from texture row 64 at the full height gives frame and button area
                // together.
                GuiDrawHelper.drawTexture(graphics, TEXTURE, 0, 0, 0.0F, 64.0F, drawWidth, this.fullHeight());
            }

            int titleY;
            int titleX;
            int titleColor;
            if (this.lines == null) {
                titleY = 12;
                titleX = 18;
                titleColor = -256;
                graphics.method_51439(class_310.method_1551().field_1772, this.title, titleX, titleY, titleColor, false);
            } else {
                titleY = 7;
                titleX = 18;
                titleColor = -256;
                graphics.method_51439(class_310.method_1551().field_1772, this.title, titleX, titleY, titleColor, false);

                // With no subtitle the list is empty and this loop does not run, so
                // updatedSubtitle is never read as null.
                for(int i = 0; i < this.lines.size(); ++i) {
                    class_5481 text = this.lines.get(i);
                    if (i == 0) {
                        // The first line is rebuilt every frame as updatedSubtitle followed by the
                        // time since startTime, so after 65,000 ms it ends in "1:05".
                        text = class_2561.method_43470(this.updatedSubtitle.getString() + formatClock((class_156.method_658() - this.startTime))).method_30937();
                    }

                    // Lines start at y 18 and sit 12 px apart, matching the 12 px per line counted
                    // in fullHeight.
                    graphics.method_51430(class_310.method_1551().field_1772, text, 18, 18 + 12 * i, -1, false);
                }
            }

            // The spinner is drawn only in the fully expanded state.
            this.indicator.render(graphics);
        }

    }

    /**
     * millis is in milliseconds, and hours appear only when nonzero: 3,725,000 gives "01:02:05", 65,000
     * gives "1:05", 5,000 gives "0:05".
     */
    public static String formatClock(double millis) {
        long seconds = (long)((millis / 1000.0D) % 60.0D);
        long minutes = (long)((millis / 60000.0D) % 60.0D);
        // Hours are not wrapped at 24, so 90,000,000 ms gives "25:00:00".
        long hours = (long)(millis / 3600000.0D);
        if (hours > 0L) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return minutes > 0L ? String.format("%d:%02d", minutes, seconds) : String.format("0:%02d", seconds);
        }
    }

    /**
     * Same split as formatClock with unit letters: 3,725,000 gives "01h02m05s", 65,000 gives
     * "1m05s" and 5,000 gives "05s".
     */
    public static String formatDuration(double millis) {
        long seconds = (long)((millis / 1000.0D) % 60.0D);
        long minutes = (long)((millis / 60000.0D) % 60.0D);
        long hours = (long)(millis / 3600000.0D);
        if (hours > 0L) {
            return String.format("%02dh%02dm%02ds", hours, minutes, seconds);
        } else {
            return minutes > 0L ? String.format("%dm%02ds", minutes, seconds) : String.format("%02ds", seconds);
        }
    }

    /**
     * bandOffset picks the texture band at row 64 + bandOffset: 0 is the top, with a 20 px left edge, and 16 and
     * above are middle and bottom, with a 5 px edge. The right cap is up to 60 px wide and ends at
     * texture u 160, and the middle is tiled in 64 px steps from u 32. Width 180 on the top band
     * gives edge 0-20, middle 20-84 and 84-120, cap 120-180.
     */
    private void drawSegment(class_332 graphics, float width, int bandOffset, int y, int height) {
        float fullSideWidth = bandOffset == 0 ? 20 : 5;
        float cappedWidth = Math.min(60.0F, width - fullSideWidth);
        GuiDrawHelper.drawTexture(graphics, TEXTURE, 0, y, 0.0F, 64 + bandOffset, fullSideWidth, height);

        // The last middle tile is trimmed so it ends exactly where the right cap begins.
        for(float x = fullSideWidth; x < width - cappedWidth; x += 64.0F) {
            GuiDrawHelper.drawTexture(graphics, TEXTURE, x, y, 32.0F, 64 + bandOffset, Math.min(64.0F, width - x - cappedWidth), height);
        }

        GuiDrawHelper.drawTexture(graphics, TEXTURE, width - cappedWidth, y, 160.0F - cappedWidth, 64 + bandOffset, cappedWidth, height);
    }

    public void startExit() {
        // exiting is never cleared here: once set, the button row is dropped from the body, the
        // buttons are no longer drawn and onMouseClicked ignores clicks.
        this.setTitle(PADDING + "Exiting Queue");
        this.exiting = true;
    }

    private boolean isOnQueueScreen() {
        // Both screen types count as queue screens: they move the toast down 24 px in yOffset, the
        // clip in drawBody and the button hit test.
        return class_310.method_1551().field_1755 instanceof LobbyScreen || class_310.method_1551().field_1755 instanceof MainScreen;
    }

    private float progress() {
        // Divides the time left before lastActivity + 1000 by 200 ms and clamps it. With
        // lastActivity = t + 1000, progress is 1 up to t + 1800, 0.5 at t + 1900 and 0 from t +
        // 2000.
        return class_3532.method_15363(((this.lastActivity + 1000L - class_156.method_658()) / 200F), 0.0F, 1.0F);
    }

    private boolean isFullyShown() {
        // An exact comparison works because the clamp returns its bounds exactly.
        return this.progress() == 1.0F;
    }

    private boolean isHidden() {
        return this.progress() == 0.0F;
    }

    private float yOffset(long time) {
        // At fade 0 a one-line toast sits 48 px above the top, entirely off screen, and at fade 1
        // it sits at 0, or at 24 on queue screens.
        return -1 * this.fullHeight() * (1.0F - fade(time)) + (isOnQueueScreen() ? 24 : 0);
    }

    private float currentHeight() {
        // Runs from 17 px at progress 0 to fullHeight at progress 1, for example 17 to 48 for one
        // line.
        return collapsedHeight() + (this.fullHeight() - collapsedHeight()) * this.progress();
    }

    public void render(class_332 graphics, double mouseX, double mouseY) {
        // A finished slide-out is detected before the draw check below, so the toast stops drawing
        // as soon as fade reaches 0.
        if (!this.shown && this.startTime != -1L && this.fade(class_156.method_658()) == 0.0F) {
            this.startTime = -1L;
        }
        if (this.shown || this.startTime != -1L) {
            long time = class_156.method_658();
            // The first frame after a finished slide-out starts both the slide-in and the clock.
            if (this.startTime == -1L) {
                this.startTime = time;

            }

            // For the 600 ms of the slide-in, lastActivity is held 1000 ms ahead, so the toast
            // stays expanded until 1800 ms after the slide-in ends and then collapses over 200 ms.
            if ((this.shown) && (time - this.startTime <= 600)) {
                this.lastActivity = time + 1000;
                this.showTime = time;
            }
            // Hovering keeps pushing lastActivity forward in the same way, so the toast stays
            // expanded while the mouse is over it.
            if (isHoveringToast(mouseX,mouseY)){
                this.lastActivity = time + 1000;
            }
            float x = currentWidth();
            graphics.method_51448().method_22903();
            // Everything up to the matching call at the end is drawn relative to the toast's
            // top-left corner. It is centred horizontally by currentWidth and placed vertically by
            // yOffset, at depth 800.
            graphics.method_51448().method_46416((int)(graphics.method_51421() / 2 - x / 2.0F), this.yOffset(time), 800.0F);
            this.drawBody(graphics, x, this.currentHeight());
            if (this.isOnQueueScreen()) {
                graphics.method_25292(0, (int)x + 1, 0, -1);
            }
            class_2561 exitText = class_2561.method_30163("Exit");
            class_2561 changeText = class_2561.method_30163("Change");
            class_327 mFont = class_310.method_1551().field_1772;
            // The buttons use the full width, which equals currentWidth here because progress is
            // 1. Change takes the left half and Exit the right half, and a hovered button is drawn
            // one pixel larger on every side.
            if (!this.exiting && this.isFullyShown()) {
                // CHANGE BUTTON
                if (this.isHoveringButton(mouseX, mouseY, true))
                    graphics.method_25294(0, fullHeight() - BUTTON_HEIGHT - 1, width / 2 + 2, fullHeight(), -1);
                else
                    graphics.method_25294(1, fullHeight() - BUTTON_HEIGHT, width / 2 + 1, fullHeight() - 1, -1);
                // Labels are centred at a quarter and three quarters of the width, in opaque black
                // (-16777216).
                graphics.method_51439(mFont, changeText, width / 4 - mFont.method_30880(changeText.method_30937()) / 2, fullHeight() - BUTTON_HEIGHT + 3, -16777216, false);

                // QUIT BUTTON
                if (this.isHoveringButton(mouseX, mouseY, false))
                    graphics.method_25294(width / 2 - 1, fullHeight() - BUTTON_HEIGHT - 1, width, fullHeight(), -1);
                else
                    graphics.method_25294(width / 2, fullHeight() - BUTTON_HEIGHT, width - 1, fullHeight() - 1, -1);
                graphics.method_51439(mFont, exitText, width * 3 / 4 - mFont.method_30880(exitText.method_30937()) / 2, fullHeight() - BUTTON_HEIGHT + 3, -16777216, false);

                // DIVIDER
                graphics.method_25301(width / 2, fullHeight() - BUTTON_HEIGHT + 1, fullHeight() - 3, -6250336);
            }
            // Matches the call before the translation, so later drawing is not offset by this
            // toast.
            graphics.method_51448().method_22909();
        }
    }

    private boolean isHoveringToast(double mouseX, double mouseY) {
        // The hover box uses the same centring, yOffset and currentHeight as the drawn toast, so
        // it follows the slide and the collapse.
        int x = (int) (class_310.method_1551().field_1755.field_22789 / 2 - currentWidth() / 2);
        int y = (int) yOffset(class_156.method_658());
        int w = (int) currentWidth();
        float h = currentHeight();

        return (mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y + h);
    }

    private boolean isHoveringButton(double mouseX, double mouseY, boolean changeButton) {
        // changeButton=true tests the left half (Change) and false the right half (Exit). This assumes
        // the slide-in has finished, so the only vertical shift is the 24 px on queue screens.
        int x = (int) (class_310.method_1551().field_1755.field_22789 / 2.0F - (changeButton ? currentWidth() / 2 : 0));
        int y = fullHeight() - BUTTON_HEIGHT;
        if (isOnQueueScreen()) {
            y += 24;
        }
        int w = (int) (currentWidth()/2);

        return (mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y+ BUTTON_HEIGHT);
    }

    // cubic ease-in, reversed while the popup is not shown
    private float fade(long time) {
        float p = class_3532.method_15363(((time - this.startTime) / 600.0F), 0.0F, 1.0F);
        p *= p * p;
        if (!shown)
            return 1.0F - p;
        return p;
    }

    /**
     * Acts on a left click only while the popup is shown, not exiting and fully expanded. Change
     * leaves the queue and opens a MainScreen unless one is already current; Exit only leaves the queue.
     * Returns true only when a button took the click.
     */
    public static boolean onMouseClicked(double mouseX, double mouseY, int button) {
        if (LanleLioClient.queueToast == null || !LanleLioClient.queueToast.shown) {
            return false;
        }
        if (LanleLioClient.queueToast.exiting) {
            return false;
        }
        if (!LanleLioClient.queueToast.isFullyShown()) {
            return false;
        }
        if (button == 0) {
            boolean changeHovered = LanleLioClient.queueToast.isHoveringButton(mouseX, mouseY, true);
            boolean exitHovered = LanleLioClient.queueToast.isHoveringButton(mouseX, mouseY, false);
            // The two halves do not overlap, so at most one button acts. Both play the same
            // feedback and leave the queue early.
            if (changeHovered) {
                class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                LanleLioClient.leaveQueueEarly();
                if (!(class_310.method_1551().field_1755 instanceof MainScreen)) {
                    class_310.method_1551().method_1507(new MainScreen(null));
                }
                return true;
            }
            else if (exitHovered) {
                class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                LanleLioClient.leaveQueueEarly();
                return true;
            }
        }
        return false;
    }

    /**
     * Each stage carries a duration in milliseconds: 3000 for IN_QUEUE and 6000 for GAME_FOUND.
     */
    @Environment(EnvType.CLIENT)
    public enum Stage {
        IN_QUEUE(3000L),
        GAME_FOUND(6000L),
        ;

        final long durationMs;

        Stage(long durationMs) {
            this.durationMs = durationMs;
        }

        Stage() {
            this(5000L);
        }
    }
}
