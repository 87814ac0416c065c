/*
 * A scrolling list for a ModeProfileScreen, with one entry per StatisticType of the screen's
 * matchMode. Each entry draws the stat's label, the mode's display name and two value columns,
 * with an underline below. method_25394 paints the grayscale mode texture and a half-black
 * overlay, then the entries, then frame lines and three column headers. The headers are placed
 * with screen.squareSize so they line up with the entry values. Geometry overrides make rows span
 * the full list width and place the scrollbar 6 pixels inside the right edge. Clicks move
 * selectedEntry between entries.
 */
package com.lanlelio.L.D;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;

/**
 * Scrolling stat table for screen.matchMode. The constructor adds every stat in statistics twice,
 * so the list holds 2 * statistics.length entries.
 */
@Environment(EnvType.CLIENT)
public class StatsList extends class_4265<StatsList.StatsEntry> {
    /**
     * Source of matchMode, squareSize, barHeight, sideBlockHeight and field_22790, all of which
     * rendering reads.
     */
    private final ModeProfileScreen screen;

    /**
     * Null means nothing is selected; only method_25402 changes it.
     */
    StatsEntry selectedEntry = null;

    public StatsList(ModeProfileScreen screen, class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
        this.screen = screen;
        this.method_31322(false);
        this.method_31323(false);

        for (int i = 0; i < 2; i++){
            for (com.lanlelio.P.C.StatisticType stat : screen.matchMode.statistics){
                this.method_25321(new StatsEntry(stat));
            }
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // background texture
        ProfileOverviewScreen.drawGrayscaleLoadingTexture(context, this.field_19088, field_19085, this.field_22742, this.field_22743, this.screen.matchMode);

        // translucent overlay over the texture
        context.method_51737(this.field_19088, this.field_19085, this.field_19087, this.field_19086, 0, com.lanlelio.A.ScreenHelpers.black(0.5F));

        // Entries are drawn between the overlay and the frame lines, so the lines stay visible
        // over them.
        super.method_25394(context, mouseX, mouseY, delta);

        // decorative top and bottom thin lines
        context.method_25292(this.field_19088, this.field_19087, this.field_19085, com.lanlelio.A.ScreenHelpers.white(0.7F));
        context.method_25292(this.field_19088, this.field_19087, this.field_19086, com.lanlelio.A.ScreenHelpers.white(0.7F));

        // left and right vertical lines
        context.method_25301(this.field_19088, screen.barHeight + screen.sideBlockHeight - 3, screen.field_22790, com.lanlelio.A.ScreenHelpers.white(0.7F));
        context.method_25301(this.field_19087, screen.barHeight + screen.sideBlockHeight - 3, screen.field_22790, com.lanlelio.A.ScreenHelpers.white(0.7F));

        // Centred 1.5 squares in from the left edge and half a square plus 2 above the top; with
        // squareSize 20 that is left + 30, top - 12.
        context.method_27534(this.field_22740.field_1772, class_2561.method_30163("Statistic").method_27661().method_27692(class_124.field_1056), (int)(this.field_19088 + screen.squareSize * 1.5F), (int)(this.field_19085 - screen.squareSize / 2.0F - 2.0F), -1);
        // Placed one square in from the right, the same x the entries use for their right-hand
        // value column.
        context.method_27534(this.field_22740.field_1772, class_2561.method_30163("AVG").method_27661().method_27692(class_124.field_1056), (int)(this.field_19087 - screen.squareSize * 1.0F), (int)(this.field_19085 - screen.squareSize / 2.0F - 2.0F), -1);

        // Placed five squares in from the right, matching the entries' other value column.
        context.method_27534(this.field_22740.field_1772, class_2561.method_30163("AVG Last 50 Games").method_27661().method_27692(class_124.field_1056), (int)(this.field_19087 - screen.squareSize * 5.0F), (int)(this.field_19085 - screen.squareSize / 2.0F - 2.0F), -1);
    }

    public int method_25342() {
        return this.field_19088;
    }

    public int method_31383() {
        // Left edge plus the full list width, so rows end exactly at the list's right edge.
        return this.method_25342() + this.method_25322();
    }

    public int method_25322() {
        return this.field_22742;
    }

    protected int method_25337(int n) {
        // Moves every row up by 4 pixels from where super would put it.
        return super.method_25337(n) - 4;
    }

    public int method_25331() {
        // Reduces super's value by 4 without going below 0; a value of 3 becomes 0.
        return Math.max(0, super.method_25331() - 4);
    }

    protected int method_25329() {
        // Places the scrollbar 6 pixels in from the list's right edge.
        return this.field_19088 + this.field_22742 - 6;
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!this.method_25405(mouseX, mouseY)) {
            return false;
        } else {
            StatsEntry matchEntry = this.method_25308(mouseX, mouseY);
            // Clicking an entry that is not already selected selects it and consumes the click
            // without calling super. Clicking the selected entry again, or empty space, clears the
            // selection and passes the click on to super.
            if (matchEntry != null) {
                if (this.selectedEntry != matchEntry) {
                    this.selectedEntry = matchEntry;
                    return true;
                }
            }

            this.selectedEntry = null;
            return super.method_25402(mouseX, mouseY, button);
        }
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    @Environment(EnvType.CLIENT)
    public class StatsEntry extends class_4265.class_4266<StatsEntry> {
        private final com.lanlelio.P.C.StatisticType stat;
        private StatsEntry(com.lanlelio.P.C.StatisticType stat) {
            this.stat = stat;
        }

        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            float alpha = 1.0f;
            int padding = 3;
            // The padding is added before any position is computed; with an entryHeight of 20 the
            // underline falls at y + 23 and the text is centred on y + 11, then shifted by half
            // the font height plus 1.
            entryHeight += padding;

            context.method_51422(1f, 1f, 1f, alpha);

            // decorative thin line underneath each entry
            context.method_25292(x, x + entryWidth, y + entryHeight, com.lanlelio.A.ScreenHelpers.white(0.7F));

            // text on left side of screen
            context.method_51439(StatsList.this.field_22740.field_1772, stat.label, (int)(x + StatsList.this.screen.squareSize / 2.0f), y + entryHeight / 2 - StatsList.this.field_22740.field_1772.field_2000 / 2 + 1, -1, true);

            context.method_51433(class_310.method_1551().field_1772, StatsList.this.screen.matchMode.getDisplayName(), x + entryWidth, y + entryHeight / 2 - class_310.method_1551().field_1772.field_2000 / 2 + 1, -1, true);

            context.method_27534(class_310.method_1551().field_1772, class_2561.method_30163("38.6%").method_27661().method_27692(class_124.field_1056), (int)(x + entryWidth - StatsList.this.screen.squareSize * 5.0F), y + entryHeight / 2 - class_310.method_1551().field_1772.field_2000 / 2 + 1, -1);

            context.method_27534(class_310.method_1551().field_1772, class_2561.method_30163("32.4%").method_27661().method_27692(class_124.field_1056), (int)(x + entryWidth - StatsList.this.screen.squareSize * 1.0F), y + entryHeight / 2 - class_310.method_1551().field_1772.field_2000 / 2 + 1, -1);

            // Resets the shader colour to opaque white so the alpha set above cannot tint later
            // draws.
            context.method_51422(1f, 1f, 1f, 1f);

        }

        public List<? extends class_6379> method_37025() {
            return List.of();
        }

        public List<? extends class_364> method_25396() {
            return List.of();
        }
    }
}
