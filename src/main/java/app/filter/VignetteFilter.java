/*
 * Overlays the vignette drawable on an image. Each process call decodes the drawable, scales it
 * with filtering to the input's size, and draws it onto the input itself through a Canvas, so the
 * input must be a mutable bitmap.
 */
package app.filter;

import com.dalnenex.magicvideostatus.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class VignetteFilter implements SubFilter {

    private int alpha = 0;
    private Context context;

    public VignetteFilter(Context context, int alpha) {
        this.context = context;
        this.alpha = alpha;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        Bitmap vignette = BitmapFactory.decodeResource(context.getResources(), R.drawable.vignette);
        vignette = Bitmap.createScaledBitmap(vignette, inputImage.getWidth(), inputImage.getHeight(), true);
        Paint p = new Paint();
        p.setAntiAlias(true);
        // Alpha runs 0 to 255; 0 hides the overlay.
        p.setAlpha(alpha);
        Canvas canvas = new Canvas(inputImage);
        canvas.drawBitmap(vignette, 0, 0, p);
        return inputImage;
    }
}
