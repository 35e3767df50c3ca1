// Stand-in for the chart library's line chart data (the library is not served here): the line
// data sets, with the bounds of all their entries.
package n2;

import java.util.List;

import r2.ILineDataSet;

public class LineData extends ChartData<ILineDataSet> {

    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
        boolean first = true;
        for (ILineDataSet set : dataSets) {
            for (Entry entry : ((LineDataSet) set).values) {
                a = first ? entry.y : Math.max(a, entry.y);
                b = first ? entry.y : Math.min(b, entry.y);
                c = first ? entry.x : Math.max(c, entry.x);
                d = first ? entry.x : Math.min(d, entry.x);
                first = false;
            }
        }
    }
}
