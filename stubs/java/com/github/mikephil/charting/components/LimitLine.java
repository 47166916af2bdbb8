// Stand-in for the chart library's limit line: its value and label, the line's look and the label's place.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.utils.Utils;

public class LimitLine extends ComponentBase {
    public final float limit;
    public final String label;
    public float lineWidth;
    public DashPathEffect dash;
    public LimitLabelPosition labelPosition;
    public int lineColor;

    public enum LimitLabelPosition {
        LEFT_TOP
    }

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /**
     * Unlike the library, there is no clamp to 0.2 through 12 dp before converting.
     */
    public void setLineWidth(float width) {
        lineWidth = Utils.convertDpToPixel(width);
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }
}
