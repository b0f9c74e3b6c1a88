/*
 * Drives an MPAndroidChart PieChart from React Native maps. setProperties applies center text and
 * the center-text and percent flags to the chart directly, but only stores the slice-text flag in
 * a field. updateDatasets turns the "XVals"/"DataSets" payload into PieData and reads that field
 * when it decides whether slice labels are drawn. As a result, the DrawSliceText prop reaches the
 * chart through updateDatasets, not through setProperties.
 */
package com.velrilor.chart;

import android.content.Context;
import android.graphics.Color;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;

public class PieChartView extends ChartWrapperView {
    /**
     * Remembered value of the DrawSliceText prop. It starts false until setProperties runs, and
     * updateDatasets uses it only when no slice is small enough to force outside labels.
     */
    private boolean m_drawSliceTextEnabled = false;

    public PieChartView(Context context) {
        super(context);
        // mChart is inherited and is assigned before init() is called, so the chart object exists
        // by the time init runs.
        mChart = new PieChart(context);
        init();
    }

    @Override
    public void setProperties(ReadableMap props) {
        super.setProperties(props);
        if (props.hasKey("CenterText")) {
            ((PieChart)mChart).setCenterText(props.getString("CenterText"));
        }

        // Each boolean flag here defaults to on, and only an explicit false turns it off. For
        // example, a props map of {} leaves center text drawn and percent values on.
        if (props.hasKey("DrawCenterText")&&props.getBoolean("DrawCenterText")==false) {
            ((PieChart)mChart).setDrawCenterText(false);
        } else {
            ((PieChart)mChart).setDrawCenterText(true);
        }

        if (props.hasKey("UsePercentValues")&&props.getBoolean("UsePercentValues")==false) {
            ((PieChart)mChart).setUsePercentValues(false);
        } else {
            ((PieChart)mChart).setUsePercentValues(true);
        }

        if (props.hasKey("DrawSliceText")&&props.getBoolean("DrawSliceText")== false) {
            m_drawSliceTextEnabled = false;
        } else {
            m_drawSliceTextEnabled = true;
        }
    }

    @Override
    protected void updateDatasets(ReadableMap data) {
        // Reuses any PieData already on the chart, so x labels and data sets from earlier calls
        // remain and new ones are appended after them.
        PieData chartdata = (PieData)mChart.getData();

        if (chartdata == null) {
            chartdata = new PieData();
        }

        if (data.hasKey("XVals")) {
            ReadableArray xvals = data.getArray("XVals");
            for (int x = 0;x<xvals.size();x++) {
                chartdata.addXValue(xvals.getString(x));
            }
        }

        // Unlike "XVals", the "DataSets" key is read without a presence check.
        ReadableArray dataSets = data.getArray("DataSets");
        for (int d=0;d<dataSets.size();d++) {
            ReadableMap dataset = dataSets.getMap(d);
            ReadableArray entries = dataset.getArray("Entry");
            // Running total of this data set's values, used below as the base for the small-slice
            // threshold.
            float yValsSum = 0f;
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            for (int x = 0;x<entries.size();x++) {
                float val = (float) entries.getMap(x).getDouble("Val");
                int index = entries.getMap(x).getInt("Index");
                // Entry takes the value first and then the x index, which ties each slice to the
                // label at position "Index" in XVals.
                yVals.add(new Entry(val,index));
                yValsSum += val;
            }
            PieDataSet chartDataSet = new PieDataSet(yVals,dataset.getString("Label"));

            ReadableArray colorsarr = dataset.getArray("Colors");
            int[] colors = new int[colorsarr.size()];
            if (colors!=null) {
                for (int c=0;c<colorsarr.size();c++) {
                    // Integer.decode accepts decimal, "0x" and "#" forms, so "#FF0000" becomes
                    // 16711680. Alpha comes from the next call, not from this string.
                    colors[c] = Integer.decode(colorsarr.getString(c));
                }
            }
            // The second argument sets alpha to 255, which makes every slice color fully opaque.
            chartDataSet.setColors(colors,255);

            chartdata.addDataSet(chartDataSet);

            boolean isValueOusideSlice = false;
            for (int j=0;j<yVals.size();j++) {
                // A slice counts as small when its value is under a tenth of the set's total. For
                // values 5, 40 and 55, the sum is 100 and the threshold is 10, so the 5 slice
                // triggers this branch.
                if (yVals.get(j).getVal() < (yValsSum/10f)) {
                    isValueOusideSlice = true;
                    break;
                }
            }
            // A small slice forces slice text off, moves values outside the slices and turns value
            // text black for all data sets, whatever DrawSliceText says. Because every data set
            // rewrites this chart setting, the outcome for the last data set is the one that
            // stays.
            if (isValueOusideSlice) {
                ((PieChart)mChart).setDrawSliceText(false);
                chartDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                chartdata.setValueTextColor(Color.BLACK);
            } else {
                ((PieChart)mChart).setDrawSliceText(m_drawSliceTextEnabled);
            }
        }
        // Hands the mutated data object back to the chart once all data sets are appended.
        mChart.setData(chartdata);
    }
}
