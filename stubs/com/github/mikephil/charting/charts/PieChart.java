/*
 * Keeps the pie settings unused and draws dots, not MPAndroidChart's slices.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class PieChart extends Chart {

    private String mCenterText = "";
    private boolean mDrawCenterText = true;
    private boolean mUsePercentValues = false;
    private boolean mDrawSliceText = true;

    public PieChart(Context context) {
        super(context);
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }
}
