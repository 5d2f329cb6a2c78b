/*
 * Wraps another RecyclerView adapter so that header views come before its rows. Positions below
 * the header count are headers, and higher positions are shifted down by that count before they
 * reach the inner adapter. An observer registered on the inner adapter in the constructor forwards
 * every change with positions shifted up by the header count, which keeps the wrapper in step.
 * Headers are added only through RecyclerViewUtils.setHeaderView.
 */
package com.beltatia.business.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装一个RecyclerView.Adapter，在它的条目上方加头部View。
 * 内层Adapter的notifyXxx会转发出来(位置加上头部个数)，调用者照常刷新内层Adapter即可。
 * 头部用RecyclerViewUtils.setHeaderView(recyclerView, view)加。
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Header i gets view type TYPE_HEADER_VIEW + i, far below any type an inner adapter uses.
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private List<View> mHeaderViews = new ArrayList<>();

    /**
     * Re-announces inner changes at wrapper positions, so callers refresh only the inner adapter.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Example: with 2 headers, an inner change at 0 for 3 items becomes wrapper positions
            // 2 to 4.
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headerViewsCount = getHeaderViewsCount();
            // The move is reported one item at a time. Each item keeps its offset within the block
            // and is shifted by the header count.
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + headerViewsCount + i, toPosition + headerViewsCount + i);
            }
        }
    };

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Registered at construction, so every inner notification from then on reaches this
        // observer.
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    private int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    private void addHeaderView(View header) {
        // Without params RecyclerView would wrap the width; a header spans the list.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(header);
        // A new header goes at the end of the header block. For example, the second header lands
        // at position 1 and pushes every inner row down by one.
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    private boolean isHeader(int position) {
        return position < mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Example: header 1 gets type Integer.MIN_VALUE + 1, which is unique to that header
            // view.
            return TYPE_HEADER_VIEW + position;
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewsCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The range check finds header types. Subtracting TYPE_HEADER_VIEW gives back the index in
        // mHeaderViews.
        if (viewType >= TYPE_HEADER_VIEW && viewType < TYPE_HEADER_VIEW + getHeaderViewsCount()) {
            // The header view itself becomes the holder's itemView, so each header has exactly one
            // holder.
            return new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_VIEW));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders are not bound. Their views already hold their content.
        if (!isHeader(position)) {
            // Example: wrapper position 3 with 2 headers binds inner position 1.
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class RecyclerViewUtils {
        /**
         * Adds view above the rows. The RecyclerView's adapter must already be a
         * HeaderAndFooterRecyclerViewAdapter; the same view is not added twice.
         */
        public static void setHeaderView(RecyclerView recyclerView, View view) {
            HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
            // Without this check, the same view would be added twice.
            if (!adapter.mHeaderViews.contains(view)) {
                adapter.addHeaderView(view);
            }
        }
    }
}
