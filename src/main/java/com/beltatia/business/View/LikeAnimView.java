/*
 * Shows a transparent, non-touchable popup over an anchor view and plays an 800 ms rise, grow and
 * fade animation on one image, then dismisses the popup. An icon appears only after setImage. Each
 * show call places the window from the anchor's screen position. The window is sized so the icon,
 * pinned to its bottom centre, has room above it to rise and beside it to grow.
 */
package com.beltatia.business.View;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 点赞动画: 在被点的控件上方弹出一个图标，放大、上飘并淡出，结束后自动消失。
 */
public class LikeAnimView extends PopupWindow {
    private static final int ANIM_DURATION = 800;
    private Activity mActivity;
    private ImageView mImageView;
    private int mSize;
    private int mDistance;

    public LikeAnimView(Activity activity) {
        super(activity);
        mActivity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        // The icon is 30dp square and rises 60dp; at density 3 that is 90px and 180px.
        mSize = (int) (30 * density);
        mDistance = (int) (60 * density);
        mImageView = new ImageView(activity);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon sits at the bottom centre of a window tall enough for it to float up and wide
        // enough for it to grow.
        FrameLayout content = new FrameLayout(activity);
        content.addView(mImageView, new FrameLayout.LayoutParams(mSize, mSize,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(content);
        // A width of 2*mSize leaves half an icon on each side, which covers the 0.3 icon that the
        // 1.6x scale adds on each side.
        setWidth(mSize * 2);
        setHeight(mSize * 2 + mDistance);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not touchable or focusable, so taps go to the activity underneath while the icon plays.
        setTouchable(false);
        setFocusable(false);
        setOutsideTouchable(false);
        setClippingEnabled(false);
    }

    public void setImage(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    /**
     * The icon starts centred on the anchor and floats mDistance pixels up. A second call while
     * it is still playing restarts the animation.
     */
    public void show(View anchor) {
        // showAtLocation needs a live window token, and a finishing activity cannot host a new
        // window.
        if (mActivity.isFinishing() || anchor.getWindowToken() == null) {
            return;
        }
        if (isShowing()) {
            mImageView.clearAnimation();
            dismiss();
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // x centres the window, which is 2*mSize wide, on the anchor. y puts the icon's centre,
        // mSize/2 above the window bottom, on the anchor's centre. For example, an anchor centre
        // at 500 with mSize 90 and height 360 gives y = 500 + 45 - 360 = 185.
        int x = location[0] + anchor.getWidth() / 2 - mSize;
        int y = location[1] + anchor.getHeight() / 2 + mSize / 2 - getHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        mImageView.startAnimation(createAnimation());
    }

    private Animation createAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -mDistance));
        // The scale pivots on the icon's centre, so the icon grows in place while the translate
        // moves it up.
        set.addAnimation(new ScaleAnimation(1f, 1.6f, 1f, 1.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(ANIM_DURATION);
        // fillAfter keeps the icon faded out until the posted dismiss runs, instead of letting it
        // flash back.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissed on the next frame: removing the window inside the animation callback
                // would cut the last frame short.
                mImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return set;
    }
}
