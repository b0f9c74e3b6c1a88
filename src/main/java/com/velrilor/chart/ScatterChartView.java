/*
 * Builds an MPAndroidChart ScatterChart from React Native maps. The constructor places x-axis
 * labels on both sides, and updateDatasets converts the "XVals" and "DataSets" payload into
 * ScatterData with one single-colored data set per entry. getShape translates the optional "Shape"
 * string into a marker shape. Chart data already present is reused, so each update appends labels
 * and data sets.
 */
package com.velrilor.chart;

import android.content.Context;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.util.ArrayList;

public class ScatterChartView extends ChartWrapperView {
    public ScatterChartView(Context context) {
        super(context);
        mChart = new ScatterChart(context);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        init();
    }

    /**
     * Matching is exact and case-sensitive. Null, empty and unrecognized names such as "circle" or
     * "STAR" all fall back to SQUARE.
     */
    private static ScatterChart.ScatterShape getShape(String strShape) {
        if (strShape != null && !strShape.isEmpty()) {
            if (strShape.equals("SQUARE")) {
                return ScatterChart.ScatterShape.SQUARE;
            } else if (strShape.equals("CIRCLE")) {
                return ScatterChart.ScatterShape.CIRCLE;
            } else if (strShape.equals("TRIANGLE")) {
                return ScatterChart.ScatterShape.TRIANGLE;
            } else if (strShape.equals("CROSS")) {
                return ScatterChart.ScatterShape.CROSS;
            }
        }
        return ScatterChart.ScatterShape.SQUARE;
    }

    @Override
    protected void updateDatasets(ReadableMap data) {
        // Reusing existing ScatterData means a second update adds to the earlier labels and data
        // sets instead of replacing them.
        ScatterData chartdata = (ScatterData)mChart.getData();

        if (chartdata == null) {
            chartdata = new ScatterData();
        }

        if (data.hasKey("XVals")) {
            ReadableArray xvals = data.getArray("XVals");
            for (int x = 0;x<xvals.size();x++) {
                chartdata.addXValue(xvals.getString(x));
            }
        }

        ReadableArray dataSets = data.getArray("DataSets");
        for (int d=0;d<dataSets.size();d++) {
            ReadableMap dataset = dataSets.getMap(d);
            ReadableArray entries = dataset.getArray("Entry");
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            for (int x = 0;x<entries.size();x++) {
                float val = (float) entries.getMap(x).getDouble("Val");
                int index = entries.getMap(x).getInt("Index");
                // The "Index" value is the x position that links each point to its label in XVals.
                yVals.add(new Entry(val,index));
            }
            ScatterDataSet chartDataSet = new ScatterDataSet(yVals,dataset.getString("Label"));
            // Shape and size change only when their keys are present; otherwise the data set keeps
            // its own defaults.
            if (dataset.hasKey("Shape"))
                chartDataSet.setScatterShape(getShape(dataset.getString("Shape")));
            if (dataset.hasKey("ShapeSize"))
                chartDataSet.setScatterShapeSize((float)dataset.getDouble("ShapeSize"));

            // Only the first color string is used, decoded by Integer.decode (for example
            // "0x00FF00" becomes 65280) and then given alpha 255.
            ReadableArray colors = dataset.getArray("Colors");
            int color = 0;
            if (colors!=null) {
                color = Integer.decode(colors.getString(0));
            }
            chartDataSet.setColor(color,255);

            chartdata.addDataSet(chartDataSet);
        }
        mChart.setData(chartdata);
    }
}
