/*
 * Builds a vertical menu of six buttons, each opening one of the mod's screens with the lobby
 * passed as parent. init resets nextButtonY, and each addScreenButton call places one button and
 * moves the cursor down, so button order follows call order.
 */
package com.lanlelio.L;

import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4185;

/**
 * The lobby: one button for each of the mod's main screens. Back and Continue on those screens return
 * here.
 */
@Environment(EnvType.CLIENT)
public class LobbyScreen extends class_437 {
    public static final class_2960 LIGHTNING_TEXTURE = new class_2960("lanlelio", "textures/gui/lightning.png");
    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * Y of the next button to place; only init and addScreenButton touch it.
     */
    private int nextButtonY;

    public LobbyScreen() {
        super(class_2561.method_30163("PVP Ranked"));
    }

    @Override
    protected void method_25426() {
        // Reset on every init, so a resize restacks the column from a quarter of the height
        // instead of continuing below the old buttons.
        this.nextButtonY = this.field_22790 / 4;
        // The Supplier defers building the target until the click, so each press opens a fresh
        // screen.
        this.addScreenButton(class_2561.method_30163("Play"), () -> new MainScreen(this));
        // The label reads the session's username once, when init runs.
        this.addScreenButton(class_2561.method_30163(this.field_22787.method_1548().method_1676() + "'s Profile"), () -> new com.lanlelio.L.D.ProfileOverviewScreen(this));
        this.addScreenButton(class_2561.method_30163(this.field_22787.method_1548().method_1676() + "'s Profile (tabs)"), () -> new com.lanlelio.L.D.ProfileScreen(this));
        this.addScreenButton(class_2561.method_43470("Leaderboard"), () -> new com.lanlelio.L.I.LeaderboardScreen(this));
        this.addScreenButton(class_2561.method_43470("PVP Ranked Settings"), () -> new com.lanlelio.L.F.SettingsScreen(this));
        this.addScreenButton(class_2561.method_43471("credits_and_attribution.screen.title"), () -> new com.lanlelio.L.E.CreditsScreen(this));
    }

    /** Adds a button, labelled with the screen's title, that opens the screen. */
    private void addScreenButton(class_2561 label, Supplier<class_437> screen) {
        this.method_37063(class_4185.method_46430(label, button -> this.field_22787.method_1507(screen.get()))
                .method_46434(this.field_22789 / 2 - BUTTON_WIDTH / 2, this.nextButtonY, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());
        // Each step is 20 px of button plus a 4 px gap, so six buttons span 6 × 24 − 4 = 140 px.
        this.nextButtonY += BUTTON_HEIGHT + 4;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        // The title is drawn centred at y 20 in white, before super, so the buttons paint over it.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
