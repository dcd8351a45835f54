package app.filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.b_2;
import com.zomato.photofilters.imageprocessors.c_2;

public class ContrastFilter implements c_2 {

    private float contrast = 0;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap a(Bitmap inputImage) {
        // This is the same call name as the brightness filter; the float argument picks this
        // overload, not the int one.
        b_2.a(contrast, inputImage);
        return inputImage;
    }
}
