/*
 * Declares the contract a chart data set exposes over entries of type T. It covers counting
 * entries and finding them by index, by x value or by pixel position, plus styling values such as
 * colors, text sizes, line width, typeface and visibility. Every other data-set interface in this
 * package builds on it, either directly or through IndexedDataSet.
 */
package chart.dataset;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.List;

import chart.pie.ChartEntry;
import chart.pie.ChartHighlighter;
import format.Marker;
import com.github.mikephil.charting.formatter.IFillFormatter;

public interface ChartDataSet<T extends ChartEntry> {

    int getEntryCount();

    float getTextSize();

    int indexOfEntry(T entry);

    float getYOffset();

    DashPathEffect getDashPathEffect();

    T getEntryForXY(float x, float closestToY);

    float getMaxValue();

    /**
     * One of only two mutators declared here, together with setMarker; all other members are
     * getters or flags.
     */
    void setRange(float min, float max);

    boolean isDrawIcons();

    List<T> getEntriesForXValue(float xValue);

    IFillFormatter getFillFormatter();

    float getLineWidth();

    void setMarker(Marker mDisplayMarker);

    Marker getMarker();

    int getColorAt(int i);

    int getFillColor();

    float getFormSize();

    T getEntryForPixels(float x, float y, ChartHighlighter.Rounding rounding);

    int getHighlightColor();

    boolean isVisible();

    int getColor(int index);

    boolean isHighlightEnabled();

    Typeface getValueTypeface();

    float getValueTextSize();

    float getMaxY();

    boolean isDrawValuesEnabled();

    T getEntryForIndex(int index);

    String getLabel();

    List<Integer> getColors();

}
