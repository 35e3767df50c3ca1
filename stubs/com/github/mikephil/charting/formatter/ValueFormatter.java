// Stand-in for the chart library's value formatter (the library is not served here): turns a
// value into the text shown for it, by default the number itself.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
