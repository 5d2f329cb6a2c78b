/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.interfaces.datasets.ILineDataSet), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
