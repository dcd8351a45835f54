package app.filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.b_2;
import com.zomato.photofilters.imageprocessors.c_2;

public class BrightnessFilter implements c_2 {

    private int brightness = 0;

    public BrightnessFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap a(Bitmap inputImage) {
        // Returns the same bitmap it was given, so any change must happen on that instance.
        b_2.a(brightness, inputImage);
        return inputImage;
    }
}
