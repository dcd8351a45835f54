/*
 * A custom view that draws a grey track and a coloured segment between two thumbs. Only the range
 * start, selectedMin, is stored; the end is always selectedMin plus gap, so the width of the range
 * never changes. Touch positions become values through toValue, are clamped so the range stays
 * inside minValue..maxValue, and are reported rounded to whole numbers. Callers set the minimum,
 * maximum and gap and then call apply.
 */
package com.dalnenex.magicvideostatus.AppContent.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import seekbar.RangeSeekbarChangeListener;
import seekbar.RangeSeekbarFinalValueListener;

/**
 * A range bar with two thumbs kept a fixed gap apart: dragging either thumb moves the whole range.
 * Values are whole units between the min and max value; the listeners hear the range while it is
 * dragged and once more when it is released.
 */
public class CrystalRangeSeekbar extends View {

    private float minValue = 0f;
    private float maxValue = 100f;
    /**
     * Width of the range in value units; 0 puts both thumbs on the same spot.
     */
    private float gap = 0f;
    /**
     * Start of the range, unrounded; the end is derived from it and the gap.
     */
    private float selectedMin = 0f;
    /**
     * Chosen on press and kept for the whole gesture.
     */
    private boolean draggingRight;
    private RangeSeekbarChangeListener changeListener;
    private RangeSeekbarFinalValueListener finalValueListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMinValue(float minValue) {
        // The setters neither clamp nor redraw; apply does both.
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    /**
     * Brings the selected range back inside the bounds after the setters and redraws.
     */
    public void apply() {
        // With min 0, max 30 and gap 10, a start of 25 becomes 20.
        selectedMin = clamp(selectedMin);
        invalidate();
    }

    public Number getSelectedMinValue() {
        // Math.round on a float returns an int, boxed here as an Integer; 12.5 gives 13.
        return Math.round(selectedMin);
    }

    public Number getSelectedMaxValue() {
        // Start and end are rounded separately, so with a fractional gap their difference can be
        // one off from the gap: a start of 12.5 and a gap of 10.2 give 13 and 23.
        return Math.round(selectedMin + gap);
    }

    public void setOnRangeSeekbarChangeListener(RangeSeekbarChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(RangeSeekbarFinalValueListener listener) {
        this.finalValueListener = listener;
    }

    private float clamp(float start) {
        // The upper bound maxValue - gap is the last start at which the end still fits. If the gap
        // is larger than the span, the inner max keeps the bound at minValue, so the start is
        // minValue and the end passes maxValue. With min 0, max 30 and gap 10, -5 becomes 0 and 25
        // becomes 20.
        return Math.max(minValue, Math.min(start, Math.max(minValue, maxValue - gap)));
    }

    private float barWidth() {
        // A thumb radius is left free at both ends, so thumbs at the minimum and maximum are drawn
        // whole.
        return getWidth() - 2 * thumbRadius;
    }

    private float toX(float value) {
        float span = maxValue - minValue;
        // Linear map from value to x. With a width of 220 px, a radius of 10, min 0 and max 100,
        // the bar is 200 px wide and 25 maps to 10 + 50 = 60. A span of 0 puts every value at the
        // left end instead of dividing by zero.
        return thumbRadius + (span <= 0 ? 0 : (value - minValue) / span * barWidth());
    }

    private float toValue(float x) {
        float width = barWidth();
        // Inverse of toX: x 60 maps back to 50 / 200 * 100 = 25. Before layout the width is not
        // positive, and every x gives minValue.
        return minValue + (width <= 0 ? 0 : (x - thumbRadius) / width * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one thumb diameter plus vertical padding, unless the parent's spec sets it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float left = toX(selectedMin);
        // The right thumb sits at the derived end, so the coloured segment always spans the gap.
        float right = toX(selectedMin + gap);
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawLine(left, y, right, y, paint);
        canvas.drawCircle(left, y, thumbRadius, paint);
        canvas.drawCircle(right, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed for every event, and it may fall outside the bar when the finger leaves it;
        // clamp bounds it when it is applied.
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is the one dragged; the other follows at the gap.
                draggingRight = Math.abs(value - (selectedMin + gap)) < Math.abs(value - selectedMin);
                // Stops a scrolling parent from taking over the gesture while the thumb is
                // dragged. On an exact tie between the thumbs, the strict comparison above picks
                // the left one.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging the right thumb puts the end at the finger, so the start is value -
                // gap: a gap of 10 and a finger at 55 give a start of 45.
                selectedMin = clamp(draggingRight ? value - gap : value);
                invalidate();
                if (changeListener != null) {
                    // Called on every move event, even when the rounded values have not changed.
                    changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The final position is taken from the release point itself.
                selectedMin = clamp(draggingRight ? value - gap : value);
                invalidate();
                // fall through: the release reports the final range
            case MotionEvent.ACTION_CANCEL:
                // A cancel skips the position update and reports the range as it was last set.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (finalValueListener != null) {
                    finalValueListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
        }
        // Other actions, such as a second finger going down, get the default View handling.
        return super.onTouchEvent(event);
    }
}
