/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.Description), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.components;

/**
 * 图表右下角的描述文字。
 */
public class Description extends ComponentBase {
}
