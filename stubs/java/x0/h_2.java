// Stand-in for the chart library's x axis: B its position.
package x0;

public class h_2 extends a_2 {
    public int B;
}
