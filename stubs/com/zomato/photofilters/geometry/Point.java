/* Stand-in for the photo filter library's curve point: one (x, y) control point of a tone curve,
 * both in 0..255. */
package com.zomato.photofilters.geometry;

public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
