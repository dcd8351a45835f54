/*
 * Brightness step for a filter chain: process passes the stored value and the bitmap to
 * ImageProcessor.doBrightness, then returns that same bitmap object.
 */
package app.filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.ImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessFilter implements SubFilter {

    private int brightness = 0;

    public BrightnessFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        ImageProcessor.doBrightness(brightness, inputImage);
        return inputImage;
    }
}
