package com.beltatia.business.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

/**
 * A LineChart that, once a press stays roughly in place, stops the parent from intercepting moves.
 * Drags over the chart then stay with the chart.
 */
public class LineChartTouch extends LineChart {
    boolean longTouch = false;
    long startTime;
    float startX;
    float startY;
    public LineChartTouch(Context context) {
        super(context);
    }

    public LineChartTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (longTouch){
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // A move counts as held once it stays within 100 px of the start, in any
                    // direction, for more than 50 ms. Moving more than 100 px restarts timing from
                    // the new point.
                    if(Math.abs(event.getX() - startX)< 100 && Math.abs(event.getY() - startY)< 100 && System.currentTimeMillis() - startTime > 50){
                        longTouch = true;
                    } else if (Math.abs(event.getX() - startX) > 100 || Math.abs(event.getY() - startY) > 100){
                        startTime = System.currentTimeMillis();
                        startX = event.getX();
                        startY = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The end of a gesture, lifted or cancelled, clears the held flag.
                longTouch = false;
                break;
        }
        return super.onTouchEvent(event);
    }
}
