/*
 * Builds a candlestick chart from a React Native map: for each "update" operation,
 * ChartWrapperView.setDataSource calls updateDatasets, which turns XVals and DataSets into
 * CandleData on the shared mChart.
 */
package com.velrilor.chart;

import android.content.Context;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;

import java.util.ArrayList;

public class CandleChartView extends ChartWrapperView {


    public CandleChartView(Context context) {
        super(context);
        mChart = new CandleStickChart(context);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        init();
    }
    
    @Override
    protected void updateDatasets(ReadableMap data) {
        // Existing data is reused, so each update appends labels and datasets instead of replacing
        // them.
        CandleData chartdata = (CandleData)mChart.getData();
        if (chartdata == null)
            chartdata = new CandleData();
        
        if (data.hasKey("XVals")) {
            ReadableArray xvals = data.getArray("XVals");
            for (int x=0; x<xvals.size(); x++)
                chartdata.addXValue(xvals.getString(x));
        }
        
        ReadableArray dataSets = data.getArray("DataSets");
        for (int d=0; d<dataSets.size(); d++) {
            ReadableMap dataset = dataSets.getMap(d);
            ReadableArray entries = dataset.getArray("Entry");
            ArrayList<CandleEntry> yVals = new ArrayList<>();
            
            for (int x=0; x<entries.size(); x++) {
                // "Val" carries the four candle values as a comma-separated string
                String[] values = entries.getMap(x).getString("Val").split(",");
                int index = entries.getMap(x).getInt("Index");
                // The four parts go to CandleEntry as high, low, open and close, so "12,8,9,11"
                // gives high 12, low 8, open 9, close 11; fewer than four parts or a non-numeric
                // part throws, and setDataSource's catch then skips the remaining operations.
                yVals.add(new CandleEntry(index, Float.valueOf(values[0]), Float.valueOf(values[1]), Float.valueOf(values[2]),Float.valueOf(values[3])));
            }
            
            CandleDataSet chartDataSet = new CandleDataSet(yVals, dataset.getString("Label"));
            int color = 0;
            ReadableArray colors = dataset.getArray("Colors");
            if (colors != null) {
                color = Integer.decode(colors.getString(0));
            }
            // Only the first Colors string is decoded; alpha is forced to 255, and without Colors
            // the candles are opaque black.
            chartDataSet.setColor(color, 255);
            chartdata.addDataSet(chartDataSet);
        }
        
        mChart.setData(chartdata);
    }
}
