/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.LineDataSet), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * 折线的数据点和样式。
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR
    }

    private Mode mMode;
    private float mLineWidth;
    private DashPathEffect mDashPathEffect;
    private boolean mDrawCircles = true;
    private int mCircleColor;
    private float mCircleRadius;
    private boolean mDrawCircleHole = true;
    private DashPathEffect mHighlightDashPathEffect;
    private int mHighLightColor;
    private boolean mDrawHorizontalHighlightIndicator = true;
    private boolean mDrawFilled;
    private Drawable mFillDrawable;
    private int mFillColor;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * The width is kept as given; the library clamps it to 0.2 to 10 dp and converts it to pixels.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /**
     * The radius is kept as given; the library takes only radii of 1 dp or more, converted to
     * pixels, and logs an error for the rest.
     */
    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }
}
