/*
 * Builds an MPAndroidChart RadarChart from React Native maps. The constructor puts x-axis labels
 * on both sides before init(). updateDatasets converts the "XVals" and "DataSets" payload into
 * RadarData, giving each data set one colored line that can optionally be filled. Existing chart
 * data is reused, so repeated updates append to it rather than replacing it.
 */
package com.velrilor.chart;

import android.content.Context;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

import java.util.ArrayList;

public class RadarChartView extends ChartWrapperView {
    public RadarChartView(Context context) {
        super(context);
        mChart = new RadarChart(context);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        init();
    }

    @Override
    protected void updateDatasets(ReadableMap data) {
        // When the chart already holds RadarData, new labels and data sets are appended to it; a
        // fresh object is created only on the first update.
        RadarData chartdata = (RadarData)mChart.getData();

        if (chartdata == null) {
            chartdata = new RadarData();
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
                // Each entry pairs its "Val" with the x index from "Index", which selects the
                // spoke label from XVals.
                yVals.add(new Entry(val,index));
            }
            RadarDataSet chartDataSet = new RadarDataSet(yVals,dataset.getString("Label"));
            // Every radar data set gets the same fixed 2.5 line width.
            chartDataSet.setLineWidth(2.5f);

            ReadableArray colors = dataset.getArray("Colors");
            // A radar set has a single line color, so only the first element of "Colors" is
            // decoded, for example "#0000FF" becomes 255. The color then gets alpha 255.
            int color = 0;
            if (colors!=null) {
                color = Integer.decode(colors.getString(0));
            }
            chartDataSet.setColor(color,255);

            // Fill is enabled only when "DrawFilled" is present and true. "DrawFilledColor" is
            // optional and decoded like the line color; without it, the data set keeps its default
            // fill color.
            if (dataset.hasKey("DrawFilled")&&dataset.getBoolean("DrawFilled")) {
                chartDataSet.setDrawFilled(true);
                if (dataset.hasKey("DrawFilledColor"))
                    chartDataSet.setFillColor(Integer.decode(dataset.getString("DrawFilledColor")));
            } else {
                chartDataSet.setDrawFilled(false);
            }

            chartdata.addDataSet(chartDataSet);
        }
        mChart.setData(chartdata);
    }
}
