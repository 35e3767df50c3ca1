// Stand-in for the chart library's chart data (the library is not served here): the data sets a
// chart shows and their bounds.
package n2;

import java.util.List;

import o2.ValueFormatter;

public class ChartData<T> {

    /** The largest and smallest y, the largest and smallest x of all entries. */
    public float a, b, c, d;

    public final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    /** Sets the formatter of the values' text; the stand-in draws no value text. */
    public void h(ValueFormatter formatter) {
    }
}
