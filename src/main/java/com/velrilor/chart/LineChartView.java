/*
 * Builds a line chart from a React Native map: for each "update" operation,
 * ChartWrapperView.setDataSource calls updateDatasets, which turns XVals and DataSets into
 * LineData on the shared mChart. Beyond the parsing shared with the other charts, each dataset
 * gets fixed line and circle sizes, an optional fill and an optional curved mode chosen by flags
 * in its map.
 */
package com.velrilor.chart;

import android.content.Context;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class LineChartView extends ChartWrapperView {


    public LineChartView(Context context) {
        super(context);
        mChart = new LineChart(context);
        ((LineChart)mChart).setDrawGridBackground(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        init();
    }
    
    @Override
    protected void updateDatasets(ReadableMap data) {
        // Existing data is reused, so labels and datasets from each update are appended to those
        // already shown.
        LineData linedata = (LineData)mChart.getData();
        if (linedata == null)
            linedata = new LineData();
        
        if (data.hasKey("XVals")) {
            ReadableArray xvals = data.getArray("XVals");
            for (int x=0; x<xvals.size(); x++)
                linedata.addXValue(xvals.getString(x));
        }
        
        ReadableArray dataSets = data.getArray("DataSets");
        for (int d=0; d<dataSets.size(); d++) {
            ReadableMap dataset = dataSets.getMap(d);
            ReadableArray entries = dataset.getArray("Entry");
            ArrayList<Entry> yVals = new ArrayList<>();

            for (int x=0; x<entries.size(); x++) {
                float val = (float)entries.getMap(x).getDouble("Val");
                int index = entries.getMap(x).getInt("Index");
                yVals.add(new Entry(val, index));
            }
            
            LineDataSet lineDataSet = new LineDataSet(yVals, dataset.getString("Label"));
            // Every dataset gets the same fixed line width of 2.5 and circle radius of 4.5;
            // nothing in the map changes them.
            lineDataSet.setLineWidth(2.5f);
            lineDataSet.setCircleRadius(4.5f);
            
            int color = 0;
            ReadableArray colors = dataset.getArray("Colors");
            if (colors != null) {
                color = Integer.decode(colors.getString(0));
            }
            lineDataSet.setColor(color, 255);
            // The circles take the same decoded color as the line, passed without the alpha
            // argument given to the line.
            lineDataSet.setCircleColor(color);
            
            // Fill is drawn only when DrawFilled is true; DrawFilledColor is read only in that
            // case, and without it the library's default fill color stays.
            if (dataset.hasKey("DrawFilled") && dataset.getBoolean("DrawFilled")) {
                lineDataSet.setDrawFilled(true);
                if (dataset.hasKey("DrawFilledColor")) {
                    lineDataSet.setFillColor(Integer.decode(dataset.getString("DrawFilledColor")));
                }
            }
            else
                lineDataSet.setDrawFilled(false);
            
            // When CubicEnabled is true the line is smoothed with cubic Bézier curves; otherwise
            // its points are joined by straight segments.
            if (dataset.hasKey("CubicEnabled") && dataset.getBoolean("CubicEnabled"))
                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            else
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            
            linedata.addDataSet(lineDataSet);
        }
        
        mChart.setData(linedata);
    }
}
