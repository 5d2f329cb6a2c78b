/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.ComponentBase), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.components;

/**
 * 图表部件(轴、图例、描述)的共同设置。
 */
public abstract class ComponentBase {
    private boolean mEnabled = true;
    private float mYOffset;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }
}
