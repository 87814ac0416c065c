/*
 * A slider for how many seconds the replay skip buttons jump; ReplaySkipAmount converts between
 * slider position and seconds. Dragging only moves the handle. The value is clamped and saved to
 * ClientSettings when the mouse is released.
 */
package com.lanlelio.L.G;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
class SkipAmountSlider extends class_357 {
   private final ReplayScreen replayScreen;

   public SkipAmountSlider(int x, int y, int width, ReplayScreen replayScreen) {
      super(x, y, width, 20, class_5244.field_39003, 0.0);
      this.replayScreen = replayScreen;
      // Starts at the currently stored skip amount.
      this.field_22753 = com.lanlelio.E.ReplaySkipAmount.toSliderValue(com.lanlelio.E.ReplaySkipAmount.getSeconds());
      this.method_25346();
   }

   public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
      // Keeps the label current while the slider is not being dragged.
      if (!this.method_25370()) {
         this.method_25346();
      }

      super.method_48579(graphics, mouseX, mouseY, delta);
   }

   /**
    * Left empty so dragging saves nothing; saving waits for onReleaseAlways.
    */
   public void method_25344() {
   }

   public void onReleaseAlways(double mouseX, double mouseY) {
      com.lanlelio.S.ClientSettings.setReplaySkipSeconds(com.lanlelio.E.ReplaySkipAmount.clampSeconds(com.lanlelio.E.ReplaySkipAmount.toSeconds(this.field_22753)));
   }

   protected void method_25346() {
      this.method_25355(class_2561.method_30163("Skip Amount: " + com.lanlelio.E.ReplaySkipAmount.toSeconds(this.field_22753) + "s"));
   }
}
