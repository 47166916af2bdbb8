// Stand-in for the chart library's limit line: its value and label, l dash, m label position, i line colour.
package x0;

import android.graphics.DashPathEffect;

public class g_2 extends b_2 {
    public final float limit;
    public final String label;
    public float lineWidth;
    public DashPathEffect l;
    public int m;
    public int i;

    public g_2(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void b(float width) {
        lineWidth = f1.f_2.c(width);
    }
}
