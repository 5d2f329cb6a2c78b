/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.PieEntry), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.data;

/**
 * 饼图的一块:值放在 y 上,带一个标签。
 */
public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
