/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.formatter.IValueFormatter), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/**
 * 把数据点的值变成显示的文字。
 */
public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
