/*
 * An ImageView that clips everything it draws to a rounded rectangle covering the whole view.
 * onDraw rebuilds the clip path from the current width and height on every draw, so the corners
 * follow any resize.
 */
package com.beltatia.business.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片: 不管设置的是什么图片(包括Glide加载的)，都按圆角矩形裁剪后绘制。
 */
public class RoundIconView extends ImageView {
    private Path mPath = new Path();
    private RectF mRect = new RectF();
    private float mRadius;

    public RoundIconView(Context context) {
        this(context, null);
    }

    public RoundIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The corner radius is 8dp in pixels, e.g. 16px at density 2.0, and is fixed at
        // construction.
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // The save count is kept so restoreToCount removes only this clip and leaves the canvas as
        // it was passed in.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
