package app.model;

/**
 * Width to height ratio of one image slot of a template, e.g. 9:16.
 */
public class AspectRatio {

    private int x;
    private int y;

    /**
     * Parts are kept as given, with no check for zero or negative values.
     */
    public AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
