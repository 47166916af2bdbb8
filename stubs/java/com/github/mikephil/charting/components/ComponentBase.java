// Stand-in for the chart library's component base: whether it is drawn, and its text's look.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

public class ComponentBase {
    public boolean enabled = true;
    public Typeface typeface;
    public int textColor;
    public float textSize;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * The library first clamps size to 6 through 24 dp; this stub does not.
     */
    public void setTextSize(float size) {
        textSize = Utils.convertDpToPixel(size);
    }
}
