// Stand-in for the chart library's line data set (the library is not served here): the points of
// one line with its label, colour, width and visibility. Dashes, circles, value text and legend
// form are held for the callers but not drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineDataSet implements ILineDataSet {

    public final List<Entry> values;

    /** The label. */
    public String label;

    /** Whether the line is drawn. */
    public boolean visible = true;

    /** The legend form. */
    public int form;

    /** Draw the icons, the values, the filled area, the circles' holes. */
    public boolean drawIcons, drawValues, drawFilled, drawCircleHole;
    /** The legend form's line width, size and dash. */
    public int formLineWidth;
    public float formSize;
    public DashPathEffect formLineDashEffect;

    public int color = Color.CYAN;
    public float lineWidth = 1;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    /** Sets the line's colour. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Sets the line's width in dp. */
    public void setLineWidth(float width) {
        // Unlike the library, no clamping to 0–10 and no dp-to-pixel conversion here.
        this.lineWidth = width;
    }

    /** Dashes the highlight line. */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
    }

    /** Dashes the line. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    }

    /** Sets the circles' colour. */
    public void setCircleColor(int color) {
    }

    /** Sets the circles' radius. */
    public void setCircleRadius(float radius) {
    }

    /** Sets the value text size. */
    public void setValueTextSize(float size) {
    }
}
