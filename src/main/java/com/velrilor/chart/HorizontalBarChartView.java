package com.velrilor.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;

public class HorizontalBarChartView extends BarChartView {


    /**
     * Replaces the bar chart built by the superclass and calls init() again, so both charts are
     * added as children of this layout.
     */
    public HorizontalBarChartView(Context context) {
        super(context);
        mChart = new HorizontalBarChart(context);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        init();
    }

}
