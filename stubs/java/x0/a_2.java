// Stand-in for the chart library's axis base: label count, grid, line and label switches, the
// axis range (w custom maximum, x maximum, y minimum, z range) and the grid's dash.
package x0;

import android.graphics.DashPathEffect;

public class a_2 extends b_2 {
    public int h;
    public boolean n = true;
    public boolean o = true;
    public boolean p = true;
    public boolean w;
    public float x;
    public float y;
    public float z;
    public int labelCount;
    public boolean forceLabels;
    public DashPathEffect gridDash;

    public void h(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void g(float minimum) {
        y = minimum;
        z = Math.abs(x - minimum);
    }

    public void c(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
}
