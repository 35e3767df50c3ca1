// Stand-in for the chart library's chart data (the library is not served here): the data sets a
// chart shows and their bounds.
package com.github.mikephil.charting.data;

import java.util.List;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class ChartData<T> {

    /** The largest and smallest y, the largest and smallest x of all entries. */
    public float yMax, yMin, xMax, xMin;

    public final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    /** Sets the formatter of the values' text; the stand-in draws no value text. */
    public void setValueFormatter(ValueFormatter formatter) {
    }
}
