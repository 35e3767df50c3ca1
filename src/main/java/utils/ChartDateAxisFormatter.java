package utils;

import java.util.LinkedHashMap;

import model.ChartPoint;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels the chart's x axis: an x value is a key of the chart's points, and its label is that
 * point's date label.
 */
public class ChartDateAxisFormatter extends ValueFormatter {

    /**
     * The map is kept by reference, so points put into it later get labels too.
     */
    private final LinkedHashMap<Integer, ChartPoint> points;

    public ChartDateAxisFormatter(LinkedHashMap<Integer, ChartPoint> points) {
        this.points = points;
    }

    @Override
    public String getFormattedValue(float value) {
        // The cast truncates toward zero, so 2.9 looks up key 2. Axis values with no point get an
        // empty label.
        ChartPoint point = points.get((int) value);
        return point == null ? "" : point.label;
    }
}
