/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.animation.Easing), not the real library: only what this app calls.
 * Nothing is drawn; the data and settings given are kept so they can be read back.
 */
package com.github.mikephil.charting.animation;

/**
 * 动画的缓动方式。
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
