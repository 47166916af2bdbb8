// Stand-in for the chart library's legend: h, i, j its alignment and form, k drawn inside the chart.
package x0;

public class e_2 extends b_2 {
    public int h;
    public int i;
    public int j;
    public boolean k;
}
