package filter;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import app.filter.BrightnessFilter;
import app.filter.ColorAdjustFilter;
import app.filter.ContrastFilter;
import app.filter.CurveFilter;
import app.filter.SaturationFilter;
import app.filter.VignetteFilter;
import com.zomato.photofilters.geometry.Point;

/**
 * The sixteen preset filters of the editor's filter list (positions 1 to 16), each a chain of the
 * app.filter steps. Every call builds a new filter.
 */
public class FilterProvider {

    /**
     * Turns flat x,y pairs into points, so curve(0, 20, 255, 255) gives (0, 20) and (255, 255).
     * Integer halving drops a trailing odd value.
     */
    private static Point[] curve(float... xy) {
        Point[] points = new Point[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point(xy[2 * i], xy[2 * i + 1]);
        }
        return points;
    }

    // Brighter and livelier.
    public static Filter createFirstFilter(Context context) {
        // Every preset must change the pixels of EditorTest's photo, so a neutral preset fails
        // that test.
        Filter filter = new Filter();
        // Sub-filters are applied in the order they are added.
        filter.addSubFilter(new BrightnessFilter(30));
        filter.addSubFilter(new SaturationFilter(1.3f));
        return filter;
    }

    // Black and white with more contrast.
    public static Filter createSecondFilter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new SaturationFilter(0f));
        filter.addSubFilter(new ContrastFilter(1.3f));
        return filter;
    }

    // Warm: red lifted, blue lowered.
    public static Filter createThirdFilter(Context context) {
        Filter filter = new Filter();
        // Curve points are 0–255 input/output pairs. Here 128 maps to 150 on the second curve and
        // to 110 on the last.
        filter.addSubFilter(new CurveFilter(null, curve(0, 20, 128, 150, 255, 255), null,
                curve(0, 0, 128, 110, 255, 230)));
        return filter;
    }

    // Cool: blue lifted, red lowered.
    public static Filter createFourthFilter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new CurveFilter(null, curve(0, 0, 128, 110, 255, 235), null,
                curve(0, 25, 128, 150, 255, 255)));
        return filter;
    }

    // Dark edges.
    public static Filter createFifthFilter(Context context) {
        Filter filter = new Filter();
        // Only the vignette uses context; the other sub-filters ignore it.
        filter.addSubFilter(new VignetteFilter(context, 150));
        filter.addSubFilter(new ContrastFilter(1.2f));
        return filter;
    }

    // Faded: lifted blacks, lowered whites, less colour.
    public static Filter createSixthFilter(Context context) {
        Filter filter = new Filter();
        // On this curve black lifts to 40 and white drops to 220.
        filter.addSubFilter(new CurveFilter(curve(0, 40, 255, 220), null, null, null));
        filter.addSubFilter(new SaturationFilter(0.7f));
        return filter;
    }

    // Sepia-like: grey, then warm tones.
    public static Filter createSeventhFilter(Context context) {
        Filter filter = new Filter();
        // Greying comes first so the curves below tint a colourless image. In the other order, the
        // greying would remove the tint.
        filter.addSubFilter(new SaturationFilter(0f));
        filter.addSubFilter(new CurveFilter(null, curve(0, 40, 255, 255), curve(0, 20, 255, 235),
                curve(0, 0, 255, 190)));
        return filter;
    }

    // Hue shifted towards green.
    public static Filter createEighthFilter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new ColorAdjustFilter(40, 1.1f, 0f, 1f));
        return filter;
    }

    // Hue shifted towards magenta.
    public static Filter createNinthFilter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new ColorAdjustFilter(-40, 1.1f, 0f, 1f));
        return filter;
    }

    // Strong S-curve: deeper shadows, brighter highlights.
    public static Filter createTenthFilter(Context context) {
        Filter filter = new Filter();
        // Four points: 64 drops to 40 and 192 rises to 215, while both ends stay fixed.
        filter.addSubFilter(new CurveFilter(curve(0, 0, 64, 40, 192, 215, 255, 255), null, null, null));
        return filter;
    }

    // Bright and soft: gamma lift with lower contrast.
    public static Filter createEleventhFilter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new ColorAdjustFilter(0, 1f, 0.05f, 1.4f));
        filter.addSubFilter(new ContrastFilter(0.85f));
        return filter;
    }

    // Dark and moody.
    public static Filter createTwelfthFilter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new BrightnessFilter(-35));
        filter.addSubFilter(new SaturationFilter(0.8f));
        filter.addSubFilter(new VignetteFilter(context, 100));
        return filter;
    }

    // Vivid colour.
    public static Filter createThirteenthFilter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new SaturationFilter(1.8f));
        filter.addSubFilter(new ContrastFilter(1.1f));
        return filter;
    }

    // Cross-process look: green up in the highlights, blue down in them.
    public static Filter createFourteenthFilter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new CurveFilter(null, curve(0, 0, 128, 140, 255, 255),
                curve(0, 0, 128, 145, 255, 255), curve(0, 40, 255, 200)));
        return filter;
    }

    // Inverted tones.
    public static Filter createFifteenthFilter(Context context) {
        Filter filter = new Filter();
        // Two points reverse the range, so 0 maps to 255 and 255 maps to 0.
        filter.addSubFilter(new CurveFilter(curve(0, 255, 255, 0), null, null, null));
        return filter;
    }

    // Golden hour: warm hue, slightly brighter.
    public static Filter createSixteenthFilter(Context context) {
        Filter filter = new Filter();
        filter.addSubFilter(new ColorAdjustFilter(-15, 1.2f, 0.04f, 1.1f));
        filter.addSubFilter(new BrightnessFilter(10));
        return filter;
    }
}
