// Stand-in for Minecraft's MathHelper (host stand-in, not the host).
package net.minecraft;

public final class class_3532 {
    /**
     * Exact Math.sin; the host reads a lookup table, so results may differ slightly.
     */
    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }

    public static float method_15362(float value) {
        return (float) Math.cos(value);
    }

    public static float method_15355(float value) {
        return (float) Math.sqrt(value);
    }

    public static int method_15375(float value) {
        return (int) Math.floor(value);
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static int method_15386(float value) {
        return (int) Math.ceil(value);
    }

    public static int method_15384(double value) {
        return (int) Math.ceil(value);
    }

    /** a / b rounded up. */
    public static int method_38788(int a, int b) {
        return -Math.floorDiv(-a, b);
    }

    /** Rounds value up to a multiple of divisor. */
    public static int method_28139(int value, int divisor) {
        return (value + divisor - 1) / divisor * divisor;
    }

    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float method_37960(float value, float start, float end) {
        return (value - start) / (end - start);
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float method_15379(float value) {
        return Math.abs(value);
    }

    public static float method_15393(float degrees) {
        float f = degrees % 360.0f;
        if (f >= 180.0f) {
            f -= 360.0f;
        }
        if (f < -180.0f) {
            f += 360.0f;
        }
        return f;
    }

    public static int method_48781(float delta, int start, int end) {
        return start + method_15375(delta * (float) (end - start));
    }

    public static float method_17821(float delta, float start, float end) {
        return start + delta * method_15393(end - start);
    }
}
