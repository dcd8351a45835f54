package filter;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.a_2;

import app.filter.BrightnessFilter;
import app.filter.ColorAdjustFilter;
import app.filter.ContrastFilter;
import app.filter.CurveFilter;
import app.filter.SaturationFilter;
import app.filter.VignetteFilter;
import curve.CurvePoint;

/**
 * The sixteen preset filters of the editor's filter list (positions 1 to 16), each a chain of the
 * app.filter steps. Every call builds a new filter.
 */
public class FilterProvider {

    private static CurvePoint[] curve(float... xy) {
        CurvePoint[] points = new CurvePoint[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new CurvePoint(xy[2 * i], xy[2 * i + 1]);
        }
        return points;
    }

    // Brighter and livelier.
    public static a_2 createFirstFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new BrightnessFilter(30));
        filter.addSubFilter(new SaturationFilter(1.3f));
        return filter;
    }

    // Black and white with more contrast.
    public static a_2 createSecondFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new SaturationFilter(0f));
        filter.addSubFilter(new ContrastFilter(1.3f));
        return filter;
    }

    // Warm: red lifted, blue lowered.
    public static a_2 createThirdFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new CurveFilter(null, curve(0, 20, 128, 150, 255, 255), null,
                curve(0, 0, 128, 110, 255, 230)));
        return filter;
    }

    // Cool: blue lifted, red lowered.
    public static a_2 createFourthFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new CurveFilter(null, curve(0, 0, 128, 110, 255, 235), null,
                curve(0, 25, 128, 150, 255, 255)));
        return filter;
    }

    // Dark edges.
    public static a_2 createFifthFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new VignetteFilter(context, 150));
        filter.addSubFilter(new ContrastFilter(1.2f));
        return filter;
    }

    // Faded: lifted blacks, lowered whites, less colour.
    public static a_2 createSixthFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new CurveFilter(curve(0, 40, 255, 220), null, null, null));
        filter.addSubFilter(new SaturationFilter(0.7f));
        return filter;
    }

    // Sepia-like: grey, then warm tones.
    public static a_2 createSeventhFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new SaturationFilter(0f));
        filter.addSubFilter(new CurveFilter(null, curve(0, 40, 255, 255), curve(0, 20, 255, 235),
                curve(0, 0, 255, 190)));
        return filter;
    }

    // Hue shifted towards green.
    public static a_2 createEighthFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new ColorAdjustFilter(40, 1.1f, 0f, 1f));
        return filter;
    }

    // Hue shifted towards magenta.
    public static a_2 createNinthFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new ColorAdjustFilter(-40, 1.1f, 0f, 1f));
        return filter;
    }

    // Strong S-curve: deeper shadows, brighter highlights.
    public static a_2 createTenthFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new CurveFilter(curve(0, 0, 64, 40, 192, 215, 255, 255), null, null, null));
        return filter;
    }

    // Bright and soft: gamma lift with lower contrast.
    public static a_2 createEleventhFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new ColorAdjustFilter(0, 1f, 0.05f, 1.4f));
        filter.addSubFilter(new ContrastFilter(0.85f));
        return filter;
    }

    // Dark and moody.
    public static a_2 createTwelfthFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new BrightnessFilter(-35));
        filter.addSubFilter(new SaturationFilter(0.8f));
        filter.addSubFilter(new VignetteFilter(context, 100));
        return filter;
    }

    // Vivid colour.
    public static a_2 createThirteenthFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new SaturationFilter(1.8f));
        filter.addSubFilter(new ContrastFilter(1.1f));
        return filter;
    }

    // Cross-process look: green up in the highlights, blue down in them.
    public static a_2 createFourteenthFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new CurveFilter(null, curve(0, 0, 128, 140, 255, 255),
                curve(0, 0, 128, 145, 255, 255), curve(0, 40, 255, 200)));
        return filter;
    }

    // Inverted tones.
    public static a_2 createFifteenthFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new CurveFilter(curve(0, 255, 255, 0), null, null, null));
        return filter;
    }

    // Golden hour: warm hue, slightly brighter.
    public static a_2 createSixteenthFilter(Context context) {
        a_2 filter = new a_2();
        filter.addSubFilter(new ColorAdjustFilter(-15, 1.2f, 0.04f, 1.1f));
        filter.addSubFilter(new BrightnessFilter(10));
        return filter;
    }
}
