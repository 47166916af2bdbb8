// Stand-in for the chart library's line data set: the entries and the look that the graph sets.
package chart.pie;

import java.util.List;

public class h_2 implements c1.e_2 {
    public final List<ChartEntry> entries;
    public final String label;
    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;
    /** z line mode, E cubic intensity, y fill drawn, j values drawn, v fill colour, w fill alpha,
     *  B circle hole colour, H circles drawn, r highlight colour */
    public int z;
    public float E;
    public boolean y;
    public boolean j = true;
    public int v;
    public int w;
    public int B;
    public boolean H = true;
    public int r;
    public float lineWidth;
    public float circleRadius;
    public int color;
    public int circleColor;

    public h_2(List<ChartEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
        for (ChartEntry entry : entries) {
            yMin = Math.min(yMin, entry.getY());
            yMax = Math.max(yMax, entry.getY());
        }
    }

    public void h0(float width) {
        lineWidth = width;
    }

    public void j0(float radius) {
        circleRadius = radius;
    }

    public void e0(int color) {
        this.color = color;
    }

    public void i0(int color) {
        circleColor = color;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }
}
