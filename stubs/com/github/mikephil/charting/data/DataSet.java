package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class DataSet<T extends Entry> {

    private final List<T> mEntries;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();

    public DataSet(List<T> entries, String label) {
        mEntries = entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    /** One colour for every entry, with the given alpha (0 to 255). */
    public void setColor(int color, int alpha) {
        setColors(new int[]{color}, alpha);
    }

    /** Colours taken in turn by the entries, each with the given alpha. */
    public void setColors(int[] colors, int alpha) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }

    /** The colour of the entry at the given position; a set with no colours draws black. */
    public int getColor(int index) {
        // Black for an empty list, where the library's modulo by zero would throw.
        return mColors.isEmpty() ? Color.BLACK : mColors.get(index % mColors.size());
    }
}
