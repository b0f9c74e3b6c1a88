/*
 * Builds a vertical bar chart and fills it from a React Native map: ChartWrapperView.setDataSource
 * calls updateDatasets for each "update" operation, and this class turns the map's XVals and
 * DataSets into BarData set on the shared mChart.
 */
package com.velrilor.chart;

import android.content.Context;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

public class BarChartView extends ChartWrapperView {


    public BarChartView(Context context) {
        super(context);
        mChart = new BarChart(context);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        init();
    }
    
    @Override
    protected void updateDatasets(ReadableMap data) {
        // Existing data is reused, so each update appends labels and datasets to what is already
        // drawn rather than replacing it.
        BarData bardata = (BarData)mChart.getData();
        if (bardata == null)
            bardata = new BarData();
        
        if (data.hasKey("XVals")) {
            ReadableArray xvals = data.getArray("XVals");
            for (int x=0; x<xvals.size(); x++)
                bardata.addXValue(xvals.getString(x));
        }
        
        ReadableArray dataSets = data.getArray("DataSets");
        for (int d=0; d<dataSets.size(); d++) {
            ReadableMap dataset = dataSets.getMap(d);
            ReadableArray entries = dataset.getArray("Entry");
            ArrayList<BarEntry> yVals = new ArrayList<>();
            
            for (int x=0; x<entries.size(); x++) {
                // Each entry map needs a numeric Val and an integer Index; for example {Val: 3.5,
                // Index: 2} becomes a bar of height 3.5 at x position 2.
                float val = (float)entries.getMap(x).getDouble("Val");
                int index = entries.getMap(x).getInt("Index");
                yVals.add(new BarEntry(val, index));
            }
            
            BarDataSet barDataSet = new BarDataSet(yVals, dataset.getString("Label"));      
            int color = 0;
            ReadableArray colors = dataset.getArray("Colors");
            if (colors != null) {
                // Only the first string in Colors is used; Integer.decode accepts forms like
                // "#FF0000" or "0xFF0000", both giving 16711680.
                color = Integer.decode(colors.getString(0));
            }
            // The second argument sets the alpha to 255, so bars are opaque; with no Colors array
            // the color stays 0, which comes out as opaque black.
            barDataSet.setColor(color, 255);
            bardata.addDataSet(barDataSet);
        }
        
        mChart.setData(bardata);
    }
}
