/* Stand-in for the photo filter library's curve helper: turns control points (sorted by x) into a
 * 256-entry lookup table by straight lines between the points; outside them the end values hold. */
package com.zomato.photofilters.geometry;

public final class BezierSpline {
    private BezierSpline() {
    }

    public static int[] curveGenerator(Point[] points) {
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) {
            float y;
            if (i <= points[0].x) {
                y = points[0].y;
            } else if (i >= points[points.length - 1].x) {
                y = points[points.length - 1].y;
            } else {
                int p = 0;
                while (points[p + 1].x < i) p++;
                Point a = points[p], b = points[p + 1];
                y = b.x == a.x ? b.y : a.y + (b.y - a.y) * (i - a.x) / (b.x - a.x);
            }
            lut[i] = Math.max(0, Math.min(255, Math.round(y)));
        }
        return lut;
    }
}
