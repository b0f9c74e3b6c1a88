package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class BarChart extends Chart {

    public BarChart(Context context) {
        super(context);
    }

    /** A bar from the zero line to the value. */
    @Override
    protected void drawEntry(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x, float y) {
        float zero = valuePixel(0f, getHeight());
        // Bars are always 20 pixels wide, not sized to the slot.
        canvas.drawRect(x - 10f, Math.min(y, zero), x + 10f, Math.max(y, zero), mRenderPaint);
    }
}
