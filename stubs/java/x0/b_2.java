// Stand-in for the chart library's component base (also the chart's description): a enabled,
// d typeface, f text colour, and the text size.
package x0;

import android.graphics.Typeface;

public class b_2 {
    public boolean a = true;
    public Typeface d;
    public int f;
    public float textSize;

    public void a(float size) {
        textSize = f1.f_2.c(size);
    }
}
