// Stand-in for the chart library's legend: its alignment, orientation and whether it is drawn inside the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public LegendHorizontalAlignment horizontalAlignment;
    public LegendVerticalAlignment verticalAlignment;
    public LegendOrientation orientation;
    public boolean drawInside;

    /**
     * Each enum has one constant; the library's also have CENTER, RIGHT, TOP and VERTICAL.
     */
    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendVerticalAlignment {
        BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean inside) {
        drawInside = inside;
    }
}
