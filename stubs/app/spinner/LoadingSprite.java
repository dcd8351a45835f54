// Stand-in for the SpinKit library's animated sprite (not served): a plain round drawable for SpinKitView.
package app.spinner;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class LoadingSprite extends ShapeDrawable {

    public LoadingSprite() {
        super(new OvalShape());
        getPaint().setColor(0xFF3F51B5);
        setIntrinsicWidth(48);
        setIntrinsicHeight(48);
    }
}
