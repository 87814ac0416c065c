/*
 * Constant identifiers for two GUI textures in the lanlelio namespace.
 */
package com.lanlelio.autoupdater;

import net.minecraft.class_2960;

/**
 * Textures shared by the mod's screens.
 */
public class ScreenTextures {
    public static final class_2960 LOGO_TEXTURE = new class_2960("lanlelio", "textures/gui/logo.png");
    public static final class_2960 BLANK_TEXTURE = new class_2960("lanlelio", "textures/gui/blanktexture.png");
}
