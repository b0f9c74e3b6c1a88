package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterDataSet;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class ScatterChart extends Chart {

    public enum ScatterShape {
        SQUARE, CIRCLE, TRIANGLE, CROSS
    }

    public ScatterChart(Context context) {
        super(context);
    }

    /** The data set's shape, as wide as its shape size. */
    @Override
    protected void drawEntry(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x, float y) {
        ScatterDataSet scatter = (ScatterDataSet) set;
        float h = scatter.getScatterShapeSize() / 2f;
        switch (scatter.getScatterShape()) {
            case CIRCLE:
                canvas.drawCircle(x, y, h, mRenderPaint);
                break;
            case TRIANGLE:
                Path path = new Path();
                path.moveTo(x, y - h);
                path.lineTo(x + h, y + h);
                path.lineTo(x - h, y + h);
                path.close();
                canvas.drawPath(path, mRenderPaint);
                break;
            // Two filled bars a quarter of h thick, where MPAndroidChart strokes two lines; size
            // 15 gives bars 15 long, 3.75 thick.
            case CROSS:
                canvas.drawRect(x - h, y - h / 4, x + h, y + h / 4, mRenderPaint);
                canvas.drawRect(x - h / 4, y - h, x + h / 4, y + h, mRenderPaint);
                break;
            default:
                canvas.drawRect(x - h, y - h, x + h, y + h, mRenderPaint);
        }
    }
}
