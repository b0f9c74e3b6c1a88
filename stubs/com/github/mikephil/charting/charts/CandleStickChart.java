package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class CandleStickChart extends Chart {

    public CandleStickChart(Context context) {
        super(context);
    }

    /** A body from open to close on a wick from low to high. */
    @Override
    protected void drawEntry(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x, float y) {
        CandleEntry c = (CandleEntry) e;
        float open = valuePixel(c.getOpen(), getHeight()), close = valuePixel(c.getClose(), getHeight());
        canvas.drawRect(x - 2f, valuePixel(c.getHigh(), getHeight()), x + 2f, valuePixel(c.getLow(), getHeight()), mRenderPaint);
        // Fixed 20-pixel body; the +1 keeps an equal open and close visible.
        canvas.drawRect(x - 10f, Math.min(open, close), x + 10f, Math.max(open, close) + 1f, mRenderPaint);
    }
}
