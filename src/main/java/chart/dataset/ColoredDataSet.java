package chart.dataset;

import chart.pie.ChartEntry;

/**
 * Adds a shadow width and a fill alpha to the dashed data-set contract, with entries fixed to
 * ChartEntry.
 */
public interface ColoredDataSet extends DashedDataSet<ChartEntry> {
    int getShadowWidth();

    int getFillAlpha();
}
