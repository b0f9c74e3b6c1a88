package com.github.mikephil.charting.charts;

import android.content.Context;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class LineChart extends Chart {

    private boolean mDrawGridBackground = true;

    /**
     * Draws dots only, no lines.
     */
    public LineChart(Context context) {
        super(context);
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }
}
