package app.filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.b_2;
import com.zomato.photofilters.imageprocessors.c_2;

public class SaturationFilter implements c_2 {

    private float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public Bitmap a(Bitmap inputImage) {
        // Here the bitmap comes first, unlike the other b_2.a calls in these filters.
        b_2.a(inputImage, saturation);
        return inputImage;
    }
}
