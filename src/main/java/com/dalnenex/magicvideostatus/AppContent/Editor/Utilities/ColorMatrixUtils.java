package com.dalnenex.magicvideostatus.AppContent.Editor.Utilities;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Builds the editor's Adjust filter from its four bars. Each bar runs 0..100 and leaves the photo
 * unchanged at 10, the value the editor starts and resets them at.
 */
public class ColorMatrixUtils {

    public static ColorFilter createColorFilter(int brightness, int contrast, int saturation, int hue) {
        ColorMatrix result = new ColorMatrix();

        // Saturation and contrast: 0 = none, 10 = x1, 100 = x4.
        ColorMatrix step = new ColorMatrix();
        step.setSaturation(factor(saturation));
        // postConcat applies each step after the ones before it: saturation, then hue, then
        // contrast and brightness.
        result.postConcat(step);

        // Hue: each step above or below 10 turns the colours by 4 degrees about the grey axis.
        double rad = Math.toRadians((hue - 10) * 4);
        // Bar 55 gives (55 − 10) × 4 = 180 degrees; bar 10 gives 0, so cos = 1, k = 0 and s = 0,
        // which is the identity.
        float cos = (float) Math.cos(rad), k = (1 - cos) / 3f;
        float s = (float) (Math.sqrt(1 / 3.0) * Math.sin(rad));
        float m0 = cos + k, m1 = k - s, m2 = k + s;
        result.postConcat(new ColorMatrix(new float[]{
                m0, m1, m2, 0, 0,
                m2, m0, m1, 0, 0,
                m1, m2, m0, 0, 0,
                0, 0, 0, 1, 0}));

        // Contrast scales around mid-grey; brightness adds 3 levels per step.
        float scale = factor(contrast);
        // With contrast 40, scale is 2 and offset is −128, so a level of 128 stays at 128.
        // Brightness 20 adds 30. The filter clamps results to 0..255.
        float offset = 128f * (1f - scale) + (brightness - 10) * 3f;
        result.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(result);
    }

    private static float factor(int value) {
        // factor(0) = 0, factor(5) = 0.5, factor(10) = 1, factor(40) = 2, factor(100) = 4.
        return value <= 10 ? value / 10f : 1f + (value - 10) / 30f;
    }
}
