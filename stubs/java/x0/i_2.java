// Stand-in for the chart library's y axis: r its limit lines, s whether they are drawn behind the data.
package x0;

import java.util.ArrayList;
import java.util.List;

public class i_2 extends a_2 {
    public final List<g_2> r = new ArrayList<>();
    public boolean s;
}
