/*
 * A deprecated one-column menu screen with a username text field that gets initial focus, a
 * Streamer Mode toggle, a button that opens TabbedSettingsScreen, and a Done button that returns
 * to the parent screen. Init adds each widget to a grid through an adder, measures the grid,
 * places it horizontally centred a sixth of the way down, and registers its children. Render draws
 * the background, then the title, then the widgets.
 */
package com.lanlelio.L.F;

import com.lanlelio.L.J.PlainButton;
import com.lanlelio.LanleLio;

import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7843;
import net.minecraft.class_7845;
import net.minecraft.class_7852;

@Deprecated
@Environment(EnvType.CLIENT)
public class SettingsScreen extends class_437 {
    private static final class_2561 STREAMER_MODE = class_2561.method_43470("Streamer Mode");
    private static final class_2561 EXTRA_VOLUME_BUTTON_TEXT = class_2561.method_43471("lanlelio.extra_volume_button");
    public static final class_2960 SETTINGS_TEXTURE = new class_2960("lanlelio", "textures/gui/settingsicon.png");

    private final class_437 parentScreen;
    private class_342 usernameField;
    public PlainButton DuelButton;

    public SettingsScreen(class_437 parentScreen) {
        super(class_2561.method_43470("PVP Ranked Settings"));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void method_25426() {
        class_7845 grid = new class_7845();
        grid.method_46458().method_46477(5).method_46475(4).method_46467();
        // One column, so every widget gets its own row.
        class_7845.class_7939 adder = grid.method_47610(1);

        // A 26-pixel empty widget pads the top so the text field sits below the title drawn at y =
        // 15.
        adder.method_47613(class_7852.method_46513(26), 1);
        usernameField = adder.method_47615(new class_342(this.field_22793, 0, 0, 200 + 8, 20, class_2561.method_43470("Enter Player Username Here")), adder.method_47611().method_46464(1));

        // Initial focus lets typing go to the username field as soon as the screen opens.
        method_48265(usernameField);

        adder.method_47612(new class_7852(this.field_22789, 5)); // adds a blank space

        // Toggling flips the static flag, then opens a fresh SettingsScreen with the same parent,
        // so init runs again and Done still leads back to the original parent rather than to this
        // instance.
        adder.method_47612(createNavButton(STREAMER_MODE, () -> {
            LanleLio.streamerMode = !LanleLio.streamerMode;
            return new SettingsScreen(parentScreen);
        }));

        // This screen is passed as the parent, so the tabbed screen has this menu to return to.
        adder.method_47612(createNavButton(class_2561.method_30163("PVP Ranked Settings"), () -> {
            return new TabbedSettingsScreen(this);
        }));

        // Done is 200 wide with a 6-pixel top margin in its cell, and sends the client back to
        // parentScreen.
        adder.method_47614(class_4185.method_46430(class_5244.field_24334, (button) -> {
            this.field_22787.method_1507(this.parentScreen);
        }).method_46432(200).method_46431(), 1, adder.method_47611().method_46471(6));

        grid.method_48222();
        // The grid's top sits at height / 6 - 12, e.g. 240 / 6 - 12 = 28 on a 240-high screen, and
        // 0.5 centres it horizontally.
        class_7843.method_46443(grid, 0, this.field_22790 / 6 - 12, this.field_22789, this.field_22790, 0.5F, 0.0F);
        grid.method_48206(this::method_37063);
    }

    private class_437 createConfigScreen() {
        ConfigBuilder builder = ConfigBuilder.create().setParentScreen(this).setTitle(class_2561.method_43470("PVP Ranked Settings"));
        builder.setSavingRunnable(() -> {
        });

        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("Overall"));
        ConfigCategory extraVolumeSection = builder.getOrCreateCategory(class_2561.method_43470("Extra Volume Options"));

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        for (int i = 0; i < 20; i++) {
            general.addEntry(entryBuilder.startStrField(class_2561.method_43470("option a"), "currentValue")
                    .setDefaultValue("This is the default value")
                    .setTooltip(class_2561.method_30163("This option is awesome!"))
                    .setSaveConsumer((s) -> {
                        LanleLio.LOGGER.info("Yup we just saved that option as " + s);
                    })
                    .build());
        }


        extraVolumeSection.addEntry(entryBuilder.startStrField(class_2561.method_43470("option b"), "currentVaslue")
                .setDefaultValue("This is the default value")
                .setTooltip(class_2561.method_30163("This option is awesome!"))
                .setSaveConsumer((s) -> {
                    LanleLio.LOGGER.info("Yup we just saved that option as " + s);
                })
                .build());


        return builder.build();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context);
        // The title is drawn centred at y = 15 in white (16777215 is 0xFFFFFF), before the widgets
        // so they paint over it.
        context.method_27534(this.field_22793, field_22785, this.field_22789 / 2, 15, 16777215);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * The supplier is called only when the button is clicked, so the target screen, and any side
     * effect inside it such as the streamer flag flip, happens at click time rather than during
     * init.
     */
    private class_4185 createNavButton(class_2561 text, Supplier<class_437> targetScreen) {
        return class_4185.method_46430(text, (button) -> {
            this.field_22787.method_1507(targetScreen.get());
        }).method_46431();
    }
}
