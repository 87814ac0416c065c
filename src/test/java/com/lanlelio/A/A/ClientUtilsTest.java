/*
 * Checks ClientUtils on its own: formatDuration by whole days, and interpolateArmPose between two
 * frames whose "mhand" entries come from poseToNbt.
 */
package com.lanlelio.A.A;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.TimeUnit;

import net.minecraft.class_2487;
import net.minecraft.class_4587;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/**
 * The duration text and the arm poses of replay frames.
 */
public class ClientUtilsTest {
    /**
     * Converts days to milliseconds first, so duration(21) passes 1,814,400,000.
     */
    private static String duration(long days) {
        return ClientUtils.formatDuration(TimeUnit.DAYS.toMillis(days)).getString();
    }

    @Test
    void durationsAtTheEdgesOfMonthsAndYearsReadAsOne() {
        // These are the edges: 28 days already reads as one month and 360 days as one year. 359
        // days stays at 11 months, so the count never rounds up to the next unit.
        assertEquals("3 weeks", duration(21));
        assertEquals("1 month", duration(28));
        assertEquals("11 months", duration(359));
        assertEquals("1 year", duration(360));
        assertEquals("2 years", duration(730));
    }

    @Test
    void armPosesAreReadFromTheArmOfEachFrame() {
        class_4587 from = new class_4587();
        class_4587 to = new class_4587();
        to.method_23760().method_23761().set(new Matrix4f().translation(4, 8, 0));
        class_2487 fromFrame = new class_2487();
        fromFrame.method_10566("mhand", ClientUtils.poseToNbt(from));
        class_2487 toFrame = new class_2487();
        toFrame.method_10566("mhand", ClientUtils.poseToNbt(to));
        // At 0.5, halfway from the identity to a (4, 8, 0) translation, m30 is 0 + 0.5 × 4 = 2 and
        // m31 is 0 + 0.5 × 8 = 4. m00 is 1 in both frames, so it stays 1.
        Matrix4f half = ClientUtils.interpolateArmPose("mhand", 0.5F, fromFrame, toFrame).method_23760().method_23761();
        assertEquals(2.0F, half.m30());
        assertEquals(4.0F, half.m31());
        assertEquals(1.0F, half.m00(), "the identity's diagonal stays");
    }
}
