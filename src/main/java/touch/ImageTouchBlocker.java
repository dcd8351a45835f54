package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the view it is set on, so the touch goes no further.
 */
public class ImageTouchBlocker implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true skips the view's own onTouchEvent, so no click fires either.
        return true;
    }
}
