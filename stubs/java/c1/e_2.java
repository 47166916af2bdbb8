// Stand-in for the chart library's line data set type: the range of its values.
package c1;

public interface e_2 {

    float getYMin();

    float getYMax();
}
