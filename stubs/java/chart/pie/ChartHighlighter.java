// Stand-in for the chart library's highlighter: only its rounding choice, which the data set types name.
package chart.pie;

public class ChartHighlighter {

    public enum Rounding {
        UP,
        DOWN,
        CLOSEST
    }
}
