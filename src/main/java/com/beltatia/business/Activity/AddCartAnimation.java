package com.beltatia.business.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 加入购物车动画: 复制一个被点的图标，沿抛物线从图标位置飞到购物车，边飞边缩小，到达后移除。
 */
public class AddCartAnimation {
    private static final int DURATION = 600;

    /**
     * @param itemIcon  the tapped icon; its current picture is copied
     * @param cartView  where the copy flies to
     * @param root      the screen's root layout; the copy is drawn in it for the flight
     * @param scale     the copy's size relative to the icon, e.g. 0.7
     */
    public static void AddToCart(ImageView itemIcon, View cartView, Context context, final RelativeLayout root, float scale) {
        final ImageView flyView = new ImageView(context);
        flyView.setImageDrawable(itemIcon.getDrawable());
        flyView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int width = (int) (itemIcon.getWidth() * scale);
        int height = (int) (itemIcon.getHeight() * scale);
        root.addView(flyView, new RelativeLayout.LayoutParams(width, height));

        int[] rootLocation = new int[2];
        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        // The copy is laid out at root's padding corner; translations are measured from there.
        rootLocation[0] += root.getPaddingLeft();
        rootLocation[1] += root.getPaddingTop();
        itemIcon.getLocationInWindow(startLocation);
        cartView.getLocationInWindow(endLocation);

        // Coordinates of the copy's top-left corner inside root: centred on the icon at the start
        // and on the cart at the end.
        float startX = startLocation[0] - rootLocation[0] + (itemIcon.getWidth() - width) / 2f;
        float startY = startLocation[1] - rootLocation[1] + (itemIcon.getHeight() - height) / 2f;
        float endX = endLocation[0] - rootLocation[0] + (cartView.getWidth() - width) / 2f;
        float endY = endLocation[1] - rootLocation[1] + (cartView.getHeight() - height) / 2f;

        // A curve whose control point sits above the start, so the icon rises before dropping.
        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo((startX + endX) / 2f, Math.min(startY, endY) - height, endX, endY);
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float[] point = new float[2];

        flyView.setTranslationX(startX);
        flyView.setTranslationY(startY);

        ValueAnimator animator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float distance = (float) animation.getAnimatedValue();
                pathMeasure.getPosTan(distance, point, null);
                flyView.setTranslationX(point[0]);
                flyView.setTranslationY(point[1]);
                // Shrinks from full size to a third on the way.
                float fraction = animation.getAnimatedFraction();
                float s = 1f - 0.67f * fraction;
                flyView.setScaleX(s);
                flyView.setScaleY(s);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(flyView);
            }
        });
        animator.start();
    }
}
