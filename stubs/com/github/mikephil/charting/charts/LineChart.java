// Stand-in for the chart library's line chart view (the library is not served here): it holds the
// data it is given and draws each visible data set as a line in its colour, scaled to the data,
// with the x axis formatter's label under each whole x value in the visible range. Touch, zoom,
// axes, grid, legend and description are not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {

    public final Transformer leftAxisTransformer = new Transformer();
    public final ViewPortHandler viewPortHandler = new ViewPortHandler();

    /** Jobs waiting for the chart to have a size. */
    public final ArrayList<Runnable> jobs = new ArrayList<>();

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ComponentBase description = new ComponentBase();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ChartData<ILineDataSet> data;
    /** The widest x range shown at once (0: all) and the first x shown. */
    private float visibleRange, firstX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ChartData<ILineDataSet> getData() {
        return data;
    }

    public void setData(ChartData<ILineDataSet> data) {
        this.data = data;
        invalidate();
    }

    /** Fits the screen: the whole x range is shown again. */
    public void fitScreen() {
        visibleRange = 0;
        firstX = 0;
        invalidate();
    }

    /** Drops the jobs still waiting for a size. */
    public void clearAllViewportJobs() {
        jobs.clear();
    }

    /** The data changed: it is read afresh on the next draw. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleRange = range;
        invalidate();
    }

    /** Scrolls the visible range to start at x. */
    public void moveViewToX(float x) {
        firstX = x;
        invalidate();
    }

    /**
     * These setters keep nothing in this stub. In the chart library they switch the grid
     * background, touch, dragging, scaling and pinch zoom.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.chartWidth = w;
        viewPortHandler.chartHeight = h;
        for (Runnable job : jobs) {
            post(job);
        }
        jobs.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, whereas the library draws its no-data text.
        if (data == null) {
            return;
        }
        float span = data.xMax - data.xMin;
        if (visibleRange > 0 && visibleRange < span) {
            span = visibleRange;
        }
        float start = Math.max(data.xMin, Math.min(firstX, data.xMax - span));
        span = Math.max(span, 1);
        float low = data.yMin - 1, high = data.yMax + 1;
        float pad = Utils.convertDpToPixel(16), text = Utils.convertDpToPixel(10);
        float width = getWidth() - 2 * pad, bottom = getHeight() - 2 * text;

        canvas.save();
        canvas.clipRect(pad, 0, pad + width, bottom);
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet dataSet : data.dataSets) {
            LineDataSet set = (LineDataSet) dataSet;
            if (!set.visible) {
                continue;
            }
            paint.setColor(set.color);
            paint.setStrokeWidth(Utils.convertDpToPixel(set.lineWidth));
            Path path = new Path();
            for (int n = 0; n < set.values.size(); n++) {
                Entry entry = set.values.get(n);
                float px = pad + (entry.x - start) / span * width;
                float py = bottom - (entry.y - low) / (high - low) * bottom;
                if (n == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            canvas.drawPath(path, paint);
        }
        canvas.restore();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.CENTER);
        for (float x = (float) Math.ceil(start); x <= start + span; x++) {
            canvas.drawText(xAxis.valueFormatter.getFormattedValue(x), pad + (x - start) / span * width, getHeight() - text / 2, paint);
        }
    }
}
