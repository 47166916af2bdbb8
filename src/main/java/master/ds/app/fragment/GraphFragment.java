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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.goldenvip.vpn.R;

import app.prefs.SampleBuffers;

import tasks.ChartUpdateTask;

import x0.e_2;

import chart.pie.ChartEntry;
import chart.pie.g_2;
import chart.pie.h_2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GraphFragment extends Fragment {
    public static final String LINE_COLOR_PRIMARY = StringDecoder.decode("", "");
    public static final String LINE_COLOR_SECONDARY = StringDecoder.decode("", "");
    public static final String AXIS_COLOR = StringDecoder.decode("", "");
    public LineChart chart;
    public boolean initialized = false;
    public List<Long> rxSamples;
    public ArrayList<ChartEntry> rxEntries;
    public List<Long> txSamples;
    public ArrayList<ChartEntry> txEntries;
    public DecimalFormat format;

    public GraphFragment() {
    }

    public void updateChart() {
        g_2 data = this.chart.getData();
        this.toString();
        if (data != null) {
            this.rxSamples = SampleBuffers.rxSamples;
            this.txSamples = SampleBuffers.txSamples;
            float topval = 0.0F;
            float floorval = 2048.0F;
            String stype = StringDecoder.decode("", "");
            this.rxEntries = new ArrayList();
            this.txEntries = new ArrayList();
            this.formatTotals();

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

                stype = StringDecoder.decode("", "");
            }

            h_2 txSet = new h_2(this.txEntries, StringDecoder.decode("", ""));
            txSet.z = 3;
            txSet.E = 0.2F;
            txSet.y = true;
            txSet.j = false;
            txSet.v = Color.parseColor(StringDecoder.decode("", ""));
            txSet.w = 5000;
            txSet.h0(0.5F);
            txSet.j0(0.5F);
            txSet.j = false;
            txSet.e0(Color.parseColor(LINE_COLOR_SECONDARY));
            txSet.i0(0);
            txSet.B = 0;
            txSet.H = false;
            h_2 rxSet = new h_2(this.rxEntries, StringDecoder.decode("", ""));
            rxSet.z = 3;
            rxSet.E = 0.2F;
            rxSet.y = true;
            rxSet.j = false;
            rxSet.v = Color.parseColor(StringDecoder.decode("", ""));
            rxSet.w = 5000;
            rxSet.h0(0.5F);
            rxSet.j0(0.5F);
            rxSet.e0(Color.parseColor(LINE_COLOR_PRIMARY));
            rxSet.i0(0);
            rxSet.B = 0;
            rxSet.r = Color.rgb(0, 102, 0);
            rxSet.j = false;
            rxSet.H = false;
            this.toString();
            String yAxisValue = String.valueOf(this.format.format(topval));
            String yVal = yAxisValue + stype;
            x0.g_2 note1Marker = new x0.g_2(topval, yVal);
            note1Marker.b(1.0F);
            note1Marker.l = new DashPathEffect(new float[]{10.0F, 10.0F}, 0.0F);
            note1Marker.m = 1;
            note1Marker.a(6.0F);
            note1Marker.f = Color.parseColor(AXIS_COLOR);
            note1Marker.i = 0;
            note1Marker.d = Typeface.DEFAULT;
            x0.h_2 xAxis = this.chart.getXAxis();
            xAxis.B = 2;
            xAxis.n = true;
            xAxis.o = true;
            xAxis.h(0, true);
            xAxis.a(6.0F);
            xAxis.g(0.0F);
            xAxis.p = true;
            xAxis.d = Typeface.DEFAULT;
            xAxis.f = Color.parseColor(AXIS_COLOR);
            xAxis.a = false;
            xAxis.c(5.0F, 5.0F, 1.0F);
            x0.i_2 yLeft = this.chart.getAxisLeft();
            yLeft.h(0, true);
            yLeft.w = true;
            yLeft.x = floorval;
            yLeft.z = Math.abs(floorval - yLeft.y);
            yLeft.g(0.0F);
            yLeft.c(5.0F, 5.0F, 1.0F);
            yLeft.r.clear();
            yLeft.r.add(note1Marker);
            if (yLeft.r.size() > 6) {
                Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?");
            }

            yLeft.s = true;
            yLeft.f = Color.parseColor(AXIS_COLOR);
            yLeft.a(6.0F);
            yLeft.a = false;
            x0.i_2 yRight = this.chart.getAxisRight();
            yRight.a = true;
            yRight = this.chart.getAxisRight();
            yRight.h(10, true);
            float rightMaximum = floorval / 1024.0F;
            yRight.w = true;
            yRight.x = rightMaximum;
            yRight.z = Math.abs(rightMaximum - yRight.y);
            yRight.g(0.0F);
            yRight.c(5.0F, 5.0F, 1.0F);
            yRight.n = false;
            yRight.a(6.0F);
            yRight.f = Color.parseColor(AXIS_COLOR);
            // Replace the chart's data sets with the freshly built ones.
            data.i(0);
            data.i(1);
            if (data.i != null) {
                data.i.clear();
            }

            data.a();
            data.b(rxSet);
            data.i.add(rxSet);
            data.b(txSet);
            data.i.add(txSet);
            data.a();
            e_2 legend = this.chart.getLegend();
            legend.a(6.0F);
            legend.d = Typeface.SERIF;
            legend.f = 0;
            legend.h = 1;
            legend.i = 3;
            legend.j = 1;
            legend.k = false;
            legend.a = false;
            this.chart.getDescription().a = false;
            this.chart.setData(data);
            this.chart.getViewPortHandler().o(5.0F);
            this.chart.getViewPortHandler().p(5.0F);
            this.chart.h();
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

        h_2 rxSet = new h_2(this.rxEntries, StringDecoder.decode("", ""));
        rxSet.h0(0.0F);
        rxSet.j0(0.0F);
        rxSet.j = false;
        rxSet.e0(-16711936);
        rxSet.i0(0);
        rxSet.B = 0;
        h_2 txSet = new h_2(this.txEntries, StringDecoder.decode("", ""));
        txSet.h0(0.0F);
        txSet.j0(0.0F);
        txSet.j = false;
        txSet.e0(-65536);
        txSet.i0(0);
        txSet.B = 0;
        ArrayList<c1.e_2> dataSets = new ArrayList();
        dataSets.add(txSet);
        dataSets.add(rxSet);
        this.toString();
        // Limit line values are computed here but never applied to the chart.
        String yAxisValue = this.format.format(topval);
        String stype = StringDecoder.decode("", "");
        int limitColor = Color.rgb(237, 91, 91);
        Paint.Style limitLineTextStyle = Paint.Style.FILL_AND_STROKE;
        f1.f_2.c(1.0F);
        PathEffect pathEffect = new DashPathEffect(new float[]{10.0F, 10.0F}, 0.0F);
        f1.f_2.c(6.0F);
        Typeface typeface = Typeface.DEFAULT;
        x0.h_2 xAxis = this.chart.getXAxis();
        xAxis.B = 2;
        xAxis.h = Color.parseColor(StringDecoder.decode("", ""));
        x0.i_2 yLeft = this.chart.getAxisLeft();
        yLeft.a = false;
        x0.i_2 yRight = this.chart.getAxisRight();
        yRight.a = false;
        this.chart.setData(new g_2(dataSets));
        this.chart.setDrawGridBackground(true);
        this.chart.setGridBackgroundColor(0);
        this.chart.setTouchEnabled(false);
        this.chart.getViewPortHandler().o(5.0F);
        this.chart.getViewPortHandler().p(5.0F);
        this.chart.getDescription().a = false;
        this.chart.getLegend().a = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View requestManager = inflater.inflate(R.layout.graph, container, false);
        this.chart = (LineChart)requestManager.findViewById(R.id.chart);

        try {
            this.setupChart();
            this.initialized = true;
            (new Thread(new ChartUpdateTask(this))).start();

        } catch (Exception arrayIndexOutOfBoundsException) {
        }

        return requestManager;
    }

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
