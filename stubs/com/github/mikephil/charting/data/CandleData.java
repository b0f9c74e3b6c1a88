package com.github.mikephil.charting.data;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class CandleData extends ChartData<CandleDataSet> {
}
