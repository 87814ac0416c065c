/*
 * Builds the replay control overlay on top of a ReplayServer. It holds a seek slider, a row of
 * transport buttons, spectate, freecam, menu and exit buttons, and an optional key-binding legend
 * with a skip-amount slider. Each button forwards to the controller, and the screen's own paused
 * flag is read back from the controller after each toggle. Key presses that are not replay binds
 * are fed into the game's key binding state so gameplay input keeps working while the overlay is
 * open. Layout runs through three cursors (rowX, leftY, rightY) that each add helper advances, so
 * widgets must be added in the order shown.
 */
package com.lanlelio.L.G;

import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;
import com.lanlelio.L.J.NeonButton;
import com.lanlelio.L.J.RegionTexturedButton;
import com.lanlelio.P.B.ReplayServer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_424;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_7842;

@Environment(EnvType.CLIENT)
public class ReplayScreen extends class_437 {
   private static final class_2561 SAVING_LEVEL_TEXT = class_2561.method_43471("menu.savingLevel");
   private final class_2561 SHOW_HIDE_TEXT;
   private final class_2561 PAUSED_TEXT;
   private final class_2561 PLAYING_TEXT;
   private final class_2561 FREECAM_TITLE;
   private final class_2561 SPECTATING_SELF_TEXT;
   private final class_2561 SPECTATING_OPPONENT_TEXT;
   private final class_2561 SPECTATE_ME_TEXT;
   private final class_2561 SPECTATE_THEM_TEXT;
   private final class_2561 ENTER_FREECAM_TEXT;
   private final class_2561 SKIP_BACKWARDS_TEXT;
   private final class_2561 SKIP_FORWARDS_TEXT;
   private final class_2561 PAUSE_OR_PLAY_TEXT;
   private final class_2561 SHOW_HIDE_MENU_TEXT;
   public static final class_2960 NEON_REPLAY_BUTTON_TEXTURE;
   public static final class_2960 PLAY_PAUSE_SKIP_TEXTURE;
   private TimeSlider timeSlider;
   private SkipAmountSlider skipSlider;
   private final ReplayServer controller;
   /**
    * Mirrors the controller's pause state and picks the play/pause icon and the status line.
    * togglePlayPause refreshes it from the controller.
    */
   public boolean paused;
   /**
    * Static, so the legend toggle survives closing and reopening the screen; init reads it to
    * decide whether to add the legend.
    */
   public static boolean showKeybinds = false;
   private static final boolean UNUSED_FLAG = false;
   private final int buttonWidth;
   private class_4185 spectateButton;
   private RegionTexturedButton playPauseButton;
   /**
    * Layout cursors: leftY and rightY are the next y for the left and right columns, and rowX is
    * the next x in the transport row. init resets them before use.
    */
   private int leftY;
   private int rightY;
   private int rowX;

   public ReplayScreen(boolean paused, ReplayServer controller) {
      super(class_2561.method_43473());
      this.SHOW_HIDE_TEXT = class_2561.method_43471("lanlelio.replay.showhidetext");
      this.PAUSED_TEXT = class_2561.method_43471("lanlelio.replay.replaypaused");
      this.PLAYING_TEXT = class_2561.method_43471("lanlelio.replay.replayplaying");
      this.FREECAM_TITLE = class_2561.method_43471("lanlelio.replay.freecamtitle");
      this.SPECTATING_SELF_TEXT = class_2561.method_43471("lanlelio.replay.spectatingself");
      this.SPECTATING_OPPONENT_TEXT = class_2561.method_43471("lanlelio.replay.spectatingopponent");
      this.SPECTATE_ME_TEXT = class_2561.method_43471("lanlelio.replay.spectateme");
      this.SPECTATE_THEM_TEXT = class_2561.method_43471("lanlelio.replay.spectatethem");
      this.ENTER_FREECAM_TEXT = class_2561.method_43471("lanlelio.replay.enterfreecam");
      this.SKIP_BACKWARDS_TEXT = class_2561.method_43471("lanlelio.replay.skipbackwards");
      this.SKIP_FORWARDS_TEXT = class_2561.method_43471("lanlelio.replay.skipforwards");
      this.PAUSE_OR_PLAY_TEXT = class_2561.method_43471("lanlelio.replay.pauseorplay");
      this.SHOW_HIDE_MENU_TEXT = class_2561.method_43471("lanlelio.replay.showorhidemenu");
      this.buttonWidth = 120;
      this.leftY = 0;
      this.rightY = 0;
      this.rowX = 0;
      this.controller = controller;
      // The screen starts paused if the caller asks for it or the controller already is, and the
      // result is pushed back so both agree.
      this.paused = paused || this.controller.isReplayPaused();
      this.controller.setPaused(this.paused);
   }

   /**
    * Replay binds take priority and consume the key. Otherwise the key is marked pressed in the
    * game's key binding table and its press is recorded, so gameplay binds still fire while this
    * screen has input.
    */
   public boolean method_25404(int keyCode, int scanCode, int modifiers) {
      if (ReplayServer.processReplayBind(keyCode, scanCode)) {
         return true;
      } else {
         class_3675.class_306 key = class_3675.method_15985(keyCode, scanCode);
         class_304.method_1416(key, true);
         class_304.method_1420(key);
         if (super.method_25404(keyCode, scanCode, modifiers)) {
            return true;
         } else {
            return false;
         }
      }
   }

   public boolean method_16803(int keyCode, int scanCode, int modifiers) {
      // Clears the pressed state set in keyPressed; without this, a bind would stay held after the
      // key is released.
      class_304.method_1416(class_3675.method_15985(keyCode, scanCode), false);
      return super.method_16803(keyCode, scanCode, modifiers);
   }

   protected void method_25426() {
      // The seek slider spans the full width less 10-pixel margins and runs from 0 to the replay
      // length in seconds (durationMS / 1000).
      this.method_37063(this.timeSlider = new TimeSlider(10, 10, this.field_22789 - 20, 0.0F, (float)this.controller.durationMS / 1000.0F, this.controller));
      this.leftY = 40;
      this.rightY = 40;
      this.rowX = 10;
      // Transport buttons go left to right at y 40: jump to start, skip back, play/pause, skip
      // forward, jump to end. Each draws a 16x16 region of PLAY_PAUSE_SKIP_TEXTURE chosen by its u
      // offset (0, 16, 32 or 48, 64, 80) and lands at x 10, 35, 60, 85 and 110.
      this.addRowButton(new RegionTexturedButton(0, 0, 20, 20, PLAY_PAUSE_SKIP_TEXTURE, 0.0F, 0.0F, 16, 16, 2, 2, (button) -> {
         this.controller.skipToTimeSeconds(0.0);
      }));
      this.addRowButton(new RegionTexturedButton(0, 0, 20, 20, PLAY_PAUSE_SKIP_TEXTURE, 16.0F, 0.0F, 16, 16, 2, 2, (button) -> {
         this.controller.skipBackward();
      }));
      // The play/pause icon uses u 48 while paused and 32 while playing; updatePauseButton keeps
      // this choice after later toggles.
      this.addRowButton(this.playPauseButton = new RegionTexturedButton(0, 0, 20, 20, PLAY_PAUSE_SKIP_TEXTURE, this.paused ? 48.0F : 32.0F, 0.0F, 16, 16, 2, 2, (button) -> {
         this.togglePlayPause();
      }));
      this.addRowButton(new RegionTexturedButton(0, 0, 20, 20, PLAY_PAUSE_SKIP_TEXTURE, 64.0F, 0.0F, 16, 16, 2, 2, (button) -> {
         this.controller.skipForward();
      }));
      this.addRowButton(new RegionTexturedButton(0, 0, 20, 20, PLAY_PAUSE_SKIP_TEXTURE, 80.0F, 0.0F, 16, 16, 2, 2, (button) -> {
         this.controller.skipToTimeSeconds(this.controller.durationMS / 1000.0F);
      }));
      // Moves the left column below the row, so the speed slider lands at y 65, spectate at 90 and
      // freecam at 115. The right column starts at 40, giving 40, 65, 90 and 115 for its four
      // buttons.
      this.leftY += 25;
      this.addSideButton(false, new SpeedSlider(10, 65, this.buttonWidth, this.controller));
      if (this.controller.isSpectatingPlayerOne() && this.controller.playerTwoExists()) {
      }

      // Switches to player two only when player one is being watched and player two exists; any
      // other state returns to player one. render replaces this label every frame.
      this.spectateButton = NeonButton.useBuilder(this.SPECTATING_SELF_TEXT, (button) -> {
         LanleLio.LOGGER.info("Player 2");
         if (this.controller.isSpectatingPlayerOne() && this.controller.playerTwoExists()) {
            this.controller.spectatePlayerTwo();
         } else {
            this.controller.spectatePlayerOne();
         }
      }).texture(NEON_REPLAY_BUTTON_TEXTURE).size(this.buttonWidth, 20).build();
      this.addSideButton(false, this.spectateButton);
      this.addSideButton(false, NeonButton.useBuilder(class_2561.method_43471("lanlelio.replay.freecam"), (button) -> {
         LanleLio.LOGGER.info("Freecam");
         this.controller.enterFreeCam();
      }).texture(NEON_REPLAY_BUTTON_TEXTURE).size(this.buttonWidth, 20).build());
      this.addSideButton(true, NeonButton.useBuilder(this.SHOW_HIDE_TEXT, (button) -> {
         // Closing the screen and locking the cursor hands the mouse back to the game view.
         this.field_22787.method_1507(null);
         this.field_22787.field_1729.method_1612();
      }).texture(NEON_REPLAY_BUTTON_TEXTURE).size(this.buttonWidth, 20).build());
      // The label reflects the current flag. Flipping the flag rebuilds every widget through
      // clear-and-init, so both the label and the legend update.
      this.addSideButton(true, NeonButton.useBuilder(showKeybinds ? class_2561.method_43471("lanlelio.replay.hidekeybinds") : class_2561.method_43471("lanlelio.replay.showkeybinds"), (button) -> {
         showKeybinds = !showKeybinds;
         this.method_41843();
      }).texture(NEON_REPLAY_BUTTON_TEXTURE).size(this.buttonWidth, 20).build());
      this.addSideButton(true, NeonButton.useBuilder(class_2561.method_43471("menu.options"), (button) -> {
         // Opens the game options with this screen as parent, so leaving options comes back here.
         this.field_22787.method_1507(new class_429(this, this.field_22787.field_1690));
      }).texture(NEON_REPLAY_BUTTON_TEXTURE).size(this.buttonWidth, 20).build());
      this.addSideButton(true, NeonButton.useBuilder(class_2561.method_43471("lanlelio.replay.exitreplay"), (button) -> {
         this.controller.resetTimeOnExit();
         // Deactivated before exiting so a second click cannot start a second exit.
         button.field_22763 = false;
         this.exitReplay();
      }).texture(NEON_REPLAY_BUTTON_TEXTURE).size(this.buttonWidth, 20).build());
      // Resets both column cursors near the bottom edge for the legend, which then grows upward.
      this.updateYPositions();
      if (showKeybinds) {
         // The skip slider goes at the bottom right, then the left labels list each replay action
         // with its bound key. On a 480-high screen the labels land at y 465, 450, 435, 420, 405
         // and 390.
         this.addStackedButton(true, this.skipSlider = new SkipAmountSlider(0, 0, this.buttonWidth, this));
         this.addStackedButton(false, new class_7842(class_2561.method_30163(this.SHOW_HIDE_MENU_TEXT.getString() + ": [" + LanleLioClient.replayScreenBind.method_16007().getString() + "]"), this.field_22793));
         this.addStackedButton(false, new class_7842(class_2561.method_30163(this.SPECTATE_ME_TEXT.getString() + ": [" + LanleLioClient.replaySpectateMeBind.method_16007().getString() + "]"), this.field_22793));
         this.addStackedButton(false, new class_7842(class_2561.method_30163(this.ENTER_FREECAM_TEXT.getString() + ": [" + LanleLioClient.replayFreeCamBind.method_16007().getString() + "]"), this.field_22793));
         this.addStackedButton(false, new class_7842(class_2561.method_30163(this.SKIP_BACKWARDS_TEXT.getString() + ": [" + LanleLioClient.replaySkipBackwardBind.method_16007().getString() + "]"), this.field_22793));
         this.addStackedButton(false, new class_7842(class_2561.method_30163(this.SKIP_FORWARDS_TEXT.getString() + ": [" + LanleLioClient.replaySkipForwardBind.method_16007().getString() + "]"), this.field_22793));
         this.addStackedButton(false, new class_7842(class_2561.method_30163(this.PAUSE_OR_PLAY_TEXT.getString() + ": [" + LanleLioClient.replayPauseBind.method_16007().getString() + "]"), this.field_22793));
      }

   }

   public void updatePauseButton() {
      // Sets the icon's texture u to 48 when paused and 32 when playing.
      this.playPauseButton.u = (float)(this.paused ? 48 : 32);
   }

   public void method_25393() {
      // Steps the local player's movement on each screen tick before the normal widget tick.
      this.field_22787.field_1724.method_6007();
      super.method_25393();
   }

   private <T extends class_339> void addRowButton(T button) {
      // Forces width 20 and places the widget at the row cursor, then moves the cursor 25 pixels
      // right (20 wide plus a 5-pixel gap).
      button.method_25358(20);
      button.method_46421(this.rowX);
      button.method_46419(this.leftY);
      this.rowX += 25;
      this.method_37063(button);
   }

   private <T extends class_339> void addSideButton(boolean isRight, T button) {
      // Right-column widgets are right-aligned with a 10-pixel margin, and left ones sit at x 10.
      // Each column's cursor then moves down 25 pixels.
      button.method_46421(isRight ? this.field_22789 - 10 - this.buttonWidth : 10);
      if (isRight) {
         button.method_46419(this.rightY);
         this.rightY += 25;
      } else {
         button.method_46419(this.leftY);
         this.leftY += 25;
      }

      this.method_37063(button);
   }

   private void updateYPositions() {
      // Left labels start 15 above the bottom edge. The right column starts 25 above it, so the
      // 20-high skip slider ends 5 pixels above the edge.
      this.leftY = this.field_22790 - 5 - 10;
      this.rightY = this.field_22790 - 15 - 10;
   }

   // Places widgets upwards from the bottom of the screen.
   private <T extends class_339> void addStackedButton(boolean isRight, T button) {
      // Uses the same columns as addSideButton, but each cursor moves up 15 pixels, one line of
      // legend text.
      button.method_46421(isRight ? this.field_22789 - 10 - this.buttonWidth : 10);
      if (isRight) {
         button.method_46419(this.rightY);
         this.rightY -= 15;
      } else {
         button.method_46419(this.leftY);
         this.leftY -= 15;
      }

      this.method_37063(button);
   }

   private void togglePlayPause() {
      // Reads the state back from the controller instead of inverting the local flag, so the icon
      // shows what the controller actually holds.
      this.controller.togglePaused();
      this.paused = this.controller.isReplayPaused();
      this.updatePauseButton();
   }

   public boolean method_25421() {
      // Returning false keeps the game running while this screen is shown.
      return false;
   }

   public boolean method_25406(double mouseX, double mouseY, int button) {
      // The sliders commit only on release, because their per-drag apply step is empty.
      // onReleaseAlways runs for a focused slider wherever the pointer is, and unfocusing lets the
      // slider follow live values again.
      if (this.timeSlider != null && this.timeSlider.method_25370()) {
         this.timeSlider.onReleaseAlways(mouseX, mouseY);
         this.timeSlider.method_25365(false);
      }

      if (this.skipSlider != null && this.skipSlider.method_25370()) {
         this.skipSlider.onReleaseAlways(mouseX, mouseY);
         this.skipSlider.method_25365(false);
      }

      return super.method_25406(mouseX, mouseY, button);
   }

   private void exitReplay() {
      // Read before disconnecting, because it decides which disconnect path follows.
      boolean isLocalServer = this.field_22787.method_1542();
      this.field_22787.field_1687.method_8525();
      if (isLocalServer) {
         // A local server is shut down behind a saving-level screen; otherwise the client just
         // disconnects.
         this.field_22787.method_18096(new class_424(SAVING_LEVEL_TEXT));
      } else {
         this.field_22787.method_18099();
      }

      // Match history is shown last and replaces whatever screen the disconnect left.
      this.field_22787.method_1507(new MatchHistoryScreen());
   }

   public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
      if (this.spectateButton != null) {
         if (this.controller.isSpectatingPlayerOne() && this.controller.playerTwoExists()) {
         }

         // Refreshes the spectate label every frame so it follows changes made by key binds as
         // well as by the button.
         this.spectateButton.method_25355(this.controller.isSpectatingPlayerTwo() ? this.SPECTATING_OPPONENT_TEXT : this.SPECTATING_SELF_TEXT);
      }

      graphics.method_27534(this.field_22793, this.paused ? this.PAUSED_TEXT : this.PLAYING_TEXT, this.field_22789 / 2, 45, -1);
      int yOffset = 14;
      if (this.controller.isInFreecam()) {
         graphics.method_27534(this.field_22793, this.FREECAM_TITLE, this.field_22789 / 2, 45 + yOffset, -1);
      } else {
         if (this.controller.isSpectatingPlayerTwo()) {
            graphics.method_27534(this.field_22793, this.SPECTATING_OPPONENT_TEXT, this.field_22789 / 2, 45 + yOffset, -1);
         } else {
            graphics.method_27534(this.field_22793, this.SPECTATING_SELF_TEXT, this.field_22789 / 2, 45 + yOffset, -1);
         }
      }

      super.method_25394(graphics, mouseX, mouseY, delta);
   }

   static {
      NEON_REPLAY_BUTTON_TEXTURE = new class_2960("lanlelio", "textures/gui/replay/neonreplaybutton.png");
      PLAY_PAUSE_SKIP_TEXTURE = new class_2960("lanlelio", "textures/gui/replay/replayplaypauseskip.png");
   }
}
