/*
 * Holds width, height, gap and a DrawSet style in final fields set once by the constructor.
 */
package unnamed;

public final class ViewSpec {
    public final int width;
    public final int height;
    public final int gap;
    public final DrawSet style;

    public ViewSpec(int width, int height, int gap, DrawSet drawSet) {
        this.width = width;
        this.height = height;
        this.gap = gap;
        this.style = drawSet;
    }
}
