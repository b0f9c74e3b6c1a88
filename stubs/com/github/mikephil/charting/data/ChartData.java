package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class ChartData<T extends DataSet<? extends Entry>> {

    private final List<String> mXVals = new ArrayList<>();
    private final List<T> mDataSets = new ArrayList<>();
    private int mValueTextColor = 0;

    public void addXValue(String xVal) {
        mXVals.add(xVal);
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public void addDataSet(T dataSet) {
        mDataSets.add(dataSet);
    }

    /** Throws IndexOutOfBoundsException for a position that holds no data set. */
    public void removeDataSet(int index) {
        mDataSets.remove(index);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /**
     * Stored only; values are never drawn as text.
     */
    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
