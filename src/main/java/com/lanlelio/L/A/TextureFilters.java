/*
 * Builds derived textures at runtime. Each method reads an image through the client's resource
 * manager, rewrites every pixel in place and registers the result with the texture manager under a
 * new identifier. applyFilters walks every MatchMode and makes a grayscale copy of its
 * loading-screen texture under the mode's grayscaleTexture. whitewash is called separately with
 * any pair of identifiers. Both need the client instance to exist, and the output identifiers only
 * resolve after the matching call has run.
 */
package com.lanlelio.L.A;

import com.lanlelio.LanleLio;

import java.io.InputStream;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_5253;

@Environment(EnvType.CLIENT)
public class TextureFilters {
    /**
     * Registers a grayscale copy of each entry's texture under its grayscaleTexture identifier.
     */
    public static void applyFilters() {
        // Every MatchMode value is visited. A mode whose texture fails to load only logs, and the
        // loop carries on.
        for(com.lanlelio.O.MatchMode entry:com.lanlelio.O.MatchMode.values()) {
            grayscale(entry.getLoadingScreenTexture(),entry.grayscaleTexture);
        }
    }


    /**
     * Registers a copy that keeps the alpha and makes every visible pixel white. On failure it
     * logs and frees the image. On success the image belongs to the registered texture.
     */
    public static void whitewash(class_2960 inputIdentifier, class_2960 outputIdentifier) {
        class_1011 img = null;
        try {
            Optional<class_3298> inputImage = class_310.method_1551().method_1478().method_14486(inputIdentifier);
            // A missing resource makes orElseThrow throw, which is caught below.
            try (InputStream in = inputImage.orElseThrow().method_14482()) {
                img = class_1011.method_4309(in);
            }
            // Rows are the outer loop and columns the inner one. Each pixel is overwritten in the
            // same image, so no second buffer is needed.
            for (int h = 0; h < img.method_4323(); h++) {
                for (int w = 0; w < img.method_4307(); w++) {
                    // Get the pixel's alpha
                    int alpha = class_5253.class_5254.method_27762(img.method_4315(w, h));
                    if (alpha > 0) { // Check if alpha channel (transparency) is greater than 0
                        // Alpha is kept as read, so a pixel with alpha 128 becomes white with
                        // alpha 128.
                        int newColor = class_5253.class_5254.method_27764(alpha, 255, 255, 255);
                        img.method_4305(w, h, newColor);
                    } else {
                        img.method_4305(w, h, 0); // Set transparent to fully transparent
                    }
                }
            }
            // Once the image is wrapped here, the catch block's close only matters if this
            // wrapping or the registration that follows throws.
            class_1043 texture = new class_1043(img);
            class_310.method_1551().method_1531().method_4616(outputIdentifier, texture);

        } catch (Exception e) {
            // The failure is logged and the stack trace printed, and nothing is rethrown, so the
            // caller gets no sign that it failed.
            LanleLio.LOGGER.info("Whitewashed image " + outputIdentifier + " failed to load");

            e.printStackTrace();
            if (img != null) {
                img.close();
                img = null;
            }
        }
    }
    /**
     * Load failures are printed and leave img null, so nothing is registered and only the log line
     * shows it.
     */
    private static void grayscale(class_2960 inputIdentifier, class_2960 outputIdentifier) {
        // Reading sits in its own try block, so any failure only leaves img null and the pixel
        // loop is skipped.
        class_1011 img = null;
        try {
            Optional<class_3298> inputImage = class_310.method_1551().method_1478().method_14486(inputIdentifier);
            try (InputStream in = inputImage.orElseThrow().method_14482()) {
                img = class_1011.method_4309(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (img != null) {
            for (int h = 0; h < img.method_4323(); h++) {
                for (int w = 0; w < img.method_4307(); w++) {
                    int color = img.method_4315(w, h);
                    // Red, green and blue are pulled out by shifts, and the write below uses the
                    // same shifts, so the bytes are read and written in the same layout.
                    int r = (color >> 16) & 0xFF;
                    int g = (color >> 8) & 0xFF;
                    int b = (color) & 0xFF;
                    // The weights sum to 1, so the result stays within 0..255. Example: 200, 100,
                    // 50 gives 124.
                    int grayScale = (int) (r * 0.3 + g * 0.59 + b * 0.11);
                    // The top byte is kept unchanged, and the three lower bytes all get the same
                    // value.
                    img.method_4305(w, h, (color & 0xFF000000) | (grayScale << 16) | (grayScale << 8) | grayScale);
                }
            }
            // As in whitewash, the image is handed to the new texture and is not closed here.
            class_1043 texture = new class_1043(img);
            class_310.method_1551().method_1531().method_4616(outputIdentifier, texture);
        } else {
            LanleLio.LOGGER.info("Grayscale image " + outputIdentifier + " failed to load");
        }
    }
}
