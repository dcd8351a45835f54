package app.filter;

import curve.CurvePoint;
import curve.CurveUtils;
import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.b_2;
import com.zomato.photofilters.imageprocessors.c_2;

public class CurveFilter implements c_2 {

    private CurvePoint[] rgbCurve, redCurve, greenCurve, blueCurve;

    private int[] rgbLut;

    private int[] redLut;

    private int[] greenLut;

    private int[] blueLut;

    public CurveFilter(CurvePoint[] rgbCurve, CurvePoint[] redCurve, CurvePoint[] greenCurve,
                       CurvePoint[] blueCurve) {
        // A missing curve becomes the straight line from (0,0) to (255,255); all four defaults
        // share this one array.
        CurvePoint[] defaultCurve = new CurvePoint[]{new CurvePoint(0, 0), new CurvePoint(255, 255)};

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
    public Bitmap a(Bitmap inputImage) {

        // Sorting runs on every call and rearranges the caller's arrays in place.
        rgbCurve = sortCurvePoints(rgbCurve);
        redCurve = sortCurvePoints(redCurve);
        greenCurve = sortCurvePoints(greenCurve);
        blueCurve = sortCurvePoints(blueCurve);

        // The lookup tables are built only on the first call and kept after that, so later edits
        // to the points have no effect.
        if (rgbLut == null)
            rgbLut = CurveUtils.generateCurve(rgbCurve);

        if (redLut == null)
            redLut = CurveUtils.generateCurve(redCurve);

        if (greenLut == null)
            greenLut = CurveUtils.generateCurve(greenCurve);

        if (blueLut == null)
            blueLut = CurveUtils.generateCurve(blueCurve);

        b_2.a(rgbLut, redLut, greenLut, blueLut, inputImage);
        return inputImage;
    }

    /**
     * Compares points by x; a null array is returned as null with no sorting.
     */
    public CurvePoint[] sortCurvePoints(CurvePoint[] mCurvePoints2) {
        if (mCurvePoints2 == null) return null;

        for (int i = 0; i < mCurvePoints2.length - 1; i++) {
            for (int j = 0; j <= mCurvePoints2.length - 2; j++) {
                if (mCurvePoints2[j].x > mCurvePoints2[j + 1].x) {
                    CurvePoint temp = mCurvePoints2[j];
                    mCurvePoints2[j] = mCurvePoints2[j + 1];
                    mCurvePoints2[j + 1] = temp;
                }
            }
        }
        return mCurvePoints2;
    }
}
