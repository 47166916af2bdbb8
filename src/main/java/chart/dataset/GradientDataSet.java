package chart.dataset;

import android.graphics.drawable.Drawable;

import chart.pie.ChartEntry;

/**
 * Adds gradient and fill settings to the dashed contract: a gradient switch and radius, a shadow
 * color, a fill Drawable and a fill alpha value. CircleDataSet extends it with ChartEntry entries.
 */
public interface GradientDataSet<T extends ChartEntry> extends DashedDataSet<T> {

    boolean isDrawGradient();

    float getGradientRadius();

    int getShadowColor();

    Drawable getFillDrawable();

    int getFillAlphaValue();

}
