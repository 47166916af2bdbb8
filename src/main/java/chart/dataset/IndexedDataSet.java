package chart.dataset;

import chart.pie.ChartEntry;

/**
 * Adds a single integer index getter to the base chart data-set contract, for any entry type.
 */
public interface IndexedDataSet<T extends ChartEntry> extends ChartDataSet<T> {
    int getIndex();
}
