/*
 * Contrast step for a filter chain: process passes the stored contrast and the bitmap to
 * ImageProcessor.doContrast and returns that same bitmap object.
 */
package app.filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.ImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastFilter implements SubFilter {

    private float contrast = 0;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        ImageProcessor.doContrast(contrast, inputImage);
        return inputImage;
    }
}
