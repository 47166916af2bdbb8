// Stand-in for the chart library's line data: its data sets and the range of their values.
package com.github.mikephil.charting.data;

import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData {
    public final List<ILineDataSet> dataSets;
    public float yMin;
    public float yMax;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    /** removes the data set at index, if there is one */
    public boolean removeDataSet(int index) {
        if (index >= dataSets.size()) {
            return false;
        }
        dataSets.remove(index);
        notifyDataChanged();
        return true;
    }

    public void clearValues() {
        dataSets.clear();
        notifyDataChanged();
    }

    public void addDataSet(ILineDataSet set) {
        widenRange(set);
        dataSets.add(set);
    }

    /** takes the range over every data set again */
    public void notifyDataChanged() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            widenRange(set);
        }
    }

    private void widenRange(ILineDataSet set) {
        yMin = Math.min(yMin, set.getYMin());
        yMax = Math.max(yMax, set.getYMax());
    }
}
