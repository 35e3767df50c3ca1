// Stand-in for the chart library's line data set (the library is not served here): the points of
// one line with its label, colour, width and visibility. Dashes, circles, value text and legend
// form are held for the callers but not drawn.
package n2;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.List;

import r2.ILineDataSet;

public class LineDataSet implements ILineDataSet {

    public final List<Entry> values;

    /** The label. */
    public String c;

    /** Whether the line is drawn. */
    public boolean o = true;

    /** The legend form. */
    public int g;

    public boolean l, k, C, M;
    public int i;
    public float h;
    public DashPathEffect j;

    public int color = Color.CYAN;
    public float lineWidth = 1;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.c = label;
    }

    /** Sets the line's colour. */
    public void m0(int color) {
        this.color = color;
    }

    /** Sets the line's width in dp. */
    public void v0(float width) {
        this.lineWidth = width;
    }

    /** Dashes the highlight line. */
    public void w0(float lineLength, float spaceLength, float phase) {
    }

    /** Dashes the line. */
    public void u0(float lineLength, float spaceLength, float phase) {
    }

    /** Sets the circles' colour. */
    public void x0(int color) {
    }

    /** Sets the circles' radius. */
    public void y0(float radius) {
    }

    /** Sets the value text size. */
    public void p0(float size) {
    }
}
