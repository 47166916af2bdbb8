/*
 * Builds and refreshes a line chart of two sample series, rx and tx, read from the shared
 * SampleBuffers lists. onCreateView inflates the layout, calls setupChart to build the first chart
 * data, and then starts a ChartUpdateTask thread that is handed this fragment. updateChart
 * rebuilds both series on each call and rescales the axes from the peak value. setupChart must run
 * before updateChart or formatTotals, because it creates the DecimalFormat they use and the chart
 * data that updateChart replaces.
 */
package master.ds.app.fragment;

import util.StringDecoder;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.goldenvip.vpn.R;

import app.prefs.SampleBuffers;

import tasks.ChartUpdateTask;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import chart.pie.ChartEntry;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GraphFragment extends Fragment {
    /**
     * These values are passed to Color.parseColor, so each must be a colour string that method
     * accepts, or the chart setup throws IllegalArgumentException.
     */
    public static final String LINE_COLOR_PRIMARY = StringDecoder.decode("", "");
    public static final String LINE_COLOR_SECONDARY = StringDecoder.decode("", "");
    public static final String AXIS_COLOR = StringDecoder.decode("", "");
    /**
     * Assigned only in onCreateView, and every other method dereferences it, so none of them may
     * run before the view is created.
     */
    public LineChart chart;
    public boolean initialized = false;
    /**
     * This holds a reference to the SampleBuffers list, so each rebuild reads that list's current
     * contents.
     */
    public List<Long> rxSamples;
    public ArrayList<ChartEntry> rxEntries;
    public List<Long> txSamples;
    public ArrayList<ChartEntry> txEntries;
    /**
     * Created only in setupChart; formatTotals and updateChart both call it.
     */
    public DecimalFormat format;

    public GraphFragment() {
    }

    /**
     * Rebuilds both series from the current samples, picks a power-of-two axis maximum from the
     * peak, restyles the axes, limit line and legend, and swaps the new data sets into the
     * existing LineData before redrawing.
     */
    public void updateChart() {
        LineData data = this.chart.getData();
        this.toString();
        // Data is null until setupChart has called setData, so an earlier call changes nothing.
        if (data != null) {
            this.rxSamples = SampleBuffers.rxSamples;
            this.txSamples = SampleBuffers.txSamples;
            float topval = 0.0F;
            float floorval = 2048.0F;
            String stype = StringDecoder.decode("", "");
            this.rxEntries = new ArrayList();
            this.txEntries = new ArrayList();
            this.formatTotals();

            // Each raw sample is divided by 1024 and the x value is the list index; e.g. a sample
            // of 307200 becomes the point (i, 300.0). txSamples must be at least as long as
            // rxSamples, or get(i) throws.
            for(int i = 0; i < this.rxSamples.size(); ++i) {
                float rx = (float)this.rxSamples.get(i) / 1024.0F;
                float tx = (float)this.txSamples.get(i) / 1024.0F;
                this.rxEntries.add(new ChartEntry((float)i, rx));
                this.txEntries.add(new ChartEntry((float)i, tx));
                if (topval < rx) {
                    topval = rx;
                }

                if (topval < tx) {
                    topval = tx;
                }
            }

            // Pick the left axis maximum from the peak sample value.
            if (topval <= 224.0F) {
                // Each threshold is seven eighths of the maximum it selects (224 of 256, 448 of
                // 512, 896 of 1024), which leaves headroom above the peak; e.g. a peak of 300
                // selects 512.
                floorval = 256.0F;
            } else if (topval <= 448.0F) {
                floorval = 512.0F;
            } else if (topval <= 896.0F) {
                floorval = 1024.0F;
            } else if (topval >= 1024.0F) {
                if (topval < 1792.0F) {
                    floorval = 2048.0F;
                } else if (topval < 3584.0F) {
                    floorval = 4096.0F;
                } else if (topval < 7168.0F) {
                    floorval = 8192.0F;
                } else if (topval < 14336.0F) {
                    floorval = 16384.0F;
                } else {
                    floorval = 32768.0F;
                }

                // The label suffix changes only for peaks of 1024 or more, the same range that
                // covers axis maxima of 2048 and up.
                stype = StringDecoder.decode("", "");
            }

            // Both sets are drawn as smoothed, filled curves with no circles or value labels, and
            // they differ only in colours and the highlight colour on rx.
            LineDataSet txSet = new LineDataSet(this.txEntries, StringDecoder.decode("", ""));
            txSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            txSet.setCubicIntensity(0.2F);
            txSet.setDrawFilled(true);
            txSet.setDrawValues(false);
            txSet.setFillColor(Color.parseColor(StringDecoder.decode("", "")));
            txSet.setFillAlpha(5000);
            txSet.setLineWidth(0.5F);
            txSet.setCircleRadius(0.5F);
            txSet.setDrawValues(false);
            txSet.setColor(Color.parseColor(LINE_COLOR_SECONDARY));
            txSet.setCircleColor(Color.TRANSPARENT);
            txSet.setCircleHoleColor(Color.TRANSPARENT);
            txSet.setDrawCircles(false);
            LineDataSet rxSet = new LineDataSet(this.rxEntries, StringDecoder.decode("", ""));
            rxSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            rxSet.setCubicIntensity(0.2F);
            rxSet.setDrawFilled(true);
            rxSet.setDrawValues(false);
            rxSet.setFillColor(Color.parseColor(StringDecoder.decode("", "")));
            rxSet.setFillAlpha(5000);
            rxSet.setLineWidth(0.5F);
            rxSet.setCircleRadius(0.5F);
            rxSet.setColor(Color.parseColor(LINE_COLOR_PRIMARY));
            rxSet.setCircleColor(Color.TRANSPARENT);
            rxSet.setCircleHoleColor(Color.TRANSPARENT);
            rxSet.setHighLightColor(Color.rgb(0, 102, 0));
            rxSet.setDrawValues(false);
            rxSet.setDrawCircles(false);
            this.toString();
            // The limit line sits at the peak height, and its line colour is transparent, so only
            // the label shows, e.g. the formatted 300 followed by the suffix.
            String yAxisValue = String.valueOf(this.format.format(topval));
            String yVal = yAxisValue + stype;
            LimitLine limitLine = new LimitLine(topval, yVal);
            limitLine.setLineWidth(1.0F);
            limitLine.enableDashedLine(10.0F, 10.0F, 0.0F);
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            limitLine.setTextSize(6.0F);
            limitLine.setTextColor(Color.parseColor(AXIS_COLOR));
            limitLine.setLineColor(Color.TRANSPARENT);
            limitLine.setTypeface(Typeface.DEFAULT);
            XAxis xAxis = this.chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(true);
            xAxis.setDrawAxisLine(true);
            xAxis.setLabelCount(0, true);
            xAxis.setTextSize(6.0F);
            xAxis.setAxisMinimum(0.0F);
            xAxis.setDrawLabels(true);
            xAxis.setTypeface(Typeface.DEFAULT);
            xAxis.setTextColor(Color.parseColor(AXIS_COLOR));
            xAxis.setEnabled(false);
            xAxis.enableGridDashedLine(5.0F, 5.0F, 1.0F);
            // The left axis is hidden, but the data sets use it by default, so its 0 to floorval
            // range still sets the vertical scale of the curves.
            YAxis yLeft = this.chart.getAxisLeft();
            yLeft.setLabelCount(0, true);
            yLeft.setAxisMaximum(floorval);
            yLeft.setAxisMinimum(0.0F);
            yLeft.enableGridDashedLine(5.0F, 5.0F, 1.0F);
            yLeft.removeAllLimitLines();
            yLeft.addLimitLine(limitLine);
            yLeft.setDrawLimitLinesBehindData(true);
            yLeft.setTextColor(Color.parseColor(AXIS_COLOR));
            yLeft.setTextSize(6.0F);
            yLeft.setEnabled(false);
            YAxis yRight = this.chart.getAxisRight();
            yRight.setEnabled(true);
            yRight.setLabelCount(10, true);
            // The visible right axis shows the same range divided by 1024 with exactly ten evenly
            // spaced labels; e.g. 512 gives 0 to 0.5.
            yRight.setAxisMaximum(floorval / 1024.0F);
            yRight.setAxisMinimum(0.0F);
            yRight.enableGridDashedLine(5.0F, 5.0F, 1.0F);
            yRight.setDrawGridLines(false);
            yRight.setTextSize(6.0F);
            yRight.setTextColor(Color.parseColor(AXIS_COLOR));
            // Replace the chart's data sets with the freshly built ones.
            data.removeDataSet(0);
            data.removeDataSet(1);
            // Once the data is cleared, only the two sets added next remain: rx at index 0 and tx
            // at index 1, the reverse of the order setupChart uses.
            data.clearValues();
            data.addDataSet(rxSet);
            data.addDataSet(txSet);
            // The data and the chart are both notified before invalidate, so bounds and axes are
            // recomputed from the new sets before the redraw.
            data.notifyDataChanged();
            Legend legend = this.chart.getLegend();
            legend.setTextSize(6.0F);
            legend.setTypeface(Typeface.SERIF);
            legend.setTextColor(Color.TRANSPARENT);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setDrawInside(false);
            legend.setEnabled(false);
            this.chart.getDescription().setEnabled(false);
            this.chart.setData(data);
            this.chart.getViewPortHandler().setMinimumScaleX(5.0F);
            this.chart.getViewPortHandler().setMinimumScaleY(5.0F);
            this.chart.notifyDataSetChanged();
            this.chart.invalidate();
        }

    }

    @SuppressLint("RestrictedApi")
    public final void setupChart() {
        this.format = new DecimalFormat(StringDecoder.decode("", ""));
        this.rxSamples = SampleBuffers.rxSamples;
        this.txSamples = SampleBuffers.txSamples;
        float topval = 0.0F;
        this.formatTotals();
        this.rxEntries = new ArrayList();
        this.txEntries = new ArrayList();

        for(int i = 0; i < this.rxSamples.size(); ++i) {
            this.toString();
            float rx = (float)this.rxSamples.get(i) / 1024.0F;
            float tx = (float)this.txSamples.get(i) / 1024.0F;
            this.rxEntries.add(new ChartEntry((float)i, rx));
            this.txEntries.add(new ChartEntry((float)i, tx));
            if (topval < rx) {
                topval = rx;
            }

            if (topval < tx) {
                topval = tx;
            }
        }

        // These zero-width green and red sets are only the first content; updateChart replaces
        // them with its own styled sets.
        LineDataSet rxSet = new LineDataSet(this.rxEntries, StringDecoder.decode("", ""));
        rxSet.setLineWidth(0.0F);
        rxSet.setCircleRadius(0.0F);
        rxSet.setDrawValues(false);
        rxSet.setColor(Color.GREEN);
        rxSet.setCircleColor(Color.TRANSPARENT);
        rxSet.setCircleHoleColor(Color.TRANSPARENT);
        LineDataSet txSet = new LineDataSet(this.txEntries, StringDecoder.decode("", ""));
        txSet.setLineWidth(0.0F);
        txSet.setCircleRadius(0.0F);
        txSet.setDrawValues(false);
        txSet.setColor(Color.RED);
        txSet.setCircleColor(Color.TRANSPARENT);
        txSet.setCircleHoleColor(Color.TRANSPARENT);
        ArrayList<ILineDataSet> dataSets = new ArrayList();
        dataSets.add(txSet);
        dataSets.add(rxSet);
        this.toString();
        // Limit line values are computed here but never applied to the chart.
        String yAxisValue = this.format.format(topval);
        String stype = StringDecoder.decode("", "");
        int limitColor = Color.rgb(237, 91, 91);
        Paint.Style limitLineTextStyle = Paint.Style.FILL_AND_STROKE;
        Utils.convertDpToPixel(1.0F);
        PathEffect pathEffect = new DashPathEffect(new float[]{10.0F, 10.0F}, 0.0F);
        Utils.convertDpToPixel(6.0F);
        Typeface typeface = Typeface.DEFAULT;
        XAxis xAxis = this.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.parseColor(StringDecoder.decode("", "")));
        YAxis yLeft = this.chart.getAxisLeft();
        yLeft.setEnabled(false);
        YAxis yRight = this.chart.getAxisRight();
        yRight.setEnabled(false);
        // After this call the chart holds non-null data, which is the condition updateChart checks
        // before it does any work.
        this.chart.setData(new LineData(dataSets));
        this.chart.setDrawGridBackground(true);
        this.chart.setGridBackgroundColor(Color.TRANSPARENT);
        this.chart.setTouchEnabled(false);
        this.chart.getViewPortHandler().setMinimumScaleX(5.0F);
        this.chart.getViewPortHandler().setMinimumScaleY(5.0F);
        this.chart.getDescription().setEnabled(false);
        this.chart.getLegend().setEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The chart view is looked up by id in the inflated graph layout and stored before any
        // setup call dereferences it.
        View requestManager = inflater.inflate(R.layout.graph, container, false);
        this.chart = (LineChart)requestManager.findViewById(R.id.chart);

        try {
            this.setupChart();
            // The flag is set, and the update thread started, only when setupChart returns
            // normally. If anything throws, the exception is swallowed and the view is returned
            // with the flag still false.
            this.initialized = true;
            (new Thread(new ChartUpdateTask(this))).start();

        } catch (Exception arrayIndexOutOfBoundsException) {
        }

        return requestManager;
    }

    /**
     * Reads the cumulative rx and tx counts and sorts each into one of three ranges: under 1024,
     * under 1048576 (1024 × 1024), or larger. The middle range uses integer division, e.g. 5000 /
     * 1024 formats 4, and the top range uses double division. The counts are unboxed, so a null
     * count throws NullPointerException, and format must already exist, as it does once setupChart
     * has reached its formatTotals call.
     */
    public void formatTotals() {
        Long rc = SampleBuffers.rxCount;
        Long tc = SampleBuffers.txCount;
        String stype;
        if (rc < 1024L) {
            stype = StringDecoder.decode("", "");
        } else if (rc < 1048576L) {
            this.format.format(rc / 1024L);
        } else if (rc >= 1048576L) {
            this.format.format((double)rc / 1048576.0D);
        }

        if (tc < 1024L) {
            stype = StringDecoder.decode("", "");
        } else if (tc < 1048576L) {
            this.format.format(tc / 1024L);
        } else if (tc >= 1048576L) {
            this.format.format((double)tc / 1048576.0D);
        }

    }
}
