/* Stand-in for the photo filter library's pixel operations. Each call changes the given mutable
 * bitmap in place, in plain Java over its ARGB pixels; alpha is kept. */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public final class ImageProcessor {
    private ImageProcessor() {
    }

    private interface PixelOp {
        int apply(int r, int g, int b); // returns packed RGB
    }

    private static void each(Bitmap bitmap, PixelOp op) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = (c & 0xFF000000) | op.apply((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF);
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }

    private static int rgb(float r, float g, float b) {
        return clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    // Brightness: adds the amount (-255..255) to every channel.
    public static void doBrightness(int brightness, Bitmap bitmap) {
        each(bitmap, (r, g, b) -> rgb(r + brightness, g + brightness, b + brightness));
    }

    // Contrast: scales each channel's distance from mid-grey; 1 leaves the image unchanged.
    public static void doContrast(float contrast, Bitmap bitmap) {
        each(bitmap, (r, g, b) -> rgb((r - 128) * contrast + 128, (g - 128) * contrast + 128,
                (b - 128) * contrast + 128));
    }

    // Saturation: 0 gives grey, 1 leaves the image unchanged, above 1 strengthens colour.
    public static void doSaturation(Bitmap bitmap, float saturation) {
        each(bitmap, (r, g, b) -> {
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            return rgb(grey + (r - grey) * saturation, grey + (g - grey) * saturation,
                    grey + (b - grey) * saturation);
        });
    }

    // Hue rotation in degrees, saturation factor (1 = unchanged), lightness offset (-1..1 of the
    // full range) and gamma (1 = unchanged), applied in that order.
    public static void doColorAdjust(int hue, float saturation, float lightness, float gamma, Bitmap bitmap) {
        double rad = Math.toRadians(hue);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        // Rotation about the grey axis of the RGB cube.
        float k = (1 - cos) / 3f, s = (float) Math.sqrt(1 / 3f) * sin;
        float m0 = cos + k, m1 = k - s, m2 = k + s;
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) {
            float v = (float) (255 * Math.pow(i / 255.0, 1 / gamma)) + lightness * 255;
            lut[i] = clamp(v);
        }
        each(bitmap, (r, g, b) -> {
            float nr = m0 * r + m1 * g + m2 * b;
            float ng = m2 * r + m0 * g + m1 * b;
            float nb = m1 * r + m2 * g + m0 * b;
            float grey = 0.299f * nr + 0.587f * ng + 0.114f * nb;
            nr = grey + (nr - grey) * saturation;
            ng = grey + (ng - grey) * saturation;
            nb = grey + (nb - grey) * saturation;
            return lut[clamp(nr)] << 16 | lut[clamp(ng)] << 8 | lut[clamp(nb)];
        });
    }

    // Curves: every channel goes through the combined table, then through its own one.
    public static void applyCurves(int[] rgbLut, int[] redLut, int[] greenLut, int[] blueLut, Bitmap bitmap) {
        each(bitmap, (r, g, b) -> redLut[rgbLut[r]] << 16 | greenLut[rgbLut[g]] << 8
                | blueLut[rgbLut[b]]);
    }
}
