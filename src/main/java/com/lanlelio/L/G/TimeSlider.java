/*
 * A seek bar for a replay that maps slider position 0 to 1 linearly onto minSeconds to maxSeconds.
 * While not focused, it follows the controller's playback time every frame. While dragged, it
 * keeps the user's position, and the seek happens once on release.
 */
package com.lanlelio.L.G;

import com.lanlelio.P.B.ReplayServer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
class TimeSlider extends class_357 {
   private final double minSeconds;
   private final double maxSeconds;
   private final ReplayServer controller;

   public TimeSlider(int x, int y, int width, float minSeconds, float maxSeconds, ReplayServer controller) {
      super(x, y, width, 20, class_5244.field_39003, 0.0);
      this.controller = controller;
      this.minSeconds = minSeconds;
      this.maxSeconds = maxSeconds;
      this.field_22753 = this.toValue(controller.getTimeSeconds());
      this.method_25346();
   }

   private double toSeconds() {
      // Clamps the position, then interpolates: with a range of 0 to 120, a position of 0.25 gives
      // 30 seconds.
      return class_3532.method_16436(class_3532.method_15350(this.field_22753, 0.0, 1.0), this.minSeconds, this.maxSeconds);
   }

   private double toValue(double seconds) {
      // Inverse of toSeconds: 30 seconds in a 0 to 120 range gives 0.25, and times outside the
      // range clamp to 0 or 1.
      return (class_3532.method_15350(seconds, this.minSeconds, this.maxSeconds) - this.minSeconds) / (this.maxSeconds - this.minSeconds);
   }

   public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
      if (!this.method_25370()) {
         // Follows playback only when not focused, so a drag in progress is not pulled back to the
         // live time.
         this.field_22753 = this.toValue(this.controller.getTimeSeconds());
         this.method_25346();
      }

      super.method_48579(graphics, mouseX, mouseY, delta);
   }

   /**
    * Empty so dragging does not seek on every move.
    */
   public void method_25344() {
   }

   public void onReleaseAlways(double mouseX, double mouseY) {
      this.controller.skipToTimeSeconds(this.toSeconds());
   }

   protected void method_25346() {
      this.method_25355(class_2561.method_30163("Time: " + com.lanlelio.A.ScreenHelpers.formatSeconds(this.toSeconds())));
   }
}
