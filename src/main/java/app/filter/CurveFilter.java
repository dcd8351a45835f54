/*
 * Tone-curve step for a filter chain, with a master curve and one curve per color channel. process
 * sorts each control-point array by x and turns it into a lookup table with
 * BezierSpline.curveGenerator. It then passes all four tables with the bitmap to
 * ImageProcessor.applyCurves and returns that bitmap.
 */
package app.filter;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.geometry.BezierSpline;
import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.ImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class CurveFilter implements SubFilter {

    private Point[] rgbCurve, redCurve, greenCurve, blueCurve;

    /**
     * The lookup tables stay null until the first process call; after that they are reused and
     * never rebuilt, even if the curve arrays change.
     */
    private int[] rgbLut;

    private int[] redLut;

    private int[] greenLut;

    private int[] blueLut;

    public CurveFilter(Point[] rgbCurve, Point[] redCurve, Point[] greenCurve,
                       Point[] blueCurve) {
        // Identity curve from (0,0) to (255,255); every null argument gets this same array
        // instance.
        Point[] defaultCurve = new Point[]{new Point(0, 0), new Point(255, 255)};

        if (rgbCurve == null)
            this.rgbCurve = defaultCurve;
        else
            this.rgbCurve = rgbCurve;

        if (redCurve == null)
            this.redCurve = defaultCurve;
        else
            this.redCurve = redCurve;

        if (greenCurve == null)
            this.greenCurve = defaultCurve;
        else
            this.greenCurve = greenCurve;

        if (blueCurve == null)
            this.blueCurve = defaultCurve;
        else
            this.blueCurve = blueCurve;


    }

    @Override
    public Bitmap process(Bitmap inputImage) {

        rgbCurve = sortCurvePoints(rgbCurve);
        redCurve = sortCurvePoints(redCurve);
        greenCurve = sortCurvePoints(greenCurve);
        blueCurve = sortCurvePoints(blueCurve);

        if (rgbLut == null)
            rgbLut = BezierSpline.curveGenerator(rgbCurve);

        if (redLut == null)
            redLut = BezierSpline.curveGenerator(redCurve);

        if (greenLut == null)
            greenLut = BezierSpline.curveGenerator(greenCurve);

        if (blueLut == null)
            blueLut = BezierSpline.curveGenerator(blueCurve);

        ImageProcessor.applyCurves(rgbLut, redLut, greenLut, blueLut, inputImage);
        return inputImage;
    }

    /**
     * Bubble sort by ascending x that rearranges the given array in place and returns it; null
     * returns null. Only a strictly greater x swaps, so points with equal x keep their order.
     * Example: x values 200, 0, 255 become 0, 200, 255.
     */
    public Point[] sortCurvePoints(Point[] curvePoints) {
        if (curvePoints == null) return null;

        for (int i = 0; i < curvePoints.length - 1; i++) {
            for (int j = 0; j <= curvePoints.length - 2; j++) {
                if (curvePoints[j].x > curvePoints[j + 1].x) {
                    Point temp = curvePoints[j];
                    curvePoints[j] = curvePoints[j + 1];
                    curvePoints[j + 1] = temp;
                }
            }
        }
        return curvePoints;
    }
}
