/*
 * Color-adjust step for a filter chain. Hue, saturation, lightness and gamma are fixed at
 * construction. process passes them, in that order, with the bitmap to
 * ImageProcessor.doColorAdjust and returns the same bitmap object it received.
 */
package app.filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.ImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorAdjustFilter implements SubFilter {
    private final int hue;
    private final float saturation;
    private final float lightness;
    private final float gamma;

    public ColorAdjustFilter(int hue, float saturation, float lightness, float gamma) {
        this.hue = hue;
        this.saturation = saturation;
        this.gamma = gamma;
        this.lightness = lightness;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        ImageProcessor.doColorAdjust(hue, saturation, lightness, gamma, inputImage);
        return inputImage;
    }
}
