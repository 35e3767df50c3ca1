// Stand-in for the chart library's x axis (the library is not served here): its formatter gives
// the label the chart draws under each x value.
package m2;

import o2.ValueFormatter;

public class XAxis extends AxisBase {

    /** The axis position. */
    public int J;

    /** Labels only whole steps. */
    public boolean r;

    /** Turns an x value into its label. */
    public ValueFormatter g = new ValueFormatter();
}
