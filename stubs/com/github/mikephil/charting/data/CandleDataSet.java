package com.github.mikephil.charting.data;

import java.util.List;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class CandleDataSet extends DataSet<CandleEntry> {

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }
}
