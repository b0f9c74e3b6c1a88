/*
 * Keeps circle and mode settings unused; charts here draw dots, not lines.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class LineDataSet extends LineRadarDataSet<Entry> {

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private float mCircleRadius = 8f;
    private int mCircleColor = 0;
    private Mode mMode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }
}
