/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.PieDataSet), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/**
 * 饼图的各块和样式。
 */
public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    public enum ValuePosition {
        OUTSIDE_SLICE
    }

    private float mSliceSpace;
    private float mSelectionShift;
    private float mValueLinePart1OffsetPercentage;
    private ValuePosition mXValuePosition;
    private ValuePosition mYValuePosition;
    private float mValueLinePart1Length;
    private float mValueLinePart2Length;
    private int mValueLineColor;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * The space is kept as given; the library clamps it to 0 to 20 dp and converts it to pixels.
     */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = spaceDp;
    }

    /**
     * The shift is kept in dp here, while the library converts it to pixels.
     */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage) {
        mValueLinePart1OffsetPercentage = valueLinePart1OffsetPercentage;
    }

    public void setXValuePosition(ValuePosition xValuePosition) {
        mXValuePosition = xValuePosition;
    }

    public void setYValuePosition(ValuePosition yValuePosition) {
        mYValuePosition = yValuePosition;
    }

    public void setValueLinePart1Length(float valueLinePart1Length) {
        mValueLinePart1Length = valueLinePart1Length;
    }

    public void setValueLinePart2Length(float valueLinePart2Length) {
        mValueLinePart2Length = valueLinePart2Length;
    }

    public void setValueLineColor(int valueLineColor) {
        mValueLineColor = valueLineColor;
    }
}
