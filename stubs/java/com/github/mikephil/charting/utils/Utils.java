// Stand-in for the chart library's utilities: dp to pixels.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public class Utils {

    /**
     * Always scales by system density; the library returns dp unchanged until Utils.init runs.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
