/*
 * A ViewGroup that takes its children from a ListAdapter and wraps them into rows, with an
 * optional multi-select mode in which tag 0 means "no limit". setAdapter registers an observer, so
 * any data change rebuilds every child and resets the selection. In mode 3 each click goes to
 * onTagClick, which updates mSelectedList, re-marks every child, and reports a copy. onMeasure and
 * onLayout share the same wrapping rule and the same gap, so the measured size matches where
 * children are placed. The mode must be set before setAdapter, since clicks are wired and the
 * default selected only during a reload.
 */
package com.beltatia.business.TagFlowLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 流式标签布局: 标签从左到右排，一行放不下就换行。
 * 选择模式3: 可多选，第0个标签是默认项("不限")，初始选中；选了其他标签就取消第0个，
 * 全部取消或点第0个时回到只选第0个。
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    /**
     * Only mode 3 is tested; any other value behaves like NONE, with no click listeners and
     * nothing selected.
     */
    public static final int FLOW_TAG_CHECKED_MULTI_DEFAULT = 3;

    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter mAdapter;
    private DataSetObserver mDataSetObserver;
    private OnTagSelectListener mOnTagSelectListener;
    // Indexes of the selected tags, kept ascending.
    private List<Integer> mSelectedList = new ArrayList<>();
    /**
     * 8 dp in pixels, used both between tags and between rows: 8 px at density 1, 24 px at density
     * 3.
     */
    private int mSpace;

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpace = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setTagCheckedMode(int mode) {
        this.mTagCheckMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.mOnTagSelectListener = onTagSelectListener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops a replaced adapter from still rebuilding this layout when its data
        // changes.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        mDataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                reloadData();
            }
        };
        // A null adapter throws here.
        mAdapter.registerDataSetObserver(mDataSetObserver);
        reloadData();
    }

    /**
     * New data means a new set of tags, so the selection goes back to its default: tag 0 in mode 3,
     * nothing otherwise. No callback is made for this reset.
     */
    private void reloadData() {
        // Every child is discarded and created again from the adapter, so views are never reused
        // and any state they held is lost.
        removeAllViews();
        mSelectedList.clear();
        int count = mAdapter.getCount();
        // An empty adapter leaves the selection empty, even in mode 3.
        if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI_DEFAULT && count > 0) {
            mSelectedList.add(0);
        }
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tagView = mAdapter.getView(i, null, this);
            addView(tagView);
            tagView.setSelected(mSelectedList.contains(i));
            if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI_DEFAULT) {
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTagClick(position);
                    }
                });
            }
        }
    }

    /**
     * Example in mode 3, starting from [0]: tapping 2 gives [2], tapping 1 gives [1, 2], tapping 2
     * gives [1], and tapping 1 leaves [], which falls back to [0]. Tapping 0 gives [0] at any
     * time, and so does tapping tag 0 again.
     */
    private void onTagClick(int position) {
        if (position == 0) {
            mSelectedList.clear();
            mSelectedList.add(0);
        } else {
            if (mSelectedList.contains(position)) {
                // Integer.valueOf makes this call remove(Object), which deletes the value;
                // remove(int) would delete by index.
                mSelectedList.remove(Integer.valueOf(position));
            } else {
                mSelectedList.remove(Integer.valueOf(0));
                mSelectedList.add(position);
                // Sorting keeps the list ascending, as the listener's contract promises.
                Collections.sort(mSelectedList);
            }
            if (mSelectedList.isEmpty()) {
                mSelectedList.add(0);
            }
        }
        // reloadData adds children in adapter order, so child i is tag i.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelectedList.contains(i));
        }
        if (mOnTagSelectListener != null) {
            // A copy is passed, so the listener cannot change mSelectedList.
            mOnTagSelectListener.onItemSelect(this, new ArrayList<>(mSelectedList), position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // UNSPECIFIED means no width limit, so every tag stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The lineWidth > 0 test puts a tag wider than the whole line on a line of its own,
            // instead of leaving an empty line before it. Example with a limit of 300, mSpace 24
            // and tags of 120, 120 and 80: 120 + 24 + 120 = 264 fits, but 264 + 24 + 80 = 368 does
            // not, so the third tag starts line two.
            if (lineWidth > 0 && lineWidth + mSpace + childWidth > maxLineWidth) {
                // Next line.
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight + mSpace;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? mSpace : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last line is never closed inside the loop, so its width and height are added here,
        // with no gap after it.
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        // resolveSize keeps the content size under AT_MOST (capped at the limit), replaces it
        // under EXACTLY, and keeps it as it is when UNSPECIFIED.
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed relative to this view, so only the width r - l matters, not the
        // position.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same rule as onMeasure: left already includes the gap after the previous tag, so
            // this compares padding + lineWidth + mSpace + childWidth, the same sum onMeasure
            // uses.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                // lineHeight at this point is the tallest tag of the row just finished.
                top += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            left += childWidth + mSpace;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
