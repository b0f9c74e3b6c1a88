package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    /** Turned a quarter: x indexes run down the height, values to the right. */
    @Override
    protected float[] position(Entry e) {
        return new float[]{getWidth() - valuePixel(e.getVal(), getWidth()), indexPixel(e.getXIndex(), getHeight())};
    }

    @Override
    protected void drawEntry(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x, float y) {
        float zero = getWidth() - valuePixel(0f, getWidth());
        // Bars are always 20 pixels thick, not sized to the slot.
        canvas.drawRect(Math.min(x, zero), y - 10f, Math.max(x, zero), y + 10f, mRenderPaint);
    }
}
