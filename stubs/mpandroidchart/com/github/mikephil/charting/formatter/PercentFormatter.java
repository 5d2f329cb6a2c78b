/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.formatter.PercentFormatter), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/**
 * 值显示成一位小数的百分数,如 "12.5 %"。
 */
public class PercentFormatter implements IValueFormatter {
    private DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return mFormat.format(value) + " %";
    }
}
