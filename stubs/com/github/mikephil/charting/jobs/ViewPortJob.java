// Stand-in for the chart library's view port job (the library is not served here): a move of a
// chart's visible range, run once the chart has a size.
package com.github.mikephil.charting.jobs;

import android.view.View;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class ViewPortJob implements Runnable {

    public ViewPortHandler viewPortHandler;

    /** The x and y value to move to. */
    public float xValue, yValue;

    public Transformer transformer;

    /** The chart. */
    public View view;
}
