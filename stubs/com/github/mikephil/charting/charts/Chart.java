package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart 2.2.5, which no reachable registry serves: only the classes and
 * members that the app's chart views call. The data classes keep what they are given; a chart
 * draws one plain mark per entry in its data set's colour, placed by x index and value and
 * scaled to the view, and a touch on a mark reports that entry to the selection listener.
 */
public abstract class Chart extends View {

    /** How far from a mark, in pixels, a touch still selects it. */
    private static final float TOUCH_SLOP = 48f;
    protected static final float PADDING = 24f;

    private ChartData<?> mData;
    private final XAxis mXAxis = new XAxis();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private String mDescription = "Description";
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mTouchEnabled = true;
    private OnChartValueSelectedListener mSelectionListener;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mXCount = 1;
    private float mYMin = 0f, mYMax = 1f;

    public Chart(Context context) {
        super(context);
        mTextPaint.setTextSize(24f);
        mTextPaint.setColor(Color.BLACK);
    }

    public ChartData<?> getData() {
        return mData;
    }

    public void setData(ChartData<?> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    /** Takes the x range and the value range anew from the data. */
    public void notifyDataSetChanged() {
        // The value range always spans zero, and equal values still get a span of 1, so valuePixel
        // never divides by zero.
        mXCount = 1;
        mYMin = 0f;
        mYMax = 0f;
        if (mData != null) {
            mXCount = Math.max(1, mData.getXVals().size());
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    mXCount = Math.max(mXCount, e.getXIndex() + 1);
                    mYMin = Math.min(mYMin, e.getVal());
                    mYMax = Math.max(mYMax, e.getVal());
                }
            }
        }
        if (mYMax == mYMin) {
            mYMax = mYMin + 1f;
        }
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDescriptionTextSize(float size) {
        mTextPaint.setTextSize(size);
    }

    public void setDescriptionColor(int color) {
        mTextPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Pixel along the width for an x index: the middle of its slot. */
    protected float indexPixel(int xIndex, float length) {
        return PADDING + (xIndex + 0.5f) * (length - 2 * PADDING) / mXCount;
    }

    /** Pixel along the height for a value, larger values higher up. */
    protected float valuePixel(float val, float length) {
        return PADDING + (mYMax - val) * (length - 2 * PADDING) / (mYMax - mYMin);
    }

    /** Where an entry's mark stands: x by its index, y by its value. */
    protected float[] position(Entry e) {
        return new float[]{indexPixel(e.getXIndex(), getWidth()), valuePixel(e.getVal(), getHeight())};
    }

    /** Draws one entry's mark at its position; a plain dot unless the chart type draws another. */
    protected void drawEntry(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x, float y) {
        canvas.drawCircle(x, y, 8f, mRenderPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSets().isEmpty()) {
            String text = mNoDataTextDescription == null ? mNoDataText : mNoDataText + " " + mNoDataTextDescription;
            canvas.drawText(text, PADDING, getHeight() / 2f, mTextPaint);
            return;
        }
        // Only marks and the description are drawn: no axes, grid, labels, legend or lines, unlike
        // the library.
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float[] p = position(e);
                mRenderPaint.setColor(set.getColor(i));
                drawEntry(canvas, set, e, p[0], p[1]);
            }
        }
        canvas.drawText(mDescription, getWidth() - PADDING - mTextPaint.measureText(mDescription),
                getHeight() - PADDING / 2, mTextPaint);
    }

    /** A tap selects the nearest mark within reach, or reports that nothing was selected. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        // Any touch is consumed while enabled with data, but only a release selects, and the
        // chosen mark is not highlighted.
        if (event.getAction() == MotionEvent.ACTION_UP && mSelectionListener != null) {
            Entry nearest = null;
            int nearestSet = -1;
            float best = TOUCH_SLOP;
            for (int d = 0; d < mData.getDataSets().size(); d++) {
                for (Entry e : mData.getDataSets().get(d).getEntries()) {
                    float[] p = position(e);
                    float distance = (float) Math.hypot(p[0] - event.getX(), p[1] - event.getY());
                    if (distance <= best) {
                        best = distance;
                        nearest = e;
                        nearestSet = d;
                    }
                }
            }
            if (nearest != null) {
                mSelectionListener.onValueSelected(nearest, nearestSet, new Highlight(nearest.getXIndex(), nearestSet));
            } else {
                mSelectionListener.onNothingSelected();
            }
        }
        return true;
    }
}
