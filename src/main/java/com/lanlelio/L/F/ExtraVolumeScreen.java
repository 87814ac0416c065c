/*
 * Shows a scrolling list of volume sliders, one for each SoundGroup, and writes every slider
 * change straight into ClientSettings. The sliders are made once, when the screen object is built,
 * and kept in volumeOptionMap. method_25426 then builds a new list around those same option
 * objects: first every group except ALL_OTHER_SOUNDS, then ALL_OTHER_SOUNDS on its own. Rendering
 * only draws that list through the inherited helper, and the done button goes back to the parent
 * screen.
 */
package com.lanlelio.L.F;

import com.mojang.serialization.Codec;
import com.lanlelio.S.ClientSettings;
import com.lanlelio.S.SoundGroup;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_353;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.minecraft.class_5244;
import net.minecraft.class_7172;

@Deprecated
@Environment(EnvType.CLIENT)
public class ExtraVolumeScreen extends class_4667 {
    /**
     * Created in method_25426 and read by method_25394, so drawing depends on method_25426 having
     * run first.
     */
    private class_353 volumeList;

    /**
     * One option per SoundGroup value, built when the screen is constructed, so each option holds
     * the volume as it was then. Every SoundGroup gets an entry.
     */
    private final Map<SoundGroup, class_7172<Double>> volumeOptionMap = (Map) class_156.method_654(new EnumMap<>(SoundGroup.class), (map) -> {
        for (SoundGroup sound : SoundGroup.values()) {
            map.put(sound, createVolumeOption("lanlelio.extrasounds." + sound.getKey(), sound));
        }
    });

    public ExtraVolumeScreen(class_437 parent) {
        super(parent, null, class_2561.method_43471("lanlelio.extra_volume_button"));
    }

    /**
     * A fresh list is built each time this runs, but it reuses the option objects from
     * volumeOptionMap, so values already moved are kept rather than read again from
     * ClientSettings.
     */
    protected void method_25426() {

        // The list runs from y=32 to 32 pixels above the bottom, with 25-pixel rows.
        this.volumeList = new class_353(this.field_22787, this.field_22789, this.field_22790, 32, this.field_22790 - 32, 25);
        this.volumeList.method_20408(this.getVolumeOptions());
        // ALL_OTHER_SOUNDS goes in alone as the full-width option.
        this.volumeList.method_20406(this.getVolumeOption(SoundGroup.ALL_OTHER_SOUNDS));
        this.method_25429(this.volumeList);
        this.method_37063(class_4185.method_46430(class_5244.field_24334, (button) -> {
            // Returns to the screen passed to the constructor.
            this.field_22787.method_1507(this.field_21335);
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 - 27, 200, 20).method_46431());
    }

    /**
     * Order follows SoundGroup.values(), so reordering the enum reorders the sliders on screen.
     */
    public class_7172<?>[] getVolumeOptions() {
        // ALL_OTHER_SOUNDS is left out here because it is added separately as the big option
        return Arrays.stream(SoundGroup.values()).filter((customSound) -> customSound != SoundGroup.ALL_OTHER_SOUNDS).map(this::getVolumeOption).toArray(class_7172[]::new);
    }

    private class_7172<Double> getVolumeOption(SoundGroup customSounds) {
        // Every SoundGroup was put in the map at construction, so this lookup finds an entry for
        // any SoundGroup.
        return Objects.requireNonNull(this.volumeOptionMap.get(customSounds));
    }

    /**
     * Builds a slider over the whole numbers 0 to 100, with the same range in its codec, starting
     * at the group's saved volume.
     */
    private class_7172<Integer> createVolumeOption(String key, SoundGroup sound){
        int currentVolume = ClientSettings.volume(sound);
        class_7172.class_7277<Integer> tooltipFactory = class_7172.method_42399();
        // Only ALL_OTHER_SOUNDS gets a tooltip; every other group keeps the empty tooltip factory.
        if (sound == SoundGroup.ALL_OTHER_SOUNDS) {
            tooltipFactory = class_7172.method_42717(class_2561.method_43470("By lowering this and increasing your system sound, you can effectively set the above values above 100%."));
        }
        return new class_7172<>(key, tooltipFactory, (optionText, value) -> {
            // Stored volumes are 0 to 100. They are divided by 100 here and multiplied back in
            // formatPercent, so 75 shows as 75%.
            return formatPercent(optionText, value / 100.0D);
        }, new class_7172.class_7174(0, 100), Codec.intRange(0, 100), currentVolume, (volume) -> {
            // Runs on every change of the slider value, so the setting is written at once and
            // nothing waits for the screen to close.
            this.setSoundVolume(sound, volume);
        });
    }
    /**
     * Turns a 0 to 1 fraction back into a whole percent, for example 0.755 gives Math.round(75.5)
     * = 76.
     */
    private static class_2561 formatPercent(class_2561 optionText, double volume) {
        return class_2561.method_43469("options.percent_value", optionText, (int) Math.round(volume * 100));
    }

    /**
     * Only passes the value on to ClientSettings; the 0 to 100 bounds come from the slider and
     * codec above.
     */
    public void setSoundVolume(SoundGroup sound, int value){
        ClientSettings.setVolume(sound, value);
    }

    /**
     * Hands volumeList to the inherited drawing helper, so nothing is drawn beyond what that
     * helper draws with the list.
     */
    public void method_25394(class_332 pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        this.method_45626(pGuiGraphics, this.volumeList, pMouseX, pMouseY, pPartialTick);
    }
}
