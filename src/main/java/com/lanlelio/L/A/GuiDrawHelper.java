/*
 * Draws HUD pieces: a lightning strip, rank icons with round counts, lines, filled rectangles and
 * textured quads. Textured draws pass through layers. The public drawTexture, drawTextureRegion
 * and drawTextureRotated overloads turn texel regions into 0..1 UVs in drawQuad or
 * drawRotatedQuad, and drawVertices or drawRotatedVertices then emit one quad at once. renderRank
 * takes its numbers from LanleLio.pvpMatch in a live match, or from the integrated server in a
 * replay, and passes them to renderRounds. fillRect and the line helpers instead add to the
 * context's batched buffers and then flush them.
 */
package com.lanlelio.L.A;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.C.A.MatchController;
import com.lanlelio.L.LobbyScreen;
import com.lanlelio.P.B.ReplayCapture;
import com.lanlelio.LanleLio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_5253;
import net.minecraft.class_757;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

/**
 * Client-only HUD drawing helpers. Shader color set through method_51422 tints every textured draw
 * after it, so each method that changes it puts it back to opaque white.
 */
@Environment(EnvType.CLIENT)
public class GuiDrawHelper {
    public static final class_2960 TOPHUD_TEXTURE = new class_2960("lanlelio", "textures/gui/ingame/tophud.png");

    /**
     * Two passes over the same strip texture, a dark shadow and then a tinted frame, both at x 0
     * and centred on the screen's middle row. Frames sit 180 texels apart in v, so frame 3 reads
     * from v 540 and its shadow from v 180.
     */
    public static void drawLightning(class_332 context, int stripWidth, int screenHeight, double progress) {
        int frame = com.lanlelio.A.ScreenHelpers.stepIndex(progress, 7);
        // Frame index for the shadow copy, two frames behind the front one and held at 0 so v
        // never goes negative.
        int shadowFrame = Math.max(0, frame - 2);
        int size = 90;
        // The shadow is 0.9 of the size, so 81 against 90, and is centred on the same point.
        double shadowSize = size * 0.9;
        // A black tint turns the first pass into a dark shadow behind the lit frame.
        context.method_51422(0F, 0F, 0F, 1F);
        // screenHeight / 2 is integer division done before the double subtraction, and the cast
        // then truncates. With height 240 the shadow starts at 120 - 40.5 = 79.5, drawn at 79,
        // while the front frame starts at 75.
        context.method_25291(LobbyScreen.LIGHTNING_TEXTURE, 0, (int) (screenHeight / 2 - shadowSize / 2), 0, 0F, shadowFrame * 180, stripWidth * 2, (int) shadowSize, stripWidth, 630);
        // Red and green multipliers above 1 brighten those channels, and blue is dropped.
        context.method_51422(6.891892F, 1.7F, 0F, 1F);
        // The front frame is 90 tall and reads from frame * 180. It is drawn over the shadow at
        // the same x.
        context.method_25291(LobbyScreen.LIGHTNING_TEXTURE, 0, (screenHeight / 2 - size / 2), 0, 0F, frame * 180, stripWidth * 2, size, stripWidth, 630);
        // Reset so later draws are not tinted.
        context.method_51422(1F, 1F, 1F, 1F);
    }

    /**
     * Draws the whole 512x512 texture scaled to a 40-pixel square, centred horizontally and 3
     * pixels from the top, at 70% opacity. Blend must be on or the alpha has no effect.
     */
    public static void drawCenteredIcon(class_2960 texture, class_332 context, float screenWidth, float screenHeight) {
        int textureSize = 512;
        float iconSize = 40;
        float yOffset = 3;
        context.method_51422(1, 1, 1, 0.7f);
        RenderSystem.enableBlend();
        // The whole texture is sampled (u and v 0, region 512). x is the middle less half the
        // icon, so a 320-wide screen puts the icon from 140 to 180.
        drawTextureRegion(context, texture, screenWidth / 2 - iconSize / 2, yOffset, iconSize, iconSize, 0, 0, textureSize, textureSize, textureSize, textureSize);
        context.method_51422(1, 1, 1, 1f);
        // Blend is switched off whatever it was before, so a caller that had it on must turn it on
        // again.
        RenderSystem.disableBlend();
    }

    /**
     * centerX, centerY and size are in GUI pixels. An opacity of 0.05 or less skips the whole
     * draw, including the blend changes.
     */
    public static void drawIcon(class_2960 texture, class_332 context, float centerX, float centerY, float size, float opacity) {
        // Below 0.05 opacity nothing is drawn at all.
        if (opacity > 0.05) {
            // Shader color is only touched when the icon is not fully opaque, so a full-opacity
            // draw keeps whatever tint is already set.
            if (opacity != 1) {
                context.method_51422(1, 1, 1, opacity);
            }
            int textureSize = 512;
            RenderSystem.enableBlend();
            // centerX and centerY are the centre of the icon, not its corner.
            drawTextureRegion(context, texture, centerX - size / 2, centerY - size / 2, size, size, 0, 0, textureSize, textureSize, textureSize, textureSize);
            RenderSystem.disableBlend();
            if (opacity != 1) {
                // Puts back opaque white, not whatever tint was set before the call; blend was
                // already switched off above in every case.
                context.method_51422(1, 1, 1, 1f);
            }
        }
    }

    /**
     * dy comes before dx. Each step fills one pixel and then moves: x 10, y 5, dx 2, dy 0 and
     * points 3 fill (10,5), (12,5), (14,5) and (16,5). A negative points draws nothing.
     */
    public static void drawPoints(class_332 context, int x, int y, int dy, int dx, int points, int color) {
        // The bound is inclusive, so there are points + 1 steps starting at (x, y).
        for (int i = 0; i <= points; i++) {
            context.method_25294(x, y, x + 1, y + 1, color);
            x += dx;
            y += dy;
        }
    }

    /**
     * With no live match and no replay, the method draws nothing and leaves all render state
     * alone.
     */
    public static void renderRank(@NotNull class_332 context, class_327 textRenderer,
            int scaledWidth, int scaledHeight) {
        // A live match takes priority. Otherwise the integrated server's state is shown when
        // ReplayCapture.isInReplay() holds.
        if (com.lanlelio.O.GameState.isInMatch() && LanleLio.pvpMatch != null) {
            if (MatchController.isPlayedInRounds(LanleLio.pvpMatch.mode)) {
                // For a viewer who is player B, with A on 2 rounds and B on 1, the swap below puts
                // 1 on the left and 2 on the right.
                int roundsYou = LanleLio.pvpMatch.playerARoundsWon;
                int roundsThem = LanleLio.pvpMatch.playerBRoundsWon;
                // When isPlayerA is false the two counts trade places, so the left and right numbers swap
                // sides.
                if (!LanleLio.pvpMatch.isPlayerA) {
                    int swap = roundsThem;
                    roundsThem = roundsYou;
                    roundsYou = swap;
                }
                renderRounds(com.lanlelio.F.RankTiers.iconForMode(LanleLio.pvpMatch.mode), context, textRenderer, scaledWidth, scaledHeight, roundsYou, roundsThem);
            } else {
                // Modes not played in rounds show only the mode's icon, with no counts or
                // dividers.
                drawCenteredIcon(com.lanlelio.F.RankTiers.iconForMode(LanleLio.pvpMatch.mode), context, scaledWidth, scaledHeight);
            }
        } else {
            if (ReplayCapture.isInReplay()) {
                // This cast needs an integrated server of this exact type whenever ReplayCapture.isInReplay()
                // holds. A null or different server throws.
                com.lanlelio.P.B.ReplayServer server = (com.lanlelio.P.B.ReplayServer) class_310.method_1551().method_1576();
                // The replay server already gives its counts as you and them, so they are used in
                // that order without the swap applied in a live match.
                if (MatchController.isPlayedInRounds(server.matchMode)) {
                    int roundsYou = server.getRoundsYou();
                    int roundsThem = server.getRoundsThem();
                    renderRounds(server.getRankIcon(), context, textRenderer, scaledWidth, scaledHeight, roundsYou, roundsThem);
                } else {
                    drawCenteredIcon(server.getRankIcon(), context, scaledWidth, scaledHeight);
                }
            }
        }
    }

    private static void renderRounds(class_2960 icon, @NotNull class_332 context, class_327 textRenderer,
            int scaledWidth, int scaledHeight, int roundsYou, int roundsThem) {
        // Resets the shader colour first, so this method starts from opaque white whatever an
        // earlier draw left set.
        context.method_51422(1f, 1f, 1f, 1f);

        // The arguments go alpha, red, green, blue. The left count gets a bluish colour and the
        // right count a reddish one.
        int youColor = class_5253.class_5254.method_27764(255, 111, 111, 255);
        int themColor = class_5253.class_5254.method_27764(255, 255, 111, 111);
        class_2561 you = class_2561.method_30163(String.valueOf(roundsYou));
        class_2561 them = class_2561.method_30163(String.valueOf(roundsThem));
        int textY = 10;
        int countOffsetX = 75;
        int dividerOffsetX = 40;
        // White dividers 40 pixels either side of centre, from y 5 to 27. They frame the 40-pixel
        // icon, which spans centre ±20.
        context.method_25301(scaledWidth / 2 - dividerOffsetX, 5, 27, -1);
        context.method_25301(scaledWidth / 2 + dividerOffsetX, 5, 27, -1);
        // The counts are drawn 75 pixels either side of centre, at 1.5x scale.
        int youX = scaledWidth / 2 - countOffsetX;
        int themX = scaledWidth / 2 + countOffsetX;
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(context, textRenderer, you, youX, textY, youColor, 1.5f, true);
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCentered(context, textRenderer, them, themX, textY, themColor, 1.5f, true);
        context.method_51422(1, 1, 1, 1f);
        // The icon is drawn last, after the dividers and counts, at the 70% opacity
        // drawCenteredIcon sets.
        drawCenteredIcon(icon, context, scaledWidth, scaledHeight);
    }

    public static void drawTextAt(class_332 context, class_327 renderer, class_2561 captions, float x, float y,
            int color) {
        // The translation is wrapped in push and pop so it does not leak into later draws. It also
        // lets the text sit at fractional positions.
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        // The text is centred horizontally on x.
        context.method_27534(renderer, captions, 0, 0, color);
        context.method_51448().method_22909();
    }

    // Draws the centered part of the texture, scaleX/scaleY being the fraction of it that is shown
    public static void drawTexture(class_332 context, class_2960 texture, float x, float y, float width, float height,
            float scaleX, float scaleY, int textureWidth, int textureHeight) {
        // Example: scaleX 0.5 on a 256-wide texture gives a 128-wide region starting at u = 64.
        drawTexture(context, texture, x, y, width, height, scaleX * textureWidth, scaleY * textureHeight,
                (1 - scaleX) * textureWidth / 2, (1 - scaleY) * textureHeight / 2, textureWidth, textureHeight);
    }

    /**
     * Takes the region size before u and v. drawTextureRegion takes them the other way round.
     */
    public static void drawTexture(class_332 context, class_2960 texture, float x, float y,
            float width, float height, float regionWidth, float regionHeight, float u, float v, int textureWidth,
            int textureHeight) {
        // drawQuad also takes the region before u and v, so the values pass straight through. z is
        // fixed at 0.
        drawQuad(context, texture, x, x + width, y, y + height, 0.0F, regionWidth, regionHeight, u, v,
                textureWidth, textureHeight);
    }

    public static void drawTextureRegion(class_332 context, class_2960 texture, float x, float y,
            float width, float height, float u, float v, float regionWidth, float regionHeight, int textureWidth,
            int textureHeight) {
        // u and v come before the region here, so this call swaps them into drawQuad's order. z is
        // 0.
        drawQuad(context, texture, x, x + width, y, y + height, 0.0F, regionWidth, regionHeight, u, v,
                textureWidth, textureHeight);
    }

    public static void drawTextureRotated(class_332 context, class_2960 texture, float angle, float x, float y,
            float width, float height, float u, float v, float regionWidth, float regionHeight,
            int textureWidth, int textureHeight) {
        // angle is in radians and turns only the texture coordinates. The quad itself stays
        // axis-aligned.
        drawRotatedQuad(context, texture, angle, x, x + width, y, y + height, 0.0F, regionWidth, regionHeight, u, v,
                textureWidth, textureHeight);
    }

    public static void drawTexture(class_332 context, class_2960 texture, float x, float y, int z,
            float width, float height, float u, float v, float regionWidth, float regionHeight,
            int textureWidth, int textureHeight) {
        // Unlike the z-less overload that takes the region first, this one takes u and v before
        // the region, as drawTextureRegion does, and uses the caller's z.
        drawQuad(context, texture, x, x + width, y, y + height, z, regionWidth, regionHeight, u, v, textureWidth,
                textureHeight);
    }

    public static void drawTexture(class_332 context, class_2960 texture, float x, float y,
            float u, float v, float width, float height) {
        // Assumes a 256x256 texture and samples a region the same size as the drawn area, so one
        // texel maps to one pixel.
        drawTextureRegion(context, texture, x, y, u, v, width, height, 256, 256);
    }

    public static void drawTextureRegion(class_332 context, class_2960 texture, float x, float y,
            float u, float v, float width, float height, int textureWidth, int textureHeight) {
        // The drawn size doubles as the region size. For example, width and height 16 at u 32, v 0
        // on a 256 texture give u 0.125 to 0.1875 and v 0 to 0.0625.
        drawTextureRegion(context, texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    private static void drawQuad(class_332 context, class_2960 texture, float x1, float x2, float y1, float y2,
            float z, float regionWidth, float regionHeight, float u, float v, int textureWidth, int textureHeight) {
        // Converts texel units to the 0..1 range. Example: u 64 with a region of 128 on a 256
        // texture gives 0.25..0.75.
        drawVertices(context, texture, x1, x2, y1, y2, z, (u + 0.0F) / textureWidth, (u + regionWidth) / textureWidth,
                (v + 0.0F) / textureHeight, (v + regionHeight) / textureHeight);
    }

    private static void drawRotatedQuad(class_332 context, class_2960 texture, float angle, float x1, float x2,
            float y1, float y2, float z, float regionWidth, float regionHeight, float u, float v, int textureWidth,
            int textureHeight) {
        // Uses the same texel-to-UV conversion as drawQuad. The rotation is applied later, to the
        // converted 0..1 coordinates.
        drawRotatedVertices(context, texture, angle, x1, x2, y1, y2, z, (u + 0.0F) / textureWidth,
                (u + regionWidth) / textureWidth, (v + 0.0F) / textureHeight, (v + regionHeight) / textureHeight);
    }

    /**
     * Expects u and v already in the 0..1 range; drawQuad does that conversion for the public
     * overloads.
     */
    private static void drawVertices(class_332 context, class_2960 texture, float x1, float x2, float y1, float y2,
            float z, float u1, float u2, float v1, float v2) {
        // Draws immediately with the position-texture shader. Blend state and shader color are
        // left to the caller.
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShader(class_757::method_34542);
        // Takes the current pose matrix, so translations and scales pushed on the context apply to
        // this quad.
        Matrix4f matrix4f = context.method_51448().method_23760().method_23761();
        class_287 bufferBuilder = class_289.method_1348().method_1349();
        // Opens the buffer in the mode and vertex format that the four vertices below fill. Each
        // vertex gives a position and then a UV before method_1344 ends it.
        bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1585);

        // The corners go top-left, bottom-left, bottom-right, top-right. This is the same winding
        // as the game's GUI quads, and reversing it can get the quad culled.
        bufferBuilder.method_22918(matrix4f, x1, y1, z).method_22913(u1, v1).method_1344();
        bufferBuilder.method_22918(matrix4f, x1, y2, z).method_22913(u1, v2).method_1344();
        bufferBuilder.method_22918(matrix4f, x2, y2, z).method_22913(u2, v2).method_1344();
        bufferBuilder.method_22918(matrix4f, x2, y1, z).method_22913(u2, v1).method_1344();
        // Draws here instead of joining the context's batch. Batched draws queued earlier but not
        // yet flushed therefore end up drawn after this quad.
        class_286.method_43433(bufferBuilder.method_1326());
    }

    // Texture coordinates are rotated by the angle around the middle of the texture
    private static void drawRotatedVertices(class_332 context, class_2960 texture, float rotationAngle, float x1,
            float x2, float y1, float y2, float z, float u1, float u2, float v1, float v2) {
        // The rotation is about the middle of the whole texture, not the middle of the sampled
        // region.
        float rotationCenterU = 0.5f;
        float rotationCenterV = 0.5f;
        // At angle 0, cos is 1 and sin is 0, so every UV is unchanged and this draws the same as
        // drawVertices.
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShader(class_757::method_34542);
        Matrix4f matrix4f = context.method_51448().method_23760().method_23761();
        class_287 bufferBuilder = class_289.method_1348().method_1349();
        bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1585);
        // Example: at π/2 radians, UV (0, 0) maps to (1, 0). At other angles the corners leave the
        // 0..1 range, so what shows there depends on the texture's wrap mode.
        bufferBuilder.method_22918(matrix4f, x1, y1, z)
                .method_22913(rotatedX(rotationAngle, u1, v1, rotationCenterU, rotationCenterV),
                        rotatedY(rotationAngle, u1, v1, rotationCenterU, rotationCenterV))
                .method_1344();
        bufferBuilder.method_22918(matrix4f, x1, y2, z)
                .method_22913(rotatedX(rotationAngle, u1, v2, rotationCenterU, rotationCenterV),
                        rotatedY(rotationAngle, u1, v2, rotationCenterU, rotationCenterV))
                .method_1344();
        bufferBuilder.method_22918(matrix4f, x2, y2, z)
                .method_22913(rotatedX(rotationAngle, u2, v2, rotationCenterU, rotationCenterV),
                        rotatedY(rotationAngle, u2, v2, rotationCenterU, rotationCenterV))
                .method_1344();
        bufferBuilder.method_22918(matrix4f, x2, y1, z)
                .method_22913(rotatedX(rotationAngle, u2, v1, rotationCenterU, rotationCenterV),
                        rotatedY(rotationAngle, u2, v1, rotationCenterU, rotationCenterV))
                .method_1344();
        class_286.method_43433(bufferBuilder.method_1326());
    }

    /**
     * Standard 2D rotation of (x, y) about (cx, cy), with the angle in radians.
     */
    private static float rotatedX(float angle, float x, float y, float cx, float cy) {
        // Computed in double and cast to float. For example, at π about (0.5, 0.5), UV (0, 0) goes
        // to (1, 1).
        return (float) (cx + (x - cx) * Math.cos(angle) - (y - cy) * Math.sin(angle));
    }

    /**
     * Must get the same angle and centre as rotatedX, since each returns one half of the same
     * rotated point.
     */
    private static float rotatedY(float angle, float x, float y, float cx, float cy) {
        return (float) (cy + (x - cx) * Math.sin(angle) + (y - cy) * Math.cos(angle));
    }

    public static void drawHorizontalLine(class_332 context, float x1, float x2, float y, int color) {
        drawHorizontalLine(context, class_1921.method_51784(), x1, x2, y, color);
    }

    public static void drawHorizontalLine(class_332 context, class_1921 layer, float x1, float x2, float y,
            int color) {
        // Swapping the ends makes the call independent of argument order.
        if (x2 < x1) {
            float swap = x1;
            x1 = x2;
            x2 = swap;
        }

        // +1 makes both ends inclusive and the line one pixel thick. Example: x1 = 5, x2 = 3 fills
        // from 3 up to 6.
        fillRect(context, layer, x1, y, x2 + 1, y + 1, 0, color);
    }

    public static void drawVerticalLine(class_332 context, float x, float y1, float y2, int color) {
        drawVerticalLine(context, class_1921.method_51784(), x, y1, y2, color);
    }

    public static void drawVerticalLine(class_332 context, class_1921 layer, float x, float y1, float y2,
            int color) {
        // Swapped as in the horizontal line, so either order works. y1 20 and y2 10 become 10 and
        // 20, and the fill then covers rows 11 to 19, nine pixels.
        if (y2 < y1) {
            float swap = y1;
            y1 = y2;
            y2 = swap;
        }

        // Covers from y1 + 1 up to y2, so both end rows are left out. The horizontal version
        // includes both ends.
        fillRect(context, layer, x, y1 + 1, x + 1, y2, 0, color);
    }

    public static void fillRect(class_332 context, float startX, float startY, float endX, float endY, float z,
            int color) {
        // Uses the default GUI render layer.
        fillRect(context, class_1921.method_51784(), startX, startY, endX, endY, z, color);
    }

    public static void fillRect(class_332 context, class_1921 layer, float startX, float startY, float endX,
            float endY, float z, int color) {
        Matrix4f matrix4f = context.method_51448().method_23760().method_23761();
        // Both axes are reordered so the start is the larger coordinate. This fixes the vertex
        // winding whatever order the caller passes.
        if (startX < endX) {
            float swap = startX;
            startX = endX;
            endX = swap;
        }

        if (startY < endY) {
            float swap = startY;
            startY = endY;
            endY = swap;
        }

        // The four values come out as alpha, red, green and blue, each scaled to 0..1.
        float alpha = class_5253.class_5254.method_27762(color) / 255.0F;
        float red = class_5253.class_5254.method_27765(color) / 255.0F;
        float green = class_5253.class_5254.method_27766(color) / 255.0F;
        float blue = class_5253.class_5254.method_27767(color) / 255.0F;

        // Vertices go into the context's shared buffer for this layer. The colour travels on each
        // vertex, not through the shader colour.
        class_4588 vertexConsumer = context.method_51450().getBuffer(layer);
        // With both starts the larger value, the corners go max-max, max-min, min-min, min-max.
        // fillRect(2, 3, 5, 7) gives (5,7), (5,3), (2,3), (2,7), the same cyclic order as
        // drawVertices starting from the opposite corner.
        vertexConsumer.method_22918(matrix4f, startX, startY, z).method_22915(red, green, blue, alpha).method_1344();
        vertexConsumer.method_22918(matrix4f, startX, endY, z).method_22915(red, green, blue, alpha).method_1344();
        vertexConsumer.method_22918(matrix4f, endX, endY, z).method_22915(red, green, blue, alpha).method_1344();
        vertexConsumer.method_22918(matrix4f, endX, startY, z).method_22915(red, green, blue, alpha).method_1344();
        // Flushes the batched buffers so the rectangle is drawn before any immediate draws that
        // follow.
        context.method_51744();
    }
}
