/*
 * Horizontal ProgressBar whose look comes from one of two layer-list drawables, rounded or plain
 * rectangle, chosen by the rounded flag and then recolored. The constructors that take an
 * AttributeSet read the colors and the flag from XML before building the drawable. The code-only
 * constructor uses the field defaults instead. setColors edits the background and progress layers
 * in place, and animateProgress moves the value through ProgressAnimation rather than setting it
 * at once.
 */
package com.dalnenex.magicvideostatus.AppContent.roundedhorizontalprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalnenex.magicvideostatus.R;

import androidx.core.content.res.ResourcesCompat;

/**
 * Class for rounded horizontal progress bar
 */
public class RoundedHorizontalProgressBar extends ProgressBar {

    /**
     * Opaque ARGB defaults; readStyleAttributes falls back to these same values when an attribute
     * is absent.
     */
    private int backgroundColor = 0xFF888888;
    private boolean rounded = true;
    private int progressColor = 0xFF0000FF;

    public RoundedHorizontalProgressBar(Context context) {
        super(context);
        applyDefaultStyle();
    }

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context, attrs);
    }

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle(context, attrs);
    }

    private void applyDefaultStyle() {
        int drawablePatternId = rounded ? R.drawable.horizontal_progress_style_rect_rounded :
                R.drawable.horizontal_progress_style_rect;
        setProgressDrawable((LayerDrawable)
               ResourcesCompat.getDrawable(getResources(), drawablePatternId, null));
        setColors(backgroundColor, progressColor);
    }

    private void applyStyle(Context context, AttributeSet attrs) {

        // Must run first, because the rounded value it reads decides which drawable resource is
        // loaded and how setColors casts its layers.
        readStyleAttributes(context, attrs);

        int drawablePatternId = rounded ? R.drawable.horizontal_progress_style_rect_rounded :
                R.drawable.horizontal_progress_style_rect;
        setProgressDrawable((LayerDrawable)
                ResourcesCompat.getDrawable(getResources(), drawablePatternId, null));
        setColors(backgroundColor, progressColor);

    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        // Indices 0, 2 and 1 are positions in the RoundedHorizontalProgress styleable array and
        // must match its order. recycle frees the array once the values are copied.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedHorizontalProgress);

        backgroundColor = ta.getColor(0, 0xFF888888);
        progressColor   = ta.getColor(2, 0xFF0000FF);
        rounded         = ta.getBoolean(1, true);

        ta.recycle();
    }

    /**
     * Sets color for background and progress. Changes the progressbar appearance
     *
     * @param backgroundColor background color
     * @param progressColor progress color
     */
    public void setColors(int backgroundColor, int progressColor) {
        // The casts assume a fixed resource layout: a GradientDrawable background layer, plus a
        // progress layer that is a ScaleDrawable around a GradientDrawable when rounded is true,
        // or a ClipDrawable otherwise. Any other layout throws ClassCastException. The branch
        // follows the rounded field, not the drawable actually set.
        final LayerDrawable progressDrawable = (LayerDrawable)getProgressDrawable();
        GradientDrawable outerShape = (GradientDrawable)
                progressDrawable.findDrawableByLayerId(android.R.id.background);
        outerShape.setColor(backgroundColor);

        // Rounded mode recolors the inner shape directly, while the clip form is tinted with
        // SRC_IN, which replaces the drawable's own color.
        if (rounded) {
            final GradientDrawable progressShape = (GradientDrawable)
                    ((ScaleDrawable)progressDrawable
                            .findDrawableByLayerId(android.R.id.progress)).getDrawable();
            progressShape.setColor(progressColor);
        }
        else {
            ClipDrawable clipShape = (ClipDrawable)progressDrawable
                    .findDrawableByLayerId(android.R.id.progress);
            clipShape.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
        }

        setProgressDrawable(progressDrawable);
    }

    /**
     * Animate the change of the progress value
     *
     * @param duration duration of the animation
     * @param lastProgress progress of the progress bar before the animation
     * @param progress progress of the progress bar after the animation
     */
    public void animateProgress(int duration, int lastProgress, int progress) {
        // Duration is in milliseconds. For example, going from 20 to 60 shows 40 halfway through,
        // since ProgressAnimation maps interpolated time onto the range and truncates to int.
        final ProgressAnimation anim = new ProgressAnimation(this, lastProgress, progress);
        anim.setDuration(duration);
        this.startAnimation(anim);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
