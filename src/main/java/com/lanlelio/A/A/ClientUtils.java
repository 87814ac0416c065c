package com.lanlelio.A.A;

import com.lanlelio.LanleLio;

import java.util.concurrent.TimeUnit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2487;
import net.minecraft.class_2494;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class ClientUtils {

    /**
     * Font used for the upper-case styled text
     */
    private final static class_2960 MINECRAFTER_FONT = new class_2960("lanlelio", "minecrafter");

    public static class_2561 formatDuration(long durationMs) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs);
        long hours = TimeUnit.MILLISECONDS.toHours(durationMs);
        long days = TimeUnit.MILLISECONDS.toDays(durationMs);
        long weeks = days / 7;
        // With 30-day months, 28 or 29 days gives weeks 4 and months 0, and 360 to 364 days months 12 and
        // years 0: each reads as 1 of the larger unit.
        long months = Math.max(1, days / 30); // approximated as 30 days
        long years = Math.max(1, days / 365); // approximated as 365 days

        String space = class_2561.method_43471("lanlelio.time.space").getString();

        String text;
        // Each branch assumes the previous unit reached its limit, so the order of checks matters.
        // Values truncate: 119,000 ms gives 1 and the singular "minute" key. Negative durations
        // fall into the seconds branch.
        if (seconds < 60) {
            text = seconds + space + (seconds == 1 ? class_2561.method_43471("lanlelio.time.second").getString() : class_2561.method_43471("lanlelio.time.seconds").getString());
        } else if (minutes < 60) {
            text = minutes + space + (minutes == 1 ? class_2561.method_43471("lanlelio.time.minute").getString() : class_2561.method_43471("lanlelio.time.minutes").getString());
        } else if (hours < 24) {
            text = hours + space + (hours == 1 ? class_2561.method_43471("lanlelio.time.hour").getString() : class_2561.method_43471("lanlelio.time.hours").getString());
        } else if (days < 7) {
            text = days + space + (days == 1 ? class_2561.method_43471("lanlelio.time.day").getString() : class_2561.method_43471("lanlelio.time.days").getString());
        } else if (weeks < 4) {
            text = weeks + space + (weeks == 1 ? class_2561.method_43471("lanlelio.time.week").getString() : class_2561.method_43471("lanlelio.time.weeks").getString());
        } else if (months < 12) {
            text = months + space + (months == 1 ? class_2561.method_43471("lanlelio.time.month").getString() : class_2561.method_43471("lanlelio.time.months").getString());
        } else {
            text = years + space + (years == 1 ? class_2561.method_43471("lanlelio.time.year").getString() : class_2561.method_43471("lanlelio.time.years").getString());
        }

        return class_2561.method_30163(text);
    }

    /**
     * A matrix copy function
     *
     * @param matrices the matrices to copy
     * @return the copied matrices
     */
    public static class_4587 copyMatrices(class_4587 matrices) {
        // Copies only the top entry's two matrices, by value through set. Deeper entries of the
        // source are not copied.
        class_4587.class_4665 entry = matrices.method_23760();
        class_4587 copy = new class_4587();
        copy.method_23760().method_23761().set(entry.method_23761());
        copy.method_23760().method_23762().set(entry.method_23762());
        return copy;
    }

    /**
     * Interpolates 2 arm poses based on delta
     *
     * @param armName The name of the arm as seen in NBT
     * @param delta   The amount to interpolate, 0-1
     * @param fromNbt the frame to interpolate from
     * @param toNbt   the frame to interpolate to
     * @return The interpolated arm (null on fail)
     */
    public static class_4587 interpolateArmPose(String armName, float delta, class_2487 fromNbt, class_2487 toNbt) {
        class_4587 matrices = null;
        // Only fromNbt is checked for the arm key. toNbt is not checked.
        if (!fromNbt.method_10573(armName, 10)) {
            LanleLio.LOGGER.error("Frame does not contain arm matrix");
        } else {
            try {
                // Reads float tags (type 5) from the arm's compound of each frame. Missing entries
                // stay 0. A list longer than 16 throws, and the catch below turns that into a null
                // result.
                float[] from = toFloatArray(fromNbt.method_10562(armName).method_10554("pos", 5), 4);
                float[] to = toFloatArray(toNbt.method_10562(armName).method_10554("pos", 5), 4);
                // These only run with assertions enabled. toFloatArray always returns size*size
                // floats, so they never fail.
                assert from.length == 4 * 4;
                assert to.length == 4 * 4;
                float[] interpolated = new float[4 * 4];
                for (int i = 0; i < from.length; i++) {
                    interpolated[i] = class_3532.method_16439(delta, from[i], to[i]);
                }

                float[] fromNor = toFloatArray(fromNbt.method_10562(armName).method_10554("nor", 5), 3);
                float[] toNor = toFloatArray(toNbt.method_10562(armName).method_10554("nor", 5), 3);
                assert fromNor.length == 3 * 3;
                assert toNor.length == 3 * 3;
                float[] interpolatedNor = new float[3 * 3];
                for (int i = 0; i < fromNor.length; i++) {
                    interpolatedNor[i] = class_3532.method_16439(delta, fromNor[i], toNor[i]);
                }

                matrices = poseFromArrays(interpolated, interpolatedNor);
            } catch (Exception e) { // not essential, the caller gets null
                e.printStackTrace();
            }
        }
        return matrices;
    }

    /**
     * Icky, unoptimised, but it's fine ok?
     *
     * @param matrix4f the matrix to convert
     * @return the matrix as a float array
     */
    public static float[] toFloatArray(Matrix4f matrix4f) {
        int size = 4;
        float[] array = new float[size * size];
        for (int col = 0; col < size; col++) {
            for (int row = 0; row < size; row++) {
                // The index is col * size + row. poseFromArrays reads with the same layout, so
                // both must change together.
                array[col * size + row] = matrix4f.get(col, row);
            }
        }
        return array;
    }

    /**
     * (Still), icky, unoptimised, but it's fine ok?
     *
     * @param matrix3f the matrix to convert
     * @return the matrix as a float array
     */
    public static float[] toFloatArray(Matrix3f matrix3f) {
        int size = 3;
        float[] array = new float[size * size];
        for (int col = 0; col < size; col++) {
            for (int row = 0; row < size; row++) {
                array[col * size + row] = matrix3f.get(col, row);
            }
        }
        return array;
    }

    /**
     * We need a neat way to represent the data for serialisation, so how about float arrays?
     *
     * @param matrices the stack of matrices to convert to nbt
     * @return a single matrix in nbt form
     */
    public static class_2487 poseToNbt(class_4587 matrices) {
        class_2487 compound = new class_2487();
        float[] position = toFloatArray(matrices.method_23760().method_23761());
        class_2499 posList = new class_2499();
        for (float x : position) {
            posList.add(class_2494.method_23244(x));
        }
        // The "pos" and "nor" keys must match the ones interpolateArmPose reads.
        compound.method_10566("pos", posList);
        float[] normal = toFloatArray(matrices.method_23760().method_23762());
        class_2499 norList = new class_2499();
        for (float x : normal) {
            norList.add(class_2494.method_23244(x));
        }
        compound.method_10566("nor", norList);
        return compound;
    }

    /**
     * A cursed method that gets an icky float array from an icky NbtList
     *
     * @param list the list to convert to a float array
     * @param size the size of the array (use 4 for position, 3 for normal)
     * @return the float array
     */
    public static float[] toFloatArray(class_2499 list, int size) {
        // The array is sized from size, not from the list. A short list leaves trailing zeros, and
        // a list with more than size*size entries throws.
        float[] floats = new float[size * size];
        for (int i = 0; i < list.size(); i++) {
            floats[i] = list.method_10604(i);
        }
        return floats;
    }

    /**
     * Just a method to construct a MatrixStack from 2 arrays, one for position and the other for normal
     *
     * @param position the position data
     * @param normal   the normal data
     * @return a MatrixStack representing the arrays data
     */
    public static class_4587 poseFromArrays(float[] position, float[] normal) {
        class_4587 pose = new class_4587();
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                pose.method_23760().method_23761().set(col, row, position[col * 4 + row]);
            }
        }
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 3; row++) {
                pose.method_23760().method_23762().set(col, row, normal[col * 3 + row]);
            }
        }
        return pose;
    }

    public static class_2561 styledText(String text) {
        return toUpperText(class_2561.method_30163(text));
    }

    public static class_2561 toUpperText(class_2561 text) {
        // Only the plain string is kept, so any styling on the incoming text is dropped before the
        // font is applied.
        class_5250 newText = class_2561.method_30163(text.getString().toUpperCase()).method_27661();
        class_2583 style = newText.method_10866();
        newText = newText.method_10862(style.method_27704(MINECRAFTER_FONT));
        return newText;
    }

    /**
     * Scales the image by the larger of the two screen-to-image ratios, so it covers the whole
     * screen and the longer side overflows.
     */
    public static void drawScaled(class_332 context, class_437 screen, class_2960 texture, int width, int height) {
        double scale;
        double imgWidth;
        double imgHeight;
        double imgX = 0;
        double imgY = 0;
        double ratio = (double) screen.field_22789 / width;
        double yRatio = (double) screen.field_22790 / height;
        if (ratio > yRatio) {
            scale = ratio;
            imgWidth = width * scale;
            imgHeight = height * scale;
            imgY = screen.field_22790 * .5 * ((imgHeight / screen.field_22790) - 1);
        } else {
            scale = yRatio;
            imgWidth = width * scale;
            imgHeight = height * scale;
            // Half of the width that sticks out past the screen, so the overflow splits evenly on
            // both sides. For a 300x400 screen and a 200x200 image, scale is 2, the image is
            // 400x400 and imgX is 50. The other branch does the same for the height with imgY.
            imgX = screen.field_22789 * .5 * ((imgWidth / screen.field_22789) - 1);
        }
        context.method_25291(texture, 0, 0, 0, (int) imgX, (int) imgY, screen.field_22789, screen.field_22790, (int) imgWidth, (int) imgHeight);
    }
}
