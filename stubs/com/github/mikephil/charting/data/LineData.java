// Stand-in for the chart library's line chart data (the library is not served here): the line
// data sets, with the bounds of all their entries.
package com.github.mikephil.charting.data;

import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData extends ChartData<ILineDataSet> {

    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
        boolean first = true;
        for (ILineDataSet set : dataSets) {
            // Other ILineDataSet types throw here, unlike the library.
            for (Entry entry : ((LineDataSet) set).values) {
                yMax = first ? entry.y : Math.max(yMax, entry.y);
                yMin = first ? entry.y : Math.min(yMin, entry.y);
                xMax = first ? entry.x : Math.max(xMax, entry.x);
                xMin = first ? entry.x : Math.min(xMin, entry.x);
                first = false;
            }
        }
    }
}
