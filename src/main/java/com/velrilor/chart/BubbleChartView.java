/*
 * Builds a bubble chart from a React Native map: for each "update" operation,
 * ChartWrapperView.setDataSource calls updateDatasets, which turns XVals and DataSets into
 * BubbleData on the shared mChart.
 */
package com.velrilor.chart;

import android.content.Context;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;

import java.util.ArrayList;

public class BubbleChartView extends ChartWrapperView {


    public BubbleChartView(Context context) {
        super(context);
        mChart = new BubbleChart(context);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        init();
    }
    
    @Override
    protected void updateDatasets(ReadableMap data) {
        // Existing data is reused, so labels and datasets from each update are appended to those
        // already shown.
        BubbleData chartData = (BubbleData)mChart.getData();
        if (chartData == null)
            chartData = new BubbleData();
        
        if (data.hasKey("XVals")) {
            ReadableArray xvals = data.getArray("XVals");
            for (int x=0; x<xvals.size(); x++)
                chartData.addXValue(xvals.getString(x));
        }
        
        ReadableArray dataSets = data.getArray("DataSets");
        for (int d=0; d<dataSets.size(); d++) {
            ReadableMap dataset = dataSets.getMap(d);
            ReadableArray entries = dataset.getArray("Entry");
            ArrayList<BubbleEntry> yVals = new ArrayList<>();

            for (int x=0; x<entries.size(); x++) {
                float val = (float)entries.getMap(x).getDouble("Val");
                // Size is read alongside Val and Index; an entry missing any of them throws, which
                // ends the whole setDataSource call in its catch.
                float size = (float)entries.getMap(x).getDouble("Size");
                int index = entries.getMap(x).getInt("Index");
                // Unlike BarEntry, BubbleEntry takes the x index first: {Index: 1, Val: 20, Size:
                // 5} gives a bubble at x 1, y 20 with size 5.
                yVals.add(new BubbleEntry(index, val, size));
            }
            
            BubbleDataSet chartDataSet = new BubbleDataSet(yVals, dataset.getString("Label"));
            int color = 0;
            ReadableArray colors = dataset.getArray("Colors");
            if (colors != null) {
                color = Integer.decode(colors.getString(0));
            }
            // Only the first Colors string is decoded; alpha is set to 255, and without Colors the
            // bubbles are opaque black.
            chartDataSet.setColor(color, 255);
            chartData.addDataSet(chartDataSet);
        }
        
        mChart.setData(chartData);
    }
}
