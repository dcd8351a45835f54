package com.dalnenex.magicvideostatus.AppContent.roundedhorizontalprogress;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Animate progress of progressBar
 *
 */
public class ProgressAnimation extends Animation {
    /**
     * progressBar which will be animated
     */
    private ProgressBar progressBar;
    /**
     * Start progress
     */
    private float startValue;
    /**
     * End progress
     */
    private float endValue;

    /**
     * Constructor, initializes progressBar, startProgerss, endProgress
     * @param progressBar ProgressBar to animate
     * @param startValue Start progress
     * @param endValue End progress value
     */
    public ProgressAnimation(ProgressBar progressBar, float startValue, float endValue) {
        super();
        this.progressBar = progressBar;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Linear interpolation, for example start 20, end 80, time 0.5 gives 50; the cast to int
        // truncates toward zero.
        float value = startValue + (endValue - startValue) * interpolatedTime;
        progressBar.setProgress((int) value);
    }

}
