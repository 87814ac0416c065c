/*
 * Builds a client-side credits screen: a logo at the top, then a two-column grid of clickable text
 * entries pairing each third-party asset or library with its license, and a Done button that
 * returns to the screen that opened it. On each init, widgets are added to the grid through an
 * adder. The layout is then measured and placed below the 48-pixel logo area, and every grid child
 * is registered with the screen. The logo is a textured button with a blank texture. Render draws
 * the real logo over that button's bounds each frame, so the two stay aligned through the shared
 * easterEggButton field.
 */
package com.lanlelio.L.E;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.LanleLioClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_344;
import net.minecraft.class_407;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7077;
import net.minecraft.class_7843;
import net.minecraft.class_7845;
import net.minecraft.class_8019;

@Environment(EnvType.CLIENT)
public class CreditsScreen extends class_437 {
    private static final class_2561 TITLE = class_2561.method_43471("credits_and_attribution.screen.title");
    private final class_437 parentScreen;
    /**
     * Kept as a field because render reads its position and size to place the logo; it is only
     * assigned in init, so render relies on init having run first.
     */
    private class_344 easterEggButton;

    public CreditsScreen(class_437 parentScreen) {
        super(TITLE);
        this.parentScreen = parentScreen;
    }

    protected void method_25426() {
        int top = 1;
        // The layout height is the screen height minus the top offset and the 48-pixel logo, e.g.
        // a 240-high screen gives 240 - 1 - 48 = 191.
        class_7843 layout = new class_7843(this.field_22789, this.field_22790 - top - 48);
        // The header margin equals the logo's bottom edge (1 + 48 = 49), so the grid starts just
        // below the logo.
        layout.method_46450().method_46472().method_46464(top + 48);
        class_7845 grid = layout.method_46441(new class_7845());
        grid.method_46458().method_46467().method_46464(3);
        // Two columns: each credit name lands in the first cell of a row and its license in the
        // second, while entries added with a span of 2 take a whole row to themselves.
        class_7845.class_7939 adder = grid.method_47610(2);
        adder.method_47616().method_46464(5);

        // Centred horizontally, since x = width / 2 - 24 for a 48-wide button, e.g. 136 on a
        // 320-wide screen; clicking it only shows a popup through LanleLioClient.popup.
        easterEggButton = new class_344(this.field_22789 / 2 - 24, top, 48, 48, 0, 0, 0, com.lanlelio.autoupdater.ScreenTextures.BLANK_TEXTURE, 256, 256, button -> LanleLioClient.popup("Nice easter egg!", "(This still isn't a button though)"));
        this.method_37063(this.easterEggButton);

        // The heading spans both columns, and its width argument is measured from the same string
        // so the text fits its widget.
        adder.method_47613((new class_8019(this.field_22793, class_2561.method_30163("Other Assets and Libraries Used"), this.field_22793.method_27525(class_2561.method_30163("Other Assets and Libraries Used")))), 2);

        // Each link widget is as wide as its rendered text and 9 pixels tall, so the clickable
        // area matches the visible words; a click opens its link through class_407 with this
        // screen passed along as the parent.
        int nightConfigWidth = field_22793.method_27525(class_2561.method_30163("Night-Config by ElectronWill"));
        // Name and license are added back to back so they fill the two cells of one row; adding
        // one without the other would shift every later pair by a cell.
        adder.method_47612(new class_7077(
                0, 0, nightConfigWidth, 9,
                class_2561.method_30163("Night-Config by ElectronWill"),
                class_407.method_49625("https://github.com/TheElectronWill/night-config", this, true),
                field_22793));

        int nightConfigLicenseWidth = field_22793.method_27525(class_2561.method_30163(" - LGPL-3.0"));
        adder.method_47612(new class_7077(
                0, 0, nightConfigLicenseWidth, 9,
                class_2561.method_30163(" - LGPL-3.0"),
                class_407.method_49625("https://github.com/TheElectronWill/night-config/blob/master/LICENSE", this, true),
                field_22793));

        int clothConfigWidth = field_22793.method_27525(class_2561.method_30163("Cloth Config by Shedaniel"));
        adder.method_47612(new class_7077(
                0, 0, clothConfigWidth, 9,
                class_2561.method_30163("Cloth Config by Shedaniel"),
                class_407.method_49625("https://github.com/shedaniel/cloth-config", this, true),
                field_22793));

        int clothConfigLicenseWidth = field_22793.method_27525(class_2561.method_30163(" - LGPL-3.0"));
        adder.method_47612(new class_7077(
                0, 0, clothConfigLicenseWidth, 9,
                class_2561.method_30163(" - LGPL-3.0"),
                class_407.method_49625("https://github.com/shedaniel/cloth-config/blob/v8/LICENSE.md", this, true),
                field_22793));

        int yGuardWidth = field_22793.method_27525(class_2561.method_30163("yGuard by yWorks"));
        adder.method_47612(new class_7077(
                0, 0, yGuardWidth, 9,
                class_2561.method_30163("yGuard by yWorks"),
                class_407.method_49625("https://github.com/yWorks/yGuard/tree/master", this, true),
                field_22793));

        int yGuardLicenseWidth = field_22793.method_27525(class_2561.method_30163(" - MIT"));
        adder.method_47612(new class_7077(
                0, 0, yGuardLicenseWidth, 9,
                class_2561.method_30163(" - MIT"),
                class_407.method_49625("https://github.com/yWorks/yGuard/blob/master/LICENSE", this, true),
                field_22793));

        int satinWidth = field_22793.method_27525(class_2561.method_30163("Satin Shaders by Ladysnake"));
        adder.method_47612(new class_7077(
                0, 0, satinWidth, 9,
                class_2561.method_30163("Satin Shaders by Ladysnake"),
                class_407.method_49625("https://github.com/Ladysnake/Satin", this, true),
                field_22793));

        int satinLicenseWidth = field_22793.method_27525(class_2561.method_30163(" - LGPL-3.0"));
        adder.method_47612(new class_7077(
                0, 0, satinLicenseWidth, 9,
                class_2561.method_30163(" - LGPL-3.0"),
                class_407.method_49625("https://github.com/Ladysnake/Satin/blob/1.20/LICENSE", this, true),
                field_22793));

        // The lightning and impact credits have no license entry, so these two fill one row
        // together, keeping the following full-width rows aligned.
        int lightningWidth = field_22793.method_27525(class_2561.method_30163("Lightning Image by Freepik"));
        adder.method_47612(new class_7077(
                0, 0, lightningWidth, 9,
                class_2561.method_30163("Lightning Image by Freepik"),
                class_407.method_49625("https://www.freepik.com/free-vector/cartoon-shock-animation-frames_14140646.htm#query=lightning%20animation&position=1&from_view=keyword&track=ais", this, true),
                field_22793));

        int impactWidth = field_22793.method_27525(class_2561.method_30163("Impact Sound by Submority"));
        adder.method_47612(new class_7077(
                0, 0, impactWidth, 9,
                class_2561.method_30163("Impact Sound by Submority"),
                class_407.method_49625("https://pixabay.com/sound-effects/traimory-hit-low-gun-shot-cinematic-trailer-sound-effects-161154/", this, true),
                field_22793));

        // Span 2 gives this credit a full row, since it has no license cell beside it.
        int shapesWidth = field_22793.method_27525(class_2561.method_30163("Cool Shapes and Gradients from fffuel.co"));
        adder.method_47613(new class_7077(
                0, 0, shapesWidth, 9,
                class_2561.method_30163("Cool Shapes and Gradients from fffuel.co"),
                class_407.method_49625("https://fffuel.co", this, true),
                field_22793), 2);

        int fontWidth = field_22793.method_27525(class_2561.method_30163("Minecrafter Font modified from original by MadPixel"));
        adder.method_47613(new class_7077(
                0, 0, fontWidth, 9,
                class_2561.method_30163("Minecrafter Font modified from original by MadPixel"),
                class_407.method_49625("https://www.dafont.com/sample-designer.d0000", this, true),
                field_22793), 2);



        // The Done button is registered directly, not through the grid: 200 wide, centred at width
        // / 2 - 100, and 25 pixels above the bottom edge.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, (button) -> {
            this.field_22787.method_1507(this.parentScreen);
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 - 25, 200, 20).method_46431());
        // The layout is measured before it is positioned, and positioned before its children are
        // registered, so every child gets coordinates from the final sizes.
        layout.method_48222();
        // Factors 0.5 and 0.0 centre the layout horizontally and pin it to the top of the area
        // that starts at y = top.
        class_7843.method_46443(layout, 0, top, this.field_22789, this.field_22790, 0.5F, 0.0F);
        layout.method_48206(this::method_37063);
    }

    public void method_25419() {
        // Closing goes back to the parent screen, the same target as the Done button.
        this.field_22787.method_1507(this.parentScreen);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background first, then the widgets, then the logo last, so nothing paints over the logo.
        super.method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        // Blending is on only around the logo draw so its transparent pixels show through, and it
        // is turned off again for later drawing.
        RenderSystem.enableBlend();
        // The full 256x256 texture is scaled into the button's current 48x48 bounds, read from the
        // button on every frame.
        context.method_25293(com.lanlelio.autoupdater.ScreenTextures.LOGO_TEXTURE, easterEggButton.method_46426(), easterEggButton.method_46427(), easterEggButton.method_25368(), easterEggButton.method_25364(),
                0, 0, 256, 256, 256, 256);
        RenderSystem.disableBlend();
    }
}
