package chart.dataset;

import chart.pie.LegacyPieEntry;

/**
 * Fixes the base chart data-set contract to LegacyPieEntry entries and declares no members of its
 * own.
 */
public interface EntryDataSet extends ChartDataSet<LegacyPieEntry> {
}
