// Stand-in for the chart library's move-view job (the library is not served here): scrolls the
// chart's visible range so that it starts at the job's x value, as far as the data reaches.
package com.github.mikephil.charting.jobs;

import com.github.mikephil.charting.charts.LineChart;

public class MoveViewJob extends ViewPortJob {

    /** The jobs' pool. */
    public static final Pool pool = new Pool();

    @Override
    public void run() {
        ((LineChart) view).moveViewToX(xValue);
    }

    public static class Pool {

        /** Hands out a job to fill in; the stand-in makes a new one each time. */
        public MoveViewJob get() {
            return new MoveViewJob();
        }
    }
}
