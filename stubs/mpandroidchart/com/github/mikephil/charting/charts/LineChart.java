/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.LineChart), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/**
 * 折线图。
 */
public class LineChart extends Chart<LineData> {
    /**
     * Both axes are plain YAxis objects with no side set, unlike MPAndroidChart, which builds them
     * as YAxis(AxisDependency.LEFT) and YAxis(AxisDependency.RIGHT).
     */
    private YAxis mAxisLeft = new YAxis();
    private YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoomEnabled;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }
}
