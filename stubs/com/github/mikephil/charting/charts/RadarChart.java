package com.github.mikephil.charting.charts;

import android.content.Context;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class RadarChart extends Chart {

    /**
     * Draws dots only.
     */
    public RadarChart(Context context) {
        super(context);
    }
}
