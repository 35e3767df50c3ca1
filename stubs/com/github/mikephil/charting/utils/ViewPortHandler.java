// Stand-in for the chart library's view port handler (the library is not served here): the size
// of the chart's content, 0 until the chart has been laid out.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    /** The content's height and width in pixels. */
    public float chartHeight, chartWidth;
}
