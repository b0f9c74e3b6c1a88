package com.github.mikephil.charting.data;

import java.util.List;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class RadarDataSet extends LineRadarDataSet<Entry> {

    public RadarDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }
}
