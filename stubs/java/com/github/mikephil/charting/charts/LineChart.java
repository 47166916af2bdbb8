// Stand-in for the chart library's line chart view (a renderer, not rebuilt here): it holds the
// data, axes, legend, description and view port that the graph sets, and draws nothing of them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chart.pie.g_2;
import x0.b_2;
import x0.e_2;
import x0.h_2;
import x0.i_2;

public class LineChart extends View {
    private g_2 data;
    private final h_2 xAxis = new h_2();
    private final i_2 axisLeft = new i_2();
    private final i_2 axisRight = new i_2();
    private final e_2 legend = new e_2();
    private final b_2 description = new b_2();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    public boolean drawGridBackground;
    public int gridBackgroundColor;
    public boolean touchEnabled = true;

    public static class ViewPortHandler {
        public float minScaleX = 1;
        public float minScaleY = 1;

        public void o(float scale) {
            minScaleX = scale;
        }

        public void p(float scale) {
            minScaleY = scale;
        }
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public g_2 getData() {
        return data;
    }

    public void setData(g_2 data) {
        this.data = data;
    }

    public h_2 getXAxis() {
        return xAxis;
    }

    public i_2 getAxisLeft() {
        return axisLeft;
    }

    public i_2 getAxisRight() {
        return axisRight;
    }

    public e_2 getLegend() {
        return legend;
    }

    public b_2 getDescription() {
        return description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** the data changed: its range is taken again */
    public void h() {
        if (data != null) {
            data.a();
        }
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }
}
