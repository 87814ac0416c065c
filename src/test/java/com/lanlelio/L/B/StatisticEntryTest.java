/*
 * Draws single list entries and a scrolling button without a real frame loop and reads back what
 * class_332 recorded. hover draws a StatisticEntry with the hovered flag set and returns its text,
 * so a tooltip shows up as extra strings. HalfSizeButton catches the x at which its label would be
 * drawn, which is used to check centring at half scale.
 */
package com.lanlelio.L.B;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.L.LobbyScreen;
import com.lanlelio.L.J.ScrollingTextButton;
import com.lanlelio.P.C.StatisticType;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_4597;
import net.minecraft.class_5481;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StatisticEntryTest {
    private static class_310 client;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("lanlelio.gameDir", Files.createTempDirectory("lanlelio").toString());
        client = Main.bootstrap();
        client.method_1507(new LobbyScreen());
    }

    private static List<String> hover(com.lanlelio.P.C.StatisticValue stat) {
        StatisticEntry entry = new StatisticEntry(stat, new StatisticGrid(client, 160, 100, 0, 100, 36, null, 1, 160));
        // beginFrame comes before the draw, so frameText returns only the strings this entry
        // draws.
        class_332.beginFrame();
        entry.method_25343(new class_332(client, new class_4597.class_4598()), 0, 0, 0, 160, 32, 10, 10, true, 0);
        return class_332.frameText();
    }

    @Test
    void aHoveredStatShowsItsTooltipAndOneWithoutATooltipShowsNone() {
        com.lanlelio.P.C.StatisticValue lead = new com.lanlelio.P.C.StatisticValue(null, class_2561.method_30163("Health Lead"), class_2561.method_30163("+3"), 3,
                class_2561.method_30163("Your health minus theirs"));
        assertTrue(hover(lead).containsAll(List.of("Health Lead", "+3", "Your health minus theirs")));
        // This stat names a StatisticType and has no tooltip, so its label comes from the type.
        List<String> plain = hover(new com.lanlelio.P.C.StatisticValue(StatisticType.YOUR_HEALTH, class_2561.method_30163("17"), 17, null));
        // The size check proves that only the label and the value were drawn, with no tooltip
        // text.
        assertTrue(plain.containsAll(List.of("Your Health", "17")) && plain.size() == 2, plain.toString());
    }

    @Test
    void aButtonRowShowsItsButtonsLabel() {
        ButtonEntry row = new ButtonEntry(class_4185.method_46430(class_2561.method_30163("Round 1"), b -> {}).method_46431(),
                new RoundList(client, 160, 100, 0, 100, 20, 120));
        class_332.beginFrame();
        row.method_25343(new class_332(client, new class_4597.class_4598()), 0, 0, 0, 160, 20, 10, 10, false, 0);
        assertEquals(List.of("Round 1"), class_332.frameText());
    }

    /** A half-size button 100 wide that notes where its label starts. */
    private static class HalfSizeButton extends ScrollingTextButton {
        private int labelX;

        HalfSizeButton(String label) {
            super(0.5F, 0, 0, 100, 20, class_2561.method_30163(label), b -> {});
        }

        @Override
        public void drawTextWithShadow(class_332 context, class_327 textRenderer, class_5481 text, int x, int y, int color) {
            // Records the x instead of drawing, so labelX can read where the scrolling logic
            // placed the label.
            this.labelX = x;
        }

        int labelX() {
            // The label area starts at 0,0 and is 100 wide and 20 high, the same as the button
            // itself.
            this.drawScrollableText2(new class_332(client, new class_4597.class_4598()), client.field_1772, this.method_25369(), 0, 0, 100, 20, -1);
            return this.labelX;
        }
    }

    @Test
    void aHalfSizeLabelThatFitsStandsStillInTheMiddle() {
        // Worked numbers: (100 - 6) / 2 = 47 and (100 - 90) / 2 = 5, so a label narrower than the
        // area is centred, not scrolled.
        assertEquals(47, new HalfSizeButton("OK").labelX()); // 6 px wide at half size
        assertEquals(5, new HalfSizeButton("x".repeat(30)).labelX()); // 90 px wide at half size
    }
}
