// Stand-in for the chart library's x axis (the library is not served here): its formatter gives
// the label the chart draws under each x value.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends AxisBase {

    /** The axis position. */
    public int position;

    /** Labels only whole steps. */
    public boolean granularityEnabled;

    /** Turns an x value into its label. */
    public ValueFormatter valueFormatter = new ValueFormatter();
}
