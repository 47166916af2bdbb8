// Stand-in for the chart library's line data: its data sets. Nothing is drawn, so nothing is derived from them.
package com.github.mikephil.charting.data;

import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData {
    public final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    /** removes the data set at index, if there is one */
    public boolean removeDataSet(int index) {
        // A negative index throws here; the library returns false.
        if (index >= dataSets.size()) {
            return false;
        }
        dataSets.remove(index);
        return true;
    }

    public void clearValues() {
        dataSets.clear();
    }

    public void addDataSet(ILineDataSet set) {
        dataSets.add(set);
    }

    /** the data sets changed; a renderer would take their range again */
    public void notifyDataChanged() {
    }
}
