// Stand-in for the CircleProgressView library (at.grabner.circleprogress): a plain view that
// draws the value (0..100) as an arc with its percentage in the middle.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;

    /**
     * The library's custom XML attributes in attrs are never read here, so colours are fixed and
     * the value always spans 0 to 100.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 10f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(stroke, stroke, getWidth() - stroke, getHeight() - stroke, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x30, 0x3F, 0x9F));
        canvas.drawArc(stroke, stroke, getWidth() - stroke, getHeight() - stroke, -90, value * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText((int) value + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3f, paint);
    }
}
