// Stand-in for Minecraft's ColorHelper (host stand-in, not the host).
package net.minecraft;

public final class class_5253 {
    public static final class class_5254 {
        public static int method_27762(int argb) {
            return argb >>> 24;
        }

        public static int method_27765(int argb) {
            return argb >> 16 & 0xFF;
        }

        public static int method_27766(int argb) {
            return argb >> 8 & 0xFF;
        }

        public static int method_27767(int argb) {
            return argb & 0xFF;
        }

        /** Each channel from start to end by delta. */
        public static int method_48780(float delta, int start, int end) {
            return method_27764(class_3532.method_48781(delta, method_27762(start), method_27762(end)), class_3532.method_48781(delta, method_27765(start), method_27765(end)),
                    class_3532.method_48781(delta, method_27766(start), method_27766(end)), class_3532.method_48781(delta, method_27767(start), method_27767(end)));
        }

        public static int method_27764(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }
    }
}
