/*
 * Draws one dot per ViewPager page and fills the current page's dot with the theme colour.
 * setViewPager registers a page listener that updates mCurrent and redraws. The dot count is read
 * from the pager's adapter on each measure and draw, so it is zero until a pager with an adapter
 * is set. The view asks for the width of the dot row plus padding.
 */
package com.beltatia.business.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.beltatia.business.R;

/**
 * ViewPager的圆点指示器: 每页一个圆点，当前页的圆点高亮，跟随翻页变化。
 */
public class IndicatorView extends View {
    private ViewPager mViewPager;
    /**
     * The index of the highlighted dot, taken from the pager's current item and then from
     * onPageSelected.
     */
    private int mCurrent = 0;
    private Paint mPaint;
    private float mRadius;
    private float mSpace;
    // Theme red for the current page and light grey for the others, readable on photos and on
    // the white guide pages alike.
    private int mSelectColor;
    private int mNormalColor = Color.parseColor("#D8D8D8");

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrent = position;
            invalidate();
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // A radius of 3.5dp and a gap of 8dp converted to pixels; at density 2 these are 7px and
        // 16px.
        mRadius = 3.5f * density;
        mSpace = 8 * density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mSelectColor = context.getResources().getColor(R.color.theme);
    }

    /**
     * Calling it again (for example after the pager's data changed) replaces the old listener, so
     * only one is ever registered on the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        // Read here so the first draw already highlights the page being shown, before any
        // onPageSelected arrives.
        mCurrent = mViewPager.getCurrentItem();
        // A relayout is needed because the wanted width depends on the new pager's page count.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Three pages at density 2 give 3*14 + 2*16 = 74px plus horizontal padding, and
        // resolveSize then fits this to the parent's spec.
        int wantWidth = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int wantHeight = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // The row of dots is centred in the view whatever size the layout gives it.
        float total = count * 2 * mRadius + (count - 1) * mSpace;
        // startX is the centre of the first dot, which is the row's left edge plus one radius.
        float startX = (getWidth() - total) / 2 + mRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrent ? mSelectColor : mNormalColor);
            canvas.drawCircle(startX + i * (2 * mRadius + mSpace), cy, mRadius, mPaint);
        }
    }
}
