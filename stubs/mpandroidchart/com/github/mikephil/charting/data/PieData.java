/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.PieData), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;

/**
 * 饼图只有一组数据。
 */
public class PieData extends ChartData<IPieDataSet> {

    public PieData(IPieDataSet dataSet) {
        super(new ArrayList<IPieDataSet>());
        mDataSets.add(dataSet);
    }
}
