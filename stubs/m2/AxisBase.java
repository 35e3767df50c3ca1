// Stand-in for the chart library's axis base (the library is not served here): the settings the
// callers give both axes. The stand-in draws neither grid nor axis lines.
package m2;

import java.util.ArrayList;

public class AxisBase extends ComponentBase {

    /** The axis' limit lines; none are drawn. */
    public final ArrayList<Object> x = new ArrayList<>();

    /** Draw the grid lines / the axis line. */
    public boolean C = true, D = true;

    /** Dashes the grid lines. */
    public void e(float lineLength, float spaceLength, float phase) {
    }
}
