/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.AxisBase), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/**
 * 坐标轴的共同设置。
 */
public abstract class AxisBase extends ComponentBase {
    private boolean mDrawGridLines = true;
    private DashPathEffect mGridDashPathEffect;
    private boolean mDrawLimitLinesBehindData;
    private float mAxisMaximum;
    private float mAxisMinimum;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /**
     * 这里加不了限制线,所以没有要清的。
     */
    public void removeAllLimitLines() {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }
}
