package com.beltatia.business.View;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 下拉刷新布局，内容里有横向滑动的ViewPager(如首页轮播图)时，
 * 在ViewPager上的横向滑动交给ViewPager，不当作下拉。
 */
public class PtrHTFrameLayout extends PtrClassicFrameLayout {
    private ViewPager mViewPager;
    private float startX;
    private float startY;
    // True while the current gesture started on the pager and turned out horizontal.
    private boolean isPagerDragging;
    private boolean isDownOnPager;
    private int touchSlop;

    public PtrHTFrameLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = e.getX();
                startY = e.getY();
                isPagerDragging = false;
                isDownOnPager = isOnPager(e);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isPagerDragging) {
                    // Skips the pull logic; the event goes straight to the children.
                    return dispatchTouchEventSupper(e);
                }
                float distanceX = Math.abs(e.getX() - startX);
                float distanceY = Math.abs(e.getY() - startY);
                if (isDownOnPager && distanceX > touchSlop && distanceX > distanceY) {
                    isPagerDragging = true;
                    return dispatchTouchEventSupper(e);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDownOnPager = false;
                if (isPagerDragging) {
                    isPagerDragging = false;
                    return dispatchTouchEventSupper(e);
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean isOnPager(MotionEvent e) {
        if (mViewPager == null || !mViewPager.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        if (!mViewPager.getGlobalVisibleRect(rect)) {
            return false;
        }
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
