/* Stand-in for the photo filter library's curve point: one (x, y) control point of a tone curve,
 * both in 0..255. */
package curve;

public class CurvePoint {
    public float x;
    public float y;

    public CurvePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
