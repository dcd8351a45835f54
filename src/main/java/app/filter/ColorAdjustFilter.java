package app.filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.b_2;
import com.zomato.photofilters.imageprocessors.c_2;

public class ColorAdjustFilter implements c_2 {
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
    public Bitmap a(Bitmap inputImage) {
        // The arguments go in the order hue, saturation, lightness, gamma, even though the
        // constructor assigns gamma before lightness.
        b_2.a(hue, saturation, lightness, gamma, inputImage);
        return inputImage;
    }
}
