/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.highlight.Highlight), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.highlight;

/**
 * 被选中(高亮)的数据点。
 */
public class Highlight {
    private float mX;
    private float mY;
    private int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
