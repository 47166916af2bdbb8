// Stand-in for the chart library's line data set type: the range of its values.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {

    float getYMin();

    float getYMax();
}
