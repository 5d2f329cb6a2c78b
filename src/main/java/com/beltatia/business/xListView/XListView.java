/*
 * A ListView with a pull-down refresh header and a load-more footer, both driven from
 * onTouchEvent. Each move grows the header container's height or the footer content's bottom
 * margin by the finger distance damped by OFFSET_RADIO, and the state setters swap the arrow,
 * progress bar and hint text as that size crosses its threshold. On release, a header taller than
 * its natural height starts a refresh, and a footer margin above mPullLoadMoreDelta starts a load.
 * mPullRefreshing and mPullLoading block repeats until stopRefresh() or stopLoadMore() clears
 * them.
 */
package com.beltatia.business.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltatia.business.R;

/**
 * 带下拉刷新头和上拉加载更多尾的ListView。
 * 头部固定占列表第0个位置(高度为0时看不见)，所以调用者的点击位置要减1。
 * 刷新/加载结束后调用者负责stopRefresh()/stopLoadMore()。
 */
public class XListView extends ListView {
    /**
     * The header and footer share these states: NORMAL shows the pull hint, READY means a release
     * now would trigger, and LOADING shows progress while the listener works.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;
    // The header or footer moves by the finger distance divided by this, so pulls feel heavy.
    private static final float OFFSET_RADIO = 1.8f;
    private static final int ROTATE_ANIM_DURATION = 180;

    /**
     * Raw screen Y of the previous touch event; -1 means no gesture is tracked, so the first event
     * after a reset only records the position and gives a move of 0.
     */
    private float mLastY = -1;
    private IXListViewListener mListViewListener;

    // 下拉刷新头
    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContainer;
    private View mHeaderViewContent;
    private ImageView mHeaderArrow;
    private ProgressBar mHeaderProgressBar;
    private TextView mHeaderHint;
    /**
     * The content's natural height, read from its layout params, so the layout has to give it a
     * fixed size. It is both the release threshold for refresh and the height held during one.
     */
    private int mHeaderViewHeight;
    /**
     * Kept so setHeaderState can skip repeated states and choose the arrow animation from the
     * previous state.
     */
    private int mHeaderState = STATE_NORMAL;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;
    private boolean mEnablePullRefresh = true;
    /**
     * Set on a release past the threshold and cleared only by stopRefresh(); while it is true,
     * moves no longer resize the header and no second onRefresh is sent.
     */
    private boolean mPullRefreshing = false;

    // 加载更多尾
    private LinearLayout mFooterView;
    private View mFooterViewContent;
    private ProgressBar mFooterProgressBar;
    private TextView mFooterHint;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;
    /**
     * The bottom-margin threshold for load-more, 50dp in pixels, e.g. 100px at density 2.0.
     */
    private int mPullLoadMoreDelta;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        float density = context.getResources().getDisplayMetrics().density;

        // The outer header keeps wrap_content; the container inside it gets the visible height, so
        // a height of 0 really hides it (ListView would measure a 0-height row as wrap_content).
        mHeaderView = new LinearLayout(context);
        mHeaderContainer = (LinearLayout) inflater.inflate(R.layout.xlistview_header, mHeaderView, false);
        mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderViewContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
        mHeaderArrow = (ImageView) mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgressBar = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHint = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderViewHeight = mHeaderViewContent.getLayoutParams().height;
        // Added as a non-selectable header with no data, so it always sits at position 0.
        addHeaderView(mHeaderView, null, false);

        // The arrow turns to -180 degrees when the pull passes the threshold and back when it
        // drops below it; setFillAfter keeps the end pose after the 180 ms run.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);

        mFooterView = new LinearLayout(context);
        View footer = inflater.inflate(R.layout.xlistview_footer, mFooterView, false);
        mFooterView.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterViewContent = footer.findViewById(R.id.xlistview_footer_content);
        mFooterProgressBar = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
        mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        mPullLoadMoreDelta = (int) (50 * density);
        // Load-more stays off, and its footer hidden, until the caller enables it.
        mFooterViewContent.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Added here, once, so that it stays below any footer the caller added before.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterViewContent.setVisibility(View.GONE);
            mFooterViewContent.setOnClickListener(null);
        } else {
            // Clears a load that was still running when load-more was switched on again, so the
            // footer starts from its normal hint.
            mPullLoading = false;
            mFooterViewContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
            // Tapping "查看更多" loads the next page just like pulling up past the footer.
            mFooterViewContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps during a running load are ignored, so onLoadMore is not sent twice.
                    if (!mPullLoading) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /**
     * true from the moment a pull starts a refresh until stopRefresh().
     */
    public boolean ismPullRefreshing() {
        return mPullRefreshing;
    }

    /**
     * No effect unless a refresh is running; after the flag is cleared, resetHeaderHeight closes
     * the header to 0.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /**
     * Only the flag and the footer text change; the footer margin was already set back to 0 on
     * release.
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    private int getHeaderVisibleHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    /**
     * Negative heights clamp to 0, so pushing up past the top just closes the header.
     */
    private void setHeaderVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    /**
     * Adds the damped move to the current height, e.g. a 36px finger move arrives as 20.0 (36 /
     * 1.8) and adds 20px. During a refresh the state is left at LOADING.
     */
    private void updateHeaderHeight(float delta) {
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the growing header in view.
        setSelection(0);
    }

    /**
     * While refreshing the whole header stays in view; otherwise it closes.
     */
    private void resetHeaderHeight() {
        // During a refresh, a header no taller than its natural height is left as it is; only a
        // taller one snaps back down.
        if (mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
            setHeaderVisibleHeight(mHeaderViewHeight);
        } else if (!mPullRefreshing) {
            setHeaderVisibleHeight(0);
        }
    }

    private void setHeaderState(int state) {
        // The early return also keeps the arrow animation from restarting on every move event.
        if (state == mHeaderState) {
            return;
        }
        if (state == STATE_LOADING) {
            mHeaderArrow.clearAnimation();
            mHeaderArrow.setVisibility(View.INVISIBLE);
            mHeaderProgressBar.setVisibility(View.VISIBLE);
        } else {
            mHeaderArrow.setVisibility(View.VISIBLE);
            mHeaderProgressBar.setVisibility(View.INVISIBLE);
        }
        switch (state) {
            case STATE_NORMAL:
                // Coming back from READY the arrow rotates down; coming back from LOADING its
                // animation is cleared, which returns it to the unrotated pose.
                if (mHeaderState == STATE_READY) {
                    mHeaderArrow.startAnimation(mRotateDownAnim);
                }
                if (mHeaderState == STATE_LOADING) {
                    mHeaderArrow.clearAnimation();
                }
                mHeaderHint.setText("下拉刷新");
                break;
            case STATE_READY:
                // Cleared first so that the up rotation starts from the unrotated pose even if the
                // down rotation is still running.
                mHeaderArrow.clearAnimation();
                mHeaderArrow.startAnimation(mRotateUpAnim);
                mHeaderHint.setText("松开刷新数据");
                break;
            case STATE_LOADING:
                mHeaderHint.setText("正在加载...");
                break;
        }
        mHeaderState = state;
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) mFooterViewContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        if (margin < 0) {
            margin = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterViewContent.getLayoutParams();
        lp.bottomMargin = margin;
        mFooterViewContent.setLayoutParams(lp);
    }

    /**
     * Unlike setHeaderState, setFooterState has no same-state check, so the hint text is set again
     * on every move.
     */
    private void updateFooterHeight(float delta) {
        setFooterBottomMargin(getFooterBottomMargin() + (int) delta);
        if (mEnablePullLoad && !mPullLoading) {
            setFooterState(getFooterBottomMargin() > mPullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
        }
    }

    private void setFooterState(int state) {
        if (state == STATE_LOADING) {
            mFooterProgressBar.setVisibility(View.VISIBLE);
            mFooterHint.setText("正在加载...");
        } else if (state == STATE_READY) {
            mFooterProgressBar.setVisibility(View.GONE);
            mFooterHint.setText("松开载入更多");
        } else {
            mFooterProgressBar.setVisibility(View.GONE);
            mFooterHint.setText("查看更多");
        }
    }

    /**
     * The flag is set before the listener is called, so a tap or release during onLoadMore cannot
     * start a second load.
     */
    private void startLoadMore() {
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY is a downward finger move.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Only one branch runs for each move: the header when the list is at the top and
                // the header is open or the finger moves down, otherwise the footer at the last
                // position when it is lifted or the finger moves up.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // At the top: pulling down opens the header.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // At the bottom: pulling up lifts the footer.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // ACTION_UP / ACTION_CANCEL
                mLastY = -1;
                // At the top, the header settles through resetHeaderHeight whether or not the
                // release started a refresh, so a short pull simply closes it.
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        setHeaderState(STATE_LOADING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                // At the bottom the margin always drops back to 0 on release, whether or not a
                // load started.
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (mEnablePullLoad && !mPullLoading && getFooterBottomMargin() > mPullLoadMoreDelta) {
                        startLoadMore();
                    }
                    setFooterBottomMargin(0);
                }
                break;
        }
        // Every event is still passed on, so the list scrolls normally alongside the pull
        // handling.
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * Runs inside onTouchEvent on the release that crosses the header threshold;
         * mPullRefreshing stays true until stopRefresh().
         */
        void onRefresh();

        /**
         * Sent on a release past mPullLoadMoreDelta or on a tap on the footer content, and never
         * while mPullLoading is true.
         */
        void onLoadMore();
    }
}
