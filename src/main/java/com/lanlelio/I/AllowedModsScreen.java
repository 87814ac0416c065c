/*
 * A screen that draws its title and, when one is given, a message, with a single Back button. Both
 * the button and any other close go through method_25419, which hands the client back to the
 * parent screen.
 */
package com.lanlelio.I;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4185;

import org.jetbrains.annotations.Nullable;

/**
 * The "Allowed Mods" screen: its title, an optional message, and Back to the screen it came from.
 */
@Environment(EnvType.CLIENT)
public class AllowedModsScreen extends class_437 {
    private final class_437 parent;
    @Nullable
    private final class_2561 message;

    public AllowedModsScreen(class_437 parent, @Nullable class_2561 message) {
        super(class_2561.method_30163("Allowed Mods"));
        this.parent = parent;
        this.message = message;
    }

    @Override
    protected void method_25426() {
        // A centred 80 by 20 button, 30 pixels above the bottom edge. On a 320 by 240 screen it
        // sits at x 120, y 210.
        this.method_37063(class_4185.method_46430(class_2561.method_30163("Back"), button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 40, this.field_22790 - 30, 80, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background goes first, then the centred lines at y 20 and 40, then super draws the
        // button on top.
        this.method_25420(context);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        if (message != null) {
            context.method_27534(this.field_22793, message, this.field_22789 / 2, 40, 0xFFFFFF);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
