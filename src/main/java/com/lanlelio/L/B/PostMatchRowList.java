/*
 * A scrolling list widget for PostMatchRow entries, owned by a PostMatchStatisticsScreen. Its
 * overrides report no selected entry, a row width 10 px narrower than the list, a scroll bar
 * column near the right edge and no narration. Its own render override only fetches the shared
 * tesselator and calls method_1349, so it draws no rows. renderScrollBar draws the bar into a
 * buffer and tesselator that the caller supplies. method_25399 answers with the superclass's
 * method_25336.
 */
package com.lanlelio.L.B;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_350;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_6382;
import net.minecraft.class_757;

import org.jetbrains.annotations.Nullable;

/**
 * List of PostMatchRow entries for a PostMatchStatisticsScreen. It reports no selected entry and adds nothing to narration.
 */
@Environment(EnvType.CLIENT)
public class PostMatchRowList extends class_350<PostMatchRow> {
   private final PostMatchStatisticsScreen owner;
   private final class_327 font;
   private PostMatchRow selectedEntry = null;
   public PostMatchRowList(class_310 mc, int width,int height, int top, int bottom, int itemHeight, PostMatchStatisticsScreen owner) {
      // Size, bounds and the fixed row height go to the superclass unchanged.
      super(mc, width, height, top, bottom, itemHeight);
      this.owner = owner;
      this.font = mc.field_1772;

   }

   /**
    * This always returns null, whatever has been clicked, so no row is ever treated as selected.
    */
   public PostMatchRow method_25334() {
      return null;
   }

   /**
    * Row width is the list width minus 10, e.g. 300 gives 290.
    */
   public int method_25322() {
      return this.field_22742 - 10;
   }
   /**
    * renderScrollBar uses this as the bar's left edge: 6 px inside the right edge, shifted by
    * field_19088. With width 300 and field_19088 10 the bar spans x 304 to 310.
    */
   protected int method_25329() {
      return this.field_22742 - 6 + this.field_19088;
   }
   /**
    * This replaces the superclass rendering entirely. Only the tesselator call below happens, so
    * neither rows nor the scroll bar are drawn through this method.
    */
   public void method_25394(class_332 pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
      class_289 tesselator = class_289.method_1348();
      tesselator.method_1349();
   }
   /**
    * Draws nothing unless method_25331 is above zero. Three quads follow in order, each over the
    * last: a black track, a grey thumb, then a lighter thumb one pixel shorter on the right and
    * bottom.
    */
   public void renderScrollBar(class_287 buffer, class_289 tesselator) {
      // The bar is a fixed 6 px wide, starting at method_25329.
      int barLeft = this.method_25329();
      int barRight = barLeft + 6;
      int maxScroll = this.method_25331();
      if (maxScroll > 0) {
         // Thumb length is viewport squared over method_25317, clamped to 32..viewport-8. Example:
         // viewport 200 and 800 give 50.
         int thumbHeight = class_3532.method_15340((int)((float)((this.field_19086 - this.field_19085) * (this.field_19086 - this.field_19085)) / (float)this.method_25317()), 32, this.field_19086 - this.field_19085 - 8);
         // Scroll amount scaled into the free track, truncated. Example: scroll 300 of 600 with
         // 150 px free puts the thumb 75 px below the top.
         int thumbTop = (int)this.method_25341() * (this.field_19086 - this.field_19085 - thumbHeight) / maxScroll + this.field_19085;
         // This guard keeps the thumb from starting above the top edge, for instance when the
         // scroll amount is negative.
         if (thumbTop < this.field_19085) {
            thumbTop = this.field_19085;
         }
         RenderSystem.setShader(class_757::method_34540);
         // Quads of position and colour, four vertices each. The tesselator passed in must own
         // this buffer, since method_1350 submits it.
         buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
         // The track runs the full height between field_19085 and field_19086. Every quad lists
         // its corners in the same order, bottom-left, bottom-right, top-right, top-left.
         buffer.method_22912(barLeft, this.field_19086, 0.0D).method_1336(0, 0, 0,255).method_1344();
         buffer.method_22912(barRight, this.field_19086, 0.0D).method_1336(0, 0, 0,255).method_1344();
         buffer.method_22912(barRight, this.field_19085, 0.0D).method_1336(0, 0, 0,255).method_1344();
         buffer.method_22912(barLeft, this.field_19085, 0.0D).method_1336(0, 0, 0,255).method_1344();
         // The grey thumb covers thumbTop to thumbTop + thumbHeight across the full bar width.
         buffer.method_22912(barLeft, thumbTop + thumbHeight, 0.0D).method_1336(128, 128, 128,255).method_1344();
         buffer.method_22912(barRight, thumbTop + thumbHeight, 0.0D).method_1336(128, 128, 128,255).method_1344();
         buffer.method_22912(barRight, thumbTop, 0.0D).method_1336(128, 128, 128,255).method_1344();
         buffer.method_22912(barLeft, thumbTop, 0.0D).method_1336(128, 128, 128,255).method_1344();
         // The lighter quad stops 1 px short on the right and bottom, leaving a grey edge. For
         // example, a bar from 304 to 310 gets a light area from 304 to 309.
         buffer.method_22912(barLeft, thumbTop + thumbHeight - 1, 0.0D).method_1336(192, 192, 192,255).method_1344();
         buffer.method_22912(barRight - 1, thumbTop + thumbHeight - 1, 0.0D).method_1336(192, 192, 192,255).method_1344();
         buffer.method_22912(barRight - 1, thumbTop, 0.0D).method_1336(192, 192, 192,255).method_1344();
         buffer.method_22912(barLeft, thumbTop, 0.0D).method_1336(192, 192, 192,255).method_1344();
         // All 12 vertices are submitted in one call, and the quads stack in the order they were
         // added.
         tesselator.method_1350();
      }

   }
   /**
    * Delegates unchanged. Because it is public, the owning screen can add rows.
    */
   public int method_25321(PostMatchRow pEntry) {
      return super.method_25321(pEntry);
   }

   public void method_37020(class_6382 narrationElementOutput) {
   }

   /**
    * Returns the superclass's method_25336 rather than a value of its own, and the result may be
    * null.
    */
   @Nullable
   public class_364 method_25399() {
      return super.method_25336();
   }
}
