package app.filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.ImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationFilter implements SubFilter {

    private float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        // Here the bitmap comes first, unlike the other ImageProcessor calls in these filters.
        ImageProcessor.doSaturation(inputImage, saturation);
        return inputImage;
    }
}
