// Stand-in for the chart library's line data set interface (the library is not served here).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
