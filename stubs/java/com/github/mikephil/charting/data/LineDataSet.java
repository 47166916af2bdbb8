// Stand-in for the chart library's line data set: the entries and the look that the graph sets.
package com.github.mikephil.charting.data;

import java.util.List;

import chart.pie.ChartEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineDataSet implements ILineDataSet {
    public final List<ChartEntry> entries;
    public final String label;
    public Mode mode;
    public float cubicIntensity;
    public boolean drawFilled;
    public boolean drawValues = true;
    public int fillColor;
    public int fillAlpha;
    public int circleHoleColor;
    public boolean drawCircles = true;
    public int highLightColor;
    public float lineWidth;
    public float circleRadius;
    public int color;
    public int circleColor;

    public enum Mode {
        CUBIC_BEZIER
    }

    public LineDataSet(List<ChartEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setCubicIntensity(float intensity) {
        cubicIntensity = intensity;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    /**
     * Raw dp with no 0 to 10 clamp; the library clamps the width and converts it to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /**
     * Raw dp; the library converts radii of at least 1 and rejects smaller ones.
     */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    public void setDrawCircles(boolean draw) {
        drawCircles = draw;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }
}
