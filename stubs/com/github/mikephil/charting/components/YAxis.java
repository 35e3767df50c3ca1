// Stand-in for the chart library's y axis (the library is not served here). The stand-in scales
// its lines to the data, so the axis range the callers set is not used.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Draw the zero line / the top labels only. */
    public boolean drawZeroLine, y;

    /** Sets the axis minimum. */
    public void setAxisMinimum(float minimum) {
    }

    /** Sets the axis maximum. */
    public void setAxisMaximum(float maximum) {
    }
}
