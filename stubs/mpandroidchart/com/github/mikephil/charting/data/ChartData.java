/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.ChartData), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * 图表的全部数据:若干组数据点,以及数值文字的格式。
 */
public class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;
    private IValueFormatter mValueFormatter;
    private float mValueTextSize;
    private int mValueTextColor;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /**
     * 真实库在这里重算最大最小值;这里不画图,没有要重算的。
     */
    public void notifyDataChanged() {
    }

    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
