// Stand-in for the chart library's legend (the library is not served here); it is not drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /** The legend's place. */
    public int m;
}
