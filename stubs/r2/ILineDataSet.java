// Stand-in for the chart library's line data set interface (the library is not served here).
package r2;

public interface ILineDataSet {
}
