/*
 * Shows a one-time tutorial over MainScreen. The main screen is drawn underneath, dimmed, with its
 * title hidden and hover effects suppressed; an instruction text and a "Got it!" button are drawn
 * on top. Each relayout forces the same minimum GUI scale as MainScreen and rebuilds both screens
 * at this screen's size. Closing returns to the same MainScreen instance, and removal restores the
 * configured scale.
 */
package com.lanlelio.L;

import com.lanlelio.S.ClientSettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5253;
import net.minecraft.class_7940;
import net.minecraft.class_8016;

@Environment(EnvType.CLIENT)
public class TutorialScreen extends class_437 {
    private final MainScreen mainScreen;

    public static void showTutorialIfShould(MainScreen mainScreen) {
        // The setting is cleared before switching, so the tutorial appears once. Returning to
        // MainScreen runs its init again, which calls this with the setting already off.
        if (ClientSettings.showTutorial()) {
            ClientSettings.setShowTutorial(false);
            class_310.method_1551().method_1507(new TutorialScreen(mainScreen));
        }
    }

    /**
     * Private, so the tutorial is only opened through showTutorialIfShould.
     */
    private TutorialScreen(MainScreen mainScreen) {
        super(class_2561.method_30163("PVP Ranked: Tutorial"));
        this.mainScreen = mainScreen;
    }

    @Override
    protected void method_25426() {
        method_48640();
    }

    private void buildContent() {
        class_2561 text = class_2561.method_30163("Select all the modes you want to queue for and then press Enter Queue. The more modes you select, the faster you'll get into a match!");

        // Add centered text widget
        int width = 300; // Fixed width for tutorial text
        // Text is 300 wide, centered and starting at y = 50 (x 90 on a 480-wide screen). The "Got
        // it!" button is 60x20, centered at y = 80 just below it, and closing through it returns
        // to the main screen.
        this.method_37063(
            new class_7940(field_22789 / 2 - (width/2), 50, text, field_22793)
                .method_48984(width)
                .method_48981(true)
                .method_48983(class_5253.class_5254.method_27764(255, 255, 170, 0))
        );

        // Add Got it button below text
        this.method_37063(
            class_4185.method_46430(
                class_2561.method_30163("Got it!"),
                button -> this.method_25419()
            )
            .method_46434(field_22789 / 2 - 30, 80, 60, 20)
            .method_46431()
        );
    }

    @Override
    protected void method_48640() {
        // Same rule as MainScreen: a set scale below 3 is raised to the minimum (0 is automatic), and
        // width and height are read again so the layout below uses the forced size.
        int setScale = field_22787.field_1690.method_42474().method_41753();
        if (setScale != 0 && setScale < MainScreen.minGuiSize) {
            int guiScale = class_310.method_1551().method_22683().method_4476(MainScreen.minGuiSize, class_310.method_1551().method_1573());
            field_22787.method_22683().method_15997(guiScale);
            field_22789 = field_22787.method_22683().method_4486();
            field_22790 = field_22787.method_22683().method_4502();
        }

        // MainScreen is not the current screen, so it gets this screen's forced size copied in
        // before it is rebuilt below.
        mainScreen.field_22789 = field_22789;
        mainScreen.field_22790 = field_22790;

        // Both screens clear their widgets and drop focus before rebuilding, the tutorial first
        // and then MainScreen.
        this.method_37067();
        class_8016 tutorialFocused = this.method_48218();
        if (tutorialFocused != null) tutorialFocused.method_48195(false);
        buildContent();

        mainScreen.method_37067();
        class_8016 mainFocused = mainScreen.method_48218();
        if (mainFocused != null) mainFocused.method_48195(false);
        mainScreen.buildScreen();
    }

    @Override
    public void method_25394(net.minecraft.class_332 graphics, int mouseX, int mouseY, float delta) {
        // Render main screen with animations
        mainScreen.renderTitle = false;
        mainScreen.method_25394(graphics, 0, 0, delta); // Pass 0,0 to avoid hover effects
        // Restored right after drawing, so MainScreen draws its title again once it is current.
        mainScreen.renderTitle = true;
        // Black at alpha 150 of 255 dims the main screen without hiding it.
        int backdropCol = class_5253.class_5254.method_27764(150, 0, 0, 0);
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, backdropCol);

        // Render tutorial elements on top
        super.method_25394(graphics, mouseX, mouseY, delta);
        // Title drawn at y = 36, above the text at y = 50.
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 36, 16777215);
    }

    @Override
    public void method_25419() {
        // Returns to the same instance, so its static card selections and its widgets are reused;
        // its init rebuilds them.
        this.field_22787.method_1507(mainScreen);
    }

    @Override
    public void method_25432() {
        // Restore gui scale when closing
        int guiScale = field_22787.method_22683().method_4476(field_22787.field_1690.method_42474().method_41753(), field_22787.method_1573());
        // Puts back the configured scale. MainScreen's init forces the minimum again when it
        // becomes current.
        field_22787.method_22683().method_15997(guiScale);
    }
}
