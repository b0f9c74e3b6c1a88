package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class BubbleChart extends Chart {

    public BubbleChart(Context context) {
        super(context);
    }

    /** A disc as wide as the entry's size, in pixels. */
    @Override
    protected void drawEntry(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x, float y) {
        // Size is used as raw pixels, never scaled against the data.
        canvas.drawCircle(x, y, Math.max(2f, ((BubbleEntry) e).getSize() / 2f), mRenderPaint);
    }
}
