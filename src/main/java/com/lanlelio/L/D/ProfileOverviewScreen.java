/*
 * A full-screen player profile overview laid out on a square grid that scales with the window.
 * gridXToMCX and gridYToMCY turn grid units into pixels using squareSize, which refreshSpacings
 * and updateScale recompute on every init; every draw call and button placement goes through them.
 * init creates seven fading mode boxes along the top and three action buttons at 0,0. render
 * places those buttons each frame, draws the stats table, the overall rating and the blob by hand,
 * then hands off to the base render for the children and draws rank icons last. Constructing the
 * screen may call QueuepidClient.refreshPlayerProfile, limited by a cooldown shared across
 * instances.
 */
package com.lanlelio.L.D;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.B.QueuepidClient;
import com.lanlelio.L.RankUpdateScreen;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_5253;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ProfileOverviewScreen extends class_437 {
   public static final class_2960 BACKGROUND_TEXTURE = new class_2960("lanlelio", "textures/gui/mainscreen/aftermatchbackgroundgrid.png");
   @Nullable
   final class_437 parent;
   static long lastProfileRequestTime = -1;
   private static final long PROFILE_REQUEST_COOLDOWN = 10000L;
   /**
    * -1 means not set yet. init sets it once, and the buttons and ModeProfileScreen read it as the
    * start time of their animations.
    */
   long initTime = -1;
   /**
    * Package-private so ModeProfileScreen can place and size its own back button.
    */
   FadingProfileButton backButton;
   private FadingProfileButton matchLogButton;
   private FadingProfileButton playerLookupButton;
   static final class_2960 BOX_TEXTURE = new class_2960("lanlelio", "textures/gui/profile/profiletextures.png");
   /**
    * Layout values in pixels, all reset by refreshSpacings. Most are fixed, while spacing and
    * barHeight follow the window width.
    */
   int centerBlockWidth, centerBlockHeight, spacing, midCenterWidthMargin, midCenterHeightMargin, topAndBottomWidthMargin, sideBlockHeight, edgeMargin, bottomBarToColumnSpacing, barHeight;
   /**
    * Holds 80 until the first init; updateScale then replaces it with 80 times the cover scale.
    */
   float squareSize = 80, sideBlockWidth;
   /**
    * Background crop and scaled size, written by updateScale and read by method_25434.
    */
   private double textureOffsetX, textureOffsetY, textureWidth, textureHeight;

   public ProfileOverviewScreen(@Nullable class_437 parent) {
      super(class_2561.method_30163(class_310.method_1551().method_1548().method_1676() + "'s Profile"));
      this.parent = parent;
      // The timestamp is static, so the cooldown is shared by every instance. It starts at -1, so
      // the first open always sends the request. Reopening within 10 seconds skips it.
      if (class_156.method_658() - lastProfileRequestTime > PROFILE_REQUEST_COOLDOWN) {
         QueuepidClient.refreshPlayerProfile();
         lastProfileRequestTime = class_156.method_658();
      }
   }

   @Override
   protected void method_25426() {
      // Without a profile the screen closes at once. The return skips building the layout and
      // buttons.
      if (LanleLio.playerProfile == null) {
         LanleLioClient.popup("Player Profile not loaded yet");
         method_25419();
         return;
      }
      // Set once, so a re-init after a resize keeps the animations where they are instead of
      // restarting them.
      if (initTime == -1) initTime = class_156.method_658();
      // Runs on every init so spacing and squareSize follow the current window size. For width
      // 640, spacing is 10, sideBlockWidth is 80 and barHeight is 8.
      refreshSpacings();
      // Seven slots, i from 0 to 6, spread left and right around slot 3.
      for (int i = 0; i < 7; i++) {
         // Slot 6 reuses entry 1, so only entries 0 to 5 of the values are read and the array must
         // hold at least six.
         int orderIndex = i == 6 ? 1 : i;
         com.lanlelio.O.MatchMode mode = com.lanlelio.O.MatchMode.values()[orderIndex];
         if (mode == null) {
            new Exception("Weird things in profile button for index " + i + "and" + orderIndex + "!").printStackTrace();
            mode = com.lanlelio.O.MatchMode.SWORD;
         }
         // Slot 3 sits centred, with neighbours one block width plus spacing apart. The delay
         // grows by 150 per step away from index values().length / 2, minus 250.
         method_37063(new ProfileButton(initTime, this, BOX_TEXTURE, (int) ((field_22789 - sideBlockWidth) / 2f + (sideBlockWidth + spacing) * (i - 3)), barHeight, (int) sideBlockWidth, sideBlockHeight, Math.abs(i - com.lanlelio.O.MatchMode.values().length / 2) * 150L - 250, mode));
      }
      // All three action buttons share initTime and a delay of zero, so they fade in together.
      backButton = method_37063(new FadingProfileButton(initTime, this, BOX_TEXTURE, 0, 0, 80, 24, 0, class_2561.method_43471("gui.back"), null, (buttonWidget) -> this.field_22787.method_1507(parent)));

      // Match Log opens a MatchHistoryScreen with this screen as its parent, so leaving it comes
      // back here.
      matchLogButton = method_37063(new FadingProfileButton(initTime, this, BOX_TEXTURE, 0, 0, 80, 24, 0, class_2561.method_30163("Match Log"), null, (buttonWidget) -> this.field_22787.method_1507(new com.lanlelio.L.G.MatchHistoryScreen(this))));
      playerLookupButton = method_37063(new FadingProfileButton(initTime, this, BOX_TEXTURE, 0, 0, 80, 24, 0, class_2561.method_30163("Player Lookup"), null, (buttonWidget) -> LanleLioClient.popup("Doing that player lookup")));
   }

   void refreshSpacings() {
      centerBlockWidth = 140;
      centerBlockHeight = 60;
      // Integer division of the width, so both 640 and 700 give 10.
      spacing = field_22789 / 64;
      // Half the fixed centre block plus spacing: 70 + 10 = 80 at width 640.
      midCenterWidthMargin = centerBlockWidth / 2 + spacing;
      midCenterHeightMargin = centerBlockHeight / 2 + spacing;
      topAndBottomWidthMargin = spacing;
      sideBlockWidth = field_22789 / 8f;
      sideBlockHeight = 35;
      edgeMargin = 10;
      bottomBarToColumnSpacing = 10;
      barHeight = spacing - 2;
      // Must run last here: squareSize comes from the window size, not from the spacing values set
      // above.
      updateScale();
   }

   int getWhiteColor() {
      // White with its alpha taken from the same 0 to 300 progress on initTime that the section
      // fades use.
      return com.lanlelio.A.ScreenHelpers.white(com.lanlelio.A.ScreenHelpers.timeProgress(initTime, 0, 300));
   }

   private float getFirstFadeOffset() {
      return com.lanlelio.A.ScreenHelpers.timeProgress(initTime, 0, 300) * 10;
   }

   private float getSecondFadeOffset() {
      return com.lanlelio.A.ScreenHelpers.timeProgress(initTime, 500, 800) * 10;
   }

   void drawRankIconsOntop(class_332 context) {
      // Every FadingProfileButton child draws its icon, mode boxes and action buttons alike; those
      // with a null icon draw nothing.
      for (class_364 child : method_25396()) {
         if (child instanceof FadingProfileButton) ((FadingProfileButton) child).drawRankIcon(context);
      }
   }

   @Override
   public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
      method_25420(context);

      // The three buttons share one top y and one height, one square plus 4.
      float buttonTop = gridYToMCY(-4) + squareSize / 2 + 1, buttonHeight = (int) squareSize + 4;


      // Buttons are created at 0,0 in init and positioned here each frame, because their bounds
      // depend on squareSize.
      playerLookupButton.method_46421((int) (gridXToMCX(-2) - squareSize / 2) - 2);
      playerLookupButton.method_46419((int) (buttonTop - 2));
      playerLookupButton.method_25358((int) (squareSize * 5) + 5);
      playerLookupButton.setHeight((int) buttonHeight);

      // Back and Match Log share the span from the left edge column to grid x -4, with a
      // one-square gap centred on its midpoint. With backLeft 100, backRight 300 and squareSize
      // 40, backMid is 180 and matchLogLeft is 220.
      float backLeft = gridXToMCX(1 - boxesRightOfCenter()) - squareSize / 2, backRight = gridXToMCX(-4) + squareSize / 2;
      float backMid = backLeft + (backRight - backLeft) / 2 - squareSize / 2, matchLogLeft = backMid + squareSize;
      backButton.method_46421((int) (backLeft - 2));
      backButton.method_46419((int) buttonTop - 2);
      backButton.method_25358((int) (backMid - backLeft + 5));
      backButton.setHeight((int) buttonHeight);

      matchLogButton.method_46421((int) (matchLogLeft - 2));
      matchLogButton.method_46419((int) buttonTop - 2);
      matchLogButton.method_25358((int) (backRight - matchLogLeft + 5));
      matchLogButton.setHeight((int) buttonHeight);

      // These dividers sit just inside the band the mode boxes fill, which starts at barHeight and
      // is sideBlockHeight tall.
      context.method_25292(edgeMargin + 2, field_22789 - edgeMargin - 2, barHeight + 2, com.lanlelio.A.ScreenHelpers.dividerGrey(0.3f));
      context.method_25292(edgeMargin + 2, field_22789 - edgeMargin - 2, barHeight + sideBlockHeight - 3, com.lanlelio.A.ScreenHelpers.dividerGrey(0.3f));

      com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCustomAlignment(context, field_22793, class_2561.method_30163(field_22787.method_1548().method_1676()).method_27661().method_27692(class_124.field_1056), 45, gridYToMCY(2.9f), 0xFFFFFFFF, 2, true, 0, (float) -field_22793.field_2212 / 2);

      int boxesRight = boxesRightOfCenter();

      // At progress 0 the SR Graph box is one square narrower on each side, and at progress 1 it
      // is full size.
      float leftStatsDropdownAmount = 1.0f - com.lanlelio.A.ScreenHelpers.easedTimeProgress(initTime, 100, 600);
      // The table's left column is eight columns in from the right edge column, but never left of
      // column 4. With boxesRight 7 that is max(-1, 4) = 4.
      int leftStatsStart = Math.max(boxesRight - 8, 4);

      drawBoxTo(context, leftStatsStart + 1, 3, boxesRight - 2, 3, com.lanlelio.A.ScreenHelpers.white(0.7f));
      // Centred over the table, at the midpoint of leftStatsStart and boxesRight - 1.
      context.method_27534(field_22793, class_2561.method_30163("Playtime: 44h"), (int) gridXToMCX((leftStatsStart + boxesRight - 1) / 2f), (int) gridYToMCY(3) - 3, 0xFFFFFFFF);

      drawBoxTo(context, -boxesRight + 1 + leftStatsDropdownAmount * 1, 1, -leftStatsStart - leftStatsDropdownAmount * 1, -3, com.lanlelio.A.ScreenHelpers.white(0.7f));
      context.method_27534(field_22793, class_2561.method_30163("SR Graph"), (int) gridXToMCX((-leftStatsStart - boxesRight + 1) / 2f), (int) gridYToMCY(-1) - 3, 0xFFFFFFFF);

      // The table edges lie half a square outside the first and last column centres, with the
      // right edge 1 px further out.
      float leftBarLeft = gridXToMCX(leftStatsStart) - squareSize / 2, leftBarRight = gridXToMCX(boxesRight - 1) + squareSize / 2 + 1;
      // Runs one pass past the six rows, so the eighth pass draws only the closing line under the
      // last row.
      for (int i = 0; i < 8; i++) {
         // Row 6 repeats mode 1, the same order the boxes use in init.
         int orderIndex = i == 6 ? 1 : i;
         if (i != 7) {
            com.lanlelio.O.MatchMode mode = com.lanlelio.O.MatchMode.values()[orderIndex];
            // Row i starts half a square below grid row 2 - i and is one square tall.
            float rectTop = gridYToMCY(2 - i) + squareSize / 2, rectBottom = rectTop + squareSize;
            drawGrayscaleLoadingTexture(context, leftBarLeft, rectTop, leftBarRight - leftBarLeft, (rectBottom - rectTop), mode);
            // A half-opaque black fill over the mode texture darkens it behind the row text.
            com.lanlelio.L.A.GuiDrawHelper.fillRect(context, leftBarLeft, rectTop, leftBarRight, rectBottom, 0, com.lanlelio.A.ScreenHelpers.black(0.5f));
         }
         // One line is drawn on every pass, at the top of row i; pass 7 draws it at the bottom of
         // row 6.
         com.lanlelio.L.A.GuiDrawHelper.drawHorizontalLine(context, gridXToMCX(leftStatsStart) - squareSize / 2, gridXToMCX(boxesRight - 1) + squareSize / 2, gridYToMCY(2 - i) + squareSize / 2, com.lanlelio.A.ScreenHelpers.white(0.7f));
         if (i != 7) {
            com.lanlelio.O.MatchMode mode = com.lanlelio.O.MatchMode.values()[orderIndex];
            // gridYToMCY(1 - i) is the vertical middle of this row's rectangle, so the text sits
            // centred in the row.
            context.method_51433(field_22793, mode.getDisplayName(), (int) gridXToMCX(leftStatsStart), (int) gridYToMCY(1 - i) - field_22793.field_2212 / 2 + 1, 0xFFFFFFFF, true);
            context.method_27534(field_22793, class_2561.method_30163("7 hours").method_27661().method_27692(class_124.field_1056), (int) gridXToMCX(7.5f), (int) gridYToMCY(1 - i) - field_22793.field_2212 / 2 + 1, 0xFFFFFFFF);
            class_5250 hyphen = class_2561.method_30163("-").method_27661().method_27692(class_124.field_1063);
            context.method_27534(field_22793, class_2561.method_30163("7").method_27661().method_27692(class_124.field_1060).method_10852(hyphen).method_10852(class_2561.method_30163("2").method_27661().method_27692(class_124.field_1080)).method_10852(hyphen).method_10852(class_2561.method_30163("5").method_27661().method_27692(class_124.field_1061)), (int) gridXToMCX(boxesRight - 1.5f), (int) gridYToMCY(1 - i) - field_22793.field_2212 / 2 + 1, 0xFFFFFFFF);
         }
      }
      // The sides run from the top of row 0 to the bottom of row 6, so they span all seven
      // rectangles.
      float rectTop = gridYToMCY(1) - squareSize / 2, rectBottom = gridYToMCY(-5) + squareSize / 2;
      com.lanlelio.L.A.GuiDrawHelper.drawVerticalLine(context, leftBarLeft, rectTop, rectBottom, com.lanlelio.A.ScreenHelpers.white(0.7f));
      // Drawn 1 px inside leftBarRight, which was itself pushed out by 1, so it meets the last
      // column's edge.
      com.lanlelio.L.A.GuiDrawHelper.drawVerticalLine(context, leftBarRight - 1, rectTop, rectBottom, com.lanlelio.A.ScreenHelpers.white(0.7f));

      // Size swings between 90 and 130 px, with one cycle taking about 5.2 seconds.
      drawBlob(context, 0.4f, (int) (110 + 20 * Math.sin(((class_156.method_658() - initTime) * 1.2 + 300) / 1000)), field_22789 / 2f, field_22790 / 2f);
      com.lanlelio.L.A.GuiDrawHelper.drawIcon(com.lanlelio.F.RankTiers.overallIcon(), context, field_22789 / 2f, field_22790 / 2f, squareSize * 4, 1);
      context.method_27534(field_22793, class_2561.method_30163("Overall Skill Rating").method_27661().method_27692(class_124.field_1056), field_22789 / 2, (int) gridYToMCY(-3) - field_22793.field_2212 / 2 + 1, com.lanlelio.A.ScreenHelpers.white(0.7f));
      // drawNumber with alpha 1 also draws the chevrons either side of the rating.
      drawNumber(context, field_22793, LanleLio.playerProfile.getOverallSR(), 1, field_22789 / 2, gridYToMCY(-2) + 1, 1.25f);

      // The parent render draws the child buttons over the boxes drawn above. Rank icons follow it
      // so they stay on top of the buttons.
      supeRender(context, mouseX, mouseY, delta);

      drawRankIconsOntop(context);

   }

   void supeRender(class_332 context, int mouseX, int mouseY, float delta) {
      // Lets a subclass call the base screen render directly, skipping everything this class draws
      // in its own render.
      super.method_25394(context, mouseX, mouseY, delta);
   }

   static void drawGrayscaleLoadingTexture(class_332 context, float x, float y, float width, float height, com.lanlelio.O.MatchMode mode) {
      // Every mode texture is taken to be 2560 by 1440 when the crop is worked out.
      final double textureWidth = 2560;
      final double textureHeight = 1440;
      double texturePosX = 0, texturePosY = 0;
      double textureWidthMax = textureWidth, textureHeightMax = textureHeight;
      final double blitWidth = width, blitHeight = height;
      // Same cover fit for a 2560x1440 image. For a 300x80 rect, widthSF is about 0.117, the image
      // scales to 300x168.75 and posY is about 44, so the visible band is centred vertically.
      final double widthSF = blitWidth / textureWidth, heightSF = blitHeight / textureHeight;
      if (widthSF > heightSF) {
         textureWidthMax = widthSF * textureWidth;
         textureHeightMax = widthSF * textureHeight;
         texturePosY = blitHeight * 0.5 * ((textureHeightMax / blitHeight) - 1);
      } else {
         textureWidthMax = heightSF * textureWidth;
         textureHeightMax = heightSF * textureHeight;
         texturePosX = blitWidth * 0.5 * ((textureWidthMax / blitWidth) - 1);
      }
      // The offsets and scaled size are cut to int before they are passed on.
      com.lanlelio.L.A.GuiDrawHelper.drawTextureRegion(context, mode.grayscaleTexture, x, y, (int) texturePosX, (int) texturePosY, width, height, (int) textureWidthMax, (int) textureHeightMax);
   }

   void drawNumber(class_332 context, class_327 textRenderer, int number, float alpha, float left, float top, float scale) {
      class_2561 numberText = class_2561.method_30163(String.valueOf(number));
      int heightOffset = -textRenderer.field_2212 / 2;
      // Translation and scale are pushed, then popped at the end, so later draws are unaffected.
      context.method_51448().method_22903();
      context.method_51448().method_46416(left, top, 0);
      context.method_51448().method_22905(scale, scale, 1);
      // Shader colour is changed only when alpha is not 1, and is put back to opaque right after
      // the number.
      if (alpha != 1) context.method_51422(1f, 1f, 1f, alpha);
      // Drawn at x 0 in the translated and scaled space, so the number scales around the left, top
      // point.
      context.method_25300(textRenderer, String.valueOf(number), 0, heightOffset, 0xFFFFFFFF);
      if (alpha != 1) context.method_51422(1f, 1f, 1f, 1f);

      // With alpha 0 the number is still drawn, but the chevrons are skipped.
      if (alpha != 0) {
         int hMargin = textRenderer.method_27525(numberText) / 2;
         // The chevrons are 42 tall and start 23 above the text offset, so they reach 19 below it.
         int relativeStartHeight = -23 - textRenderer.field_2212 / 2;
         // The left chevron is 32 wide and placed 33 left of the half text width, leaving a 1 px
         // gap.
         context.method_25302(RankUpdateScreen.CHEVRON_TEXTURE, -hMargin - 33, relativeStartHeight, 0, 0, 32, 42);//left
         // The right chevron is the second 32-wide cell of the texture, at u 32.
         context.method_25302(RankUpdateScreen.CHEVRON_TEXTURE, hMargin, relativeStartHeight, 32, 0, 32, 42);//right
      }
      context.method_51448().method_22909();
   }

   void drawBlob(class_332 context, float alpha, int blobSize, float center_x, float center_y) {
      final int BLOB_TEXTURE_SIZE = 200;
      // Blend must be on for the 0.6 * alpha tint to show. Colour and blend are reset afterwards
      // so later draws stay opaque.
      RenderSystem.enableBlend();
      context.method_51422(1f, 1f, 1f, 0.6f * alpha);
      // Subtracting half of blobSize centres the square on center_x, center_y.
      com.lanlelio.L.A.GuiDrawHelper.drawTextureRegion(context, RankUpdateScreen.BLOB_TEXTURE, center_x - blobSize / 2f, center_y - blobSize / 2f, blobSize, blobSize, 0, 0, BLOB_TEXTURE_SIZE, BLOB_TEXTURE_SIZE, BLOB_TEXTURE_SIZE, BLOB_TEXTURE_SIZE);
      context.method_51422(1f, 1f, 1f, 1f);
      RenderSystem.disableBlend();
   }

   float gridXToMCX(float x) {
      float MAGIC_OFFSET = -0.0125f * squareSize;
      // One grid unit is one squareSize, and x = 0 is the screen centre nudged left by 1.25% of a
      // square. With width 640 and squareSize 40, x = 2 maps to 399.5.
      return (field_22789) / 2f + MAGIC_OFFSET + squareSize * x;
   }

   int boxesRightOfCenter() {
      // Counts whole squares to the right of the centre square. Width 640 with squareSize 40 gives
      // (320 - 20) / 40 = 7.5, which truncates to 7.
      return (int) ((field_22789 / 2 - squareSize / 2) / squareSize);
   }

   float gridYToMCY(float y) {
      float MAGIC_OFFSET = -0.250f * squareSize;
      // Grid y grows upward, so it is negated. The origin sits a quarter square above the vertical
      // centre.
      return field_22790 / 2f + MAGIC_OFFSET + squareSize * (-y);
   }

   private void drawGridBox(class_332 context, float minX, float minY, float width, float height, int color) {
      float boxLeft = gridXToMCX(minX), boxRight = gridXToMCX(minX) + squareSize * width,
              boxUp = gridYToMCY(minY), boxDown = gridYToMCY(minY) + squareSize * height;
      drawBoxTo(context, boxLeft, boxUp, boxRight, boxDown, color);
   }

   void drawBoxTo(class_332 context, float topLeftX, float topLeftY, float bottomRightX, float bottomRightY, int color) {
      // Arguments are grid cell centres, so each edge is pushed half a square outward to enclose
      // whole cells.
      float left = gridXToMCX(topLeftX) - squareSize / 2;
      float right = gridXToMCX(bottomRightX) + squareSize / 2;
      float top = gridYToMCY(topLeftY) - squareSize / 2;
      float bottom = gridYToMCY(bottomRightY) + squareSize / 2;
      com.lanlelio.L.A.GuiDrawHelper.drawHorizontalLine(context, left, right, top, color);
      com.lanlelio.L.A.GuiDrawHelper.drawHorizontalLine(context, left, right, bottom, color);
      com.lanlelio.L.A.GuiDrawHelper.drawVerticalLine(context, left, top, bottom, color);
      com.lanlelio.L.A.GuiDrawHelper.drawVerticalLine(context, right, top, bottom, color);
   }

   private void updateScale() {
      // Cover-fit to a 2000x1400 layout. At 1000x500, widthSF is 0.5, the texture scales to
      // 1000x700, squareSize becomes 40 and textureOffsetY is 100, so 100 rows are cropped from
      // the top to centre it.
      double textureWidthMax = 2000, textureHeightMax = 1400, blitWidth = field_22789, blitHeight = field_22790;
      double widthSF = blitWidth / textureWidthMax, heightSF = blitHeight / textureHeightMax;
      if (widthSF > heightSF) {
         textureWidthMax = widthSF * textureWidthMax;
         textureHeightMax = widthSF * textureHeightMax;
         // Grid squares scale by the same factor as the background, so a square is 80 px at the
         // 2000-wide layout.
         squareSize = 80 * (float) widthSF;
         textureOffsetX = 0;
         textureOffsetY = blitHeight * 0.5 * ((textureHeightMax / blitHeight) - 1);
      } else {
         textureWidthMax = heightSF * textureWidthMax;
         textureHeightMax = heightSF * textureHeightMax;
         squareSize = 80 * (float) heightSF;
         textureOffsetY = 0;
         textureOffsetX = blitWidth * 0.5 * ((textureWidthMax / blitWidth) - 1);
      }
      textureWidth = textureWidthMax;
      textureHeight = textureHeightMax;
   }

   @Override
   public void method_25434(class_332 context) {
      // Draws a screen-sized window of the scaled texture, starting at the crop offsets
      // updateScale worked out.
      context.method_25291(BACKGROUND_TEXTURE, 0, 0, 0, (int) textureOffsetX, (int) textureOffsetY, field_22789, field_22790, (int) textureWidth, (int) textureHeight);
      // 150 out of 255, a black overlay at about 59% opacity over the background grid.
      int myAlpha = (int) (200 * 0.75);
      int black = class_5253.class_5254.method_27764(myAlpha, 0, 0, 0);
      context.method_25294(0, 0, field_22789, field_22790, black);
   }

   @Override
   public void method_25419() {
      // Returns to the parent given at construction, which may be null.
      field_22787.method_1507(parent);
   }

   @Environment(EnvType.CLIENT)
   class ProfileButton extends FadingProfileButton {
      /**
       * Pressing this box opens a ModeProfileScreen for its mode; the second constructor lets the
       * caller supply a different action.
       */
      public ProfileButton(long initTime, ProfileOverviewScreen parentScreen, class_2960 boxTexture, int x, int y, int width, int height, long animationDelay, com.lanlelio.O.MatchMode mode) {
         super(initTime, parentScreen, boxTexture, x, y, width, height, animationDelay, class_2561.method_30163(mode.getDisplayName()), com.lanlelio.F.RankTiers.iconForMode(mode), button -> {
            // This screen is passed as the parent so that leaving the new screen can return here.
            class_310.method_1551().method_1507(new ModeProfileScreen(ProfileOverviewScreen.this, mode));
         });
      }

      public ProfileButton(long initTime, ProfileOverviewScreen parentScreen, class_2960 boxTexture, int x, int y, int width, int height, long animationDelay, com.lanlelio.O.MatchMode mode, class_4185.class_4241 onPress) {
         super(initTime, parentScreen, boxTexture, x, y, width, height, animationDelay, class_2561.method_30163(mode.getDisplayName()), com.lanlelio.F.RankTiers.iconForMode(mode), onPress);
      }

      @Override
      public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
         super.method_25394(context, mouseX, mouseY, delta);
      }
   }
}
