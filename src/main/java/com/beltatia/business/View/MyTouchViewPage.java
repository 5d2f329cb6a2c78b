/*
 * A ViewPager that reports a single tap on the current page through OnSingleTouchListener. On down
 * it records the point and sets isTap. A move beyond the touch slop on either axis clears the
 * flag. On up it fires the callback only if the flag is still set and the adapter has pages. Every
 * event is then passed on unchanged, so paging and child clicks keep working.
 */
package com.beltatia.business.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 能识别单击的ViewPager: 手指按下后没有移动就抬起，回调当前页的位置。
 */
public class MyTouchViewPage extends ViewPager {
    private float downX;
    private float downY;
    private boolean isTap;
    /**
     * The system touch slop in pixels, which is how far a finger may drift and still count as a
     * tap.
     */
    private int touchSlop;
    private OnSingleTouchListener onSingleTouchListener;

    public MyTouchViewPage(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyTouchViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Watches every event, whether a page child or the pager itself consumes it, so a tap is seen
     * in both cases.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                isTap = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    isTap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The page-count check keeps an empty pager from reporting position 0.
                if (isTap && onSingleTouchListener != null && getAdapter() != null
                        && getAdapter().getCount() > 0) {
                    onSingleTouchListener.onSingleTouch(getCurrentItem());
                }
                // The flag is cleared on up and on cancel, so only a fresh down can arm the next
                // tap.
                isTap = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isTap = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    public interface OnSingleTouchListener {
        void onSingleTouch(int position);
    }
}
