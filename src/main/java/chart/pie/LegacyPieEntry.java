/*
 * Pie chart entry whose x accessor is deprecated and logs that pie entries have no x value.
 */
package chart.pie;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("ParcelCreator")
public class LegacyPieEntry extends ChartEntry {
	@Override
	@Deprecated
	public float getX() {
		Log.i("DEPRECATED", "Pie entries do not have x values");
		return x;
	}
}
