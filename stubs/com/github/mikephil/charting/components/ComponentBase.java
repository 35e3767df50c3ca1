// Stand-in for the chart library's chart component base (the library is not served here): a part
// of the chart that can be switched on or off. The chart's description is one.
package com.github.mikephil.charting.components;

public class ComponentBase {

    /** Whether the component is shown. */
    public boolean enabled = true;
}
