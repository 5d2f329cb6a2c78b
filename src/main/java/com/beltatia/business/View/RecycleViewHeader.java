/*
 * Pull-to-refresh header for PtrFrameLayout, inflating an arrow, a hint text and a progress bar
 * from recycleview_header into this FrameLayout. setState moves between NORMAL, READY and
 * REFRESHING, swaps the arrow and progress bar, plays arrow flips, and remembers the last state so
 * a repeated state does nothing. As a PtrUIHandler it maps each position change to a state and
 * changes only the hint text on the lifecycle callbacks.
 */
package com.beltatia.business.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltatia.business.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 *　基于recycleview 所定义的header刷新头部
 */
public class RecycleViewHeader extends FrameLayout implements PtrUIHandler {
    /**
     * onUIPositionChange passes the frame's status byte straight into setState, so these values
     * are matched directly against the frame's status codes.
     */
    public static final int STATE_NORMAL = 0x0001;
    public static final int STATE_READY = 0x0002;
    public static final int STATE_REFRESHING = 0x0003;

    private LayoutInflater inflater;

    private ViewGroup mContainer;

    private ImageView mArrowImageView;

    private TextView mHintTextView;

    private ProgressBar mProgressBar;

    private Animation mRotateUpAnim;

    private Animation mRotateDownAnim;

    private final int ROTATE_ANIM_DURATION = 180;


    /**
     * Starting at NORMAL means a first setState(STATE_NORMAL) returns early and leaves the
     * inflated hint text unchanged.
     */
    private int mState = STATE_NORMAL;

    public RecycleViewHeader(Context context) {
        this(context, null);
    }

    public RecycleViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecycleViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * init the view for recycleview
     * @param context
     */
    private void initView(Context context){
        inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root, so mContainer is this header itself
        // and the height methods act on this view.
        mContainer = (ViewGroup) inflater.inflate(R.layout.recycleview_header, this, true);
        mArrowImageView = (ImageView) mContainer.findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
        mProgressBar = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);

        // The arrow rotates about its own centre. Up turns it 0 to -180 in 180 ms and holds the
        // end pose. Down reverses it.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    /**
     * 设置具体的刷新状态
     * @param state
     */
    public void setState(int state) {
        // Position changes arrive on every move, so this early return keeps the arrow animations
        // from restarting on each frame.
        if (state == mState) return ;

        if (state == STATE_REFRESHING) {	// 显示进度
            // Both rotations keep their end pose, so clearing the animation returns the arrow to
            // its unrotated pose before it is hidden.
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {	// 显示箭头图片
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        switch(state){
            case STATE_NORMAL:
                // READY to NORMAL flips the arrow back down. REFRESHING to NORMAL only clears,
                // because the arrow was already reset when refreshing began.
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                }
                if (mState == STATE_REFRESHING) {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText("下拉刷新");
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mHintTextView.setText("松开刷新数据");
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setText("正在加载...");
                break;
            default:
        }

        // Any value is stored, even one matching no case, so a later call compares against it.
        mState = state;
    }


    /**
     * 设置header view 的高度
     * @param height
     */
    public void setVisiableHeight(int height) {
        // Negative heights clamp to zero: -20 becomes 0. The cast needs this view's params to be
        // FrameLayout.LayoutParams.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    /**
     * 获取header view 的高度
     * @return
     */
    public int getVisiableHeight() {
        // getHeight is the laid-out height, so it lags setVisiableHeight until the next layout
        // pass.
        return mContainer.getHeight();
    }

    //-------------------------- begin to implement Ptr ------------------------------

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // These lifecycle callbacks and setState both write the hint, so whichever runs last
        // decides the text shown.
        mHintTextView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mHintTextView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mHintTextView.setText("正在刷新");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mHintTextView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Status values other than 1 to 3 only show the arrow, hide the progress bar and get
        // stored as the state. A pull (prepare, 2) reads as READY only past the refresh line.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE && !ptrIndicator.isOverOffsetToRefresh()) {
            setState(STATE_NORMAL);
        } else {
            // Passing status through means a REFRESHING status shows the progress bar, and a
            // prepare status past the refresh line lands as READY and flips the arrow up.
            setState(status);
        }
    }
}
