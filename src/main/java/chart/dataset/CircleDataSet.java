/*
 * Extends the gradient contract, with entries fixed to ChartEntry, adding per-point circle styling
 * (radius, radius factor, hole radius and color, circle color, dash effect), switches for cubic,
 * stepped and filled drawing, a fill color count and a StringDecoder formatter.
 */
package chart.dataset;

import android.graphics.DashPathEffect;

import chart.pie.ChartEntry;

import util.StringDecoder;

public interface CircleDataSet extends GradientDataSet<ChartEntry> {

    float getCircleRadius();

    DashPathEffect getCircleDashEffect();

    boolean isDrawCircles();

    boolean isDrawCubic();

    @Deprecated
    boolean isDrawSteppedLine();

    int getCubicIntensityAt(int index);

    StringDecoder getSpecialFormatter();

    boolean isDrawFilled();

    int getCircleHoleColor();

    int getCircleColor();

    float getCircleHoleRadius();

    int getFillColorCount();

    float getCircleRadiusFactor();

}
