// Stand-in for the chart library's line data set type.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
