// Stand-in for the chart library's view port job (the library is not served here): a move of a
// chart's visible range, run once the chart has a size.
package s2;

import android.view.View;

import w2.Transformer;
import w2.ViewPortHandler;

public abstract class ViewPortJob implements Runnable {

    public ViewPortHandler h;

    /** The x and y value to move to. */
    public float i, j;

    public Transformer k;

    /** The chart. */
    public View l;
}
