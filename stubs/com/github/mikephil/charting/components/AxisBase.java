// Stand-in for the chart library's axis base (the library is not served here): the settings the
// callers give both axes. The stand-in draws neither grid nor axis lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;

public class AxisBase extends ComponentBase {

    /** The axis' limit lines; none are drawn. */
    public final ArrayList<Object> limitLines = new ArrayList<>();

    /** Draw the grid lines / the axis line. */
    public boolean drawGridLines = true, drawAxisLine = true;

    /** Dashes the grid lines. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
