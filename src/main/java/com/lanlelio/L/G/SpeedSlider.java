/*
 * Slider that sets replay playback speed through a ReplayServer. A slider position from 0 to 1
 * maps to a speed from 0 to 5x in three linear pieces, and the result is rounded by
 * ScreenHelpers.roundSpeed. The constructor restores the knob from controller.sliderSpeedValue and
 * sets the label, and each move sends both the speed and the raw position back to the controller.
 */
package com.lanlelio.L.G;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_5244;

/**
 * Speed slider. The stored slider position is restored on open, and each change is written back as
 * both speed and position.
 */
@Environment(EnvType.CLIENT)
class SpeedSlider extends class_357
{
    private final double minValue;
    private final double maxValue;
    private final com.lanlelio.P.B.ReplayServer controller;
    private double speed;

    public SpeedSlider(int x, int y, int width, com.lanlelio.P.B.ReplayServer controller)
    {
        // The 0.0 start value is replaced below with the saved position.
        super(x, y, width, 20, class_5244.field_39003, 0.0);
        this.speed = 1.0;

        this.controller = controller;
        this.minValue = 0.0;
        this.maxValue = 5.0;
        // field_22753 is the slider position from 0 to 1, restored from the controller so the knob
        // reopens where it was.
        this.field_22753 = this.controller.sliderSpeedValue;
        this.speed = this.controller.getSpeed();
        // Sets the label at once so the restored speed is shown before any drag.
        this.method_25346();
    }

    // Piecewise mapping: first 40% of the slider covers 0-1x, next 30% covers 1-2x, the rest 2-5x
    private double computeSpeed()
    {
        // Example: position 0.2 gives 0.2*2.5 = 0.5x. Position 0.85 gives (0.85-0.7)/0.3 = 0.5,
        // which lerps to 3.5x on the 2-5 range.
        if (this.field_22753 <= 0.4) return com.lanlelio.A.ScreenHelpers.roundSpeed(class_3532.method_16436(class_3532.method_15350(this.field_22753, 0.0, 1.0) * 2.5, 0.0, 1.0));
        else if (this.field_22753 <= 0.7) return com.lanlelio.A.ScreenHelpers.roundSpeed(class_3532.method_16436((class_3532.method_15350(this.field_22753, 0.0, 1.0) - 0.4) / 0.3, 1.0, 2.0));
        else return com.lanlelio.A.ScreenHelpers.roundSpeed(class_3532.method_16436((class_3532.method_15350(this.field_22753, 0.0, 1.0) - 0.7) / 0.3, 2.0, 5.0));
    }

    /**
     * Called on each change of the slider position.
     */
    @Override
    public void method_25344() 
    {
        // Both values are saved so the speed and the knob position reopen together.
        this.controller.setSpeed(this.computeSpeed(), this.field_22753);
    }

    /**
     * At the joints both pieces agree, giving 1x at position 0.4 and 2x at 0.7, so the label never
     * jumps as the knob crosses them.
     */
    @Override
    protected void method_25346() 
    {
        this.method_25355(class_2561.method_30163("Speed: " + com.lanlelio.A.ScreenHelpers.speedLabel(computeSpeed()))); 
    }
}
