// Stand-in for the chart library's line data: its data sets and the range of their values.
package chart.pie;

import java.util.List;

import c1.e_2;

public class g_2 {
    public List<e_2> i;
    public float yMin;
    public float yMax;

    public g_2(List<e_2> dataSets) {
        this.i = dataSets;
        a();
    }

    /** removes the data set at index, if there is one */
    public boolean i(int index) {
        if (i == null || index >= i.size()) {
            return false;
        }
        i.remove(index);
        a();
        return true;
    }

    /** recomputes the range over every data set */
    public void a() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        if (i != null) {
            for (e_2 set : i) {
                b(set);
            }
        }
    }

    /** widens the range to take in one data set */
    public void b(e_2 set) {
        yMin = Math.min(yMin, set.getYMin());
        yMax = Math.max(yMax, set.getYMax());
    }
}
