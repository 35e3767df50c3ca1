// Stand-in for the chart library's data point (the library is not served here).
package n2;

public class Entry {

    public final float x;
    public final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
