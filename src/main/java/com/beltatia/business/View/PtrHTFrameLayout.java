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
    private static final long FRAME_DELAY = 16;
    private ViewPager mViewPager;
    private float startX;
    private float startY;
    // The current gesture started on the pager.
    private boolean isDownOnPager;
    // It turned out horizontal: it belongs to the pager.
    private boolean isPagerDragging;
    // It turned out vertical: it is a pull.
    private boolean isDecided;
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

    /**
     * The library moves the header by reposting one scroll step until its Scroller finishes. Each
     * step is posted one frame later, so time passes between steps: with a zero delay a looper
     * that does not advance its clock while draining (Robolectric's) would never finish the scroll.
     */
    @Override
    public boolean post(Runnable action) {
        return postDelayed(action, FRAME_DELAY);
    }

    /**
     * A gesture that starts on the pager is held back from the pull logic until it has moved past
     * the touch slop: a mostly horizontal one then goes only to the children (the pager), a
     * vertical one is handled as a pull. Down and up always reach the pull logic, which passes
     * them on to the children too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = e.getX();
                startY = e.getY();
                isPagerDragging = false;
                isDecided = false;
                isDownOnPager = isOnPager(e);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isPagerDragging) {
                    return dispatchTouchEventSupper(e);
                }
                if (isDownOnPager && !isDecided) {
                    float distanceX = Math.abs(e.getX() - startX);
                    float distanceY = Math.abs(e.getY() - startY);
                    if (distanceX > touchSlop && distanceX > distanceY) {
                        isPagerDragging = true;
                        return dispatchTouchEventSupper(e);
                    }
                    if (distanceY > touchSlop) {
                        isDecided = true;
                    } else {
                        // Not yet clear which way it goes: the pull does not start moving.
                        return dispatchTouchEventSupper(e);
                    }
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
