/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.XAxis), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition mPosition;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }
}
