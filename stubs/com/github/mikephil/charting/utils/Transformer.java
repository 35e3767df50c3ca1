// Stand-in for the chart library's value-to-pixel transformer (the library is not served here).
// The stand-in chart maps values to pixels itself, so this only travels with the view port jobs.
package com.github.mikephil.charting.utils;

public class Transformer {
}
