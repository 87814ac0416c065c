/*
 * A client-side screen with an empty title that paints its whole area opaque black each frame and
 * adds no widgets; method_25422 returning false keeps it from closing on the escape key.
 */
package com.lanlelio.L.F;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5253;

@Environment(EnvType.CLIENT)
public class BlankScreen extends class_437 {
    public BlankScreen() {
        super(class_2561.method_43473());
    }


    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // fills the whole screen with opaque black
        int color = class_5253.class_5254.method_27764(255, 0, 0, 0);
        context.method_25294(0, 0, this.field_22789, this.field_22790, color);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
