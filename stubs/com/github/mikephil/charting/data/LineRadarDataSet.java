/*
 * Width and fill are only stored; no chart here draws lines or fills.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class LineRadarDataSet<T extends Entry> extends DataSet<T> {

    private float mLineWidth = 1f;
    private boolean mDrawFilled = false;
    private int mFillColor = 0;

    public LineRadarDataSet(List<T> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }
}
