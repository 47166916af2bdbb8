// Stand-in for the chart library's view port: the smallest zoom the chart allows.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    public float minScaleX = 1;
    public float minScaleY = 1;

    /**
     * Stores any value; the library raises values below 1 to 1.
     */
    public void setMinimumScaleX(float scale) {
        minScaleX = scale;
    }

    public void setMinimumScaleY(float scale) {
        minScaleY = scale;
    }
}
