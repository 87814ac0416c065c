/*
 * Adds nothing to class_4185 beyond a public constructor, which passes field_40754 as the last
 * argument like the other buttons in this package.
 */
package com.lanlelio.L.J;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;

/**
 * A plain labelled button: the type of SettingsScreen's DuelButton field, which nothing sets yet.
 */
@Environment(EnvType.CLIENT)
public class PlainButton extends class_4185 {
    public PlainButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress, field_40754);
    }
}
