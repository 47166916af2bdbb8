package chart.dataset;

import chart.pie.ChartEntry;

/**
 * Adds a color count, a label-drawing switch and an array of labels to the indexed contract, with
 * ChartEntry entries.
 */
public interface LabelledDataSet extends IndexedDataSet<ChartEntry> {
    int getColorCount();

    boolean isDrawLabels();

    String[] getLabels();

}
