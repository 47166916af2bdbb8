package chart.dataset;

import android.graphics.DashPathEffect;

import chart.pie.ChartEntry;

/**
 * Extends the indexed contract with switches for drawing icons and lines, a highlight-line value
 * and a DashPathEffect; GradientDataSet and ColoredDataSet both build on it.
 */
public interface DashedDataSet<T extends ChartEntry> extends IndexedDataSet<T> {

    boolean isDrawIconsEnabled();

    float getHighlightLine();

    boolean isDrawLineEnabled();

    DashPathEffect getDashedEffect();
    
}
