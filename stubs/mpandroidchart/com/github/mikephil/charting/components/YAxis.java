/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.YAxis), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean mDrawZeroLine;

    public void setDrawZeroLine(boolean mDrawZeroLine) {
        this.mDrawZeroLine = mDrawZeroLine;
    }
}
