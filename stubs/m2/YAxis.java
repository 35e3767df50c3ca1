// Stand-in for the chart library's y axis (the library is not served here). The stand-in scales
// its lines to the data, so the axis range the callers set is not used.
package m2;

public class YAxis extends AxisBase {

    /** Draw the zero line / the top labels only. */
    public boolean J, y;

    /** Sets the axis minimum. */
    public void k(float minimum) {
    }

    /** Sets the axis maximum. */
    public void j(float maximum) {
    }
}
