package com.velrilor.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;

public class HorizontalBarChartView extends BarChartView {


    /**
     * Replaces the bar chart built by the superclass: that chart is removed before init() runs
     * again, so the horizontal chart is the only child of this layout.
     */
    public HorizontalBarChartView(Context context) {
        super(context);
        removeView(mChart);
        mChart = new HorizontalBarChart(context);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        init();
    }

}
