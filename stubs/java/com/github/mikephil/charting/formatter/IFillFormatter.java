// Stand-in for the chart library's fill formatter type, which the data set types name.
package com.github.mikephil.charting.formatter;

public interface IFillFormatter {
}
