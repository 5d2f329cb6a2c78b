/*
 * Base for simple RecyclerView adapters. It keeps the context and an adapter-owned list whose size
 * is the item count. Subclasses only create and bind holders.
 */
package com.beltatia.business.Adapter.Base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单列表Adapter基类: 持有mContext和数据listBean，条目数就是listBean的大小。
 * 子类只需实现onCreateViewHolder和onBindViewHolder。
 */
public abstract class BaseSimpleRecycleAdapter<T> extends RecyclerView.Adapter {
    protected Context mContext;
    protected List<T> listBean;

    public BaseSimpleRecycleAdapter(Context mContext) {
        this.mContext = mContext;
        // Starts empty, so the item count is 0 until setListBean is called.
        this.listBean = new ArrayList<>();
    }

    /**
     * Replaces the rows; the caller then calls notifyDataSetChanged().
     */
    public void setListBean(List<T> listBean) {
        // The rows are copied into the adapter's own list, so later changes to the caller's list
        // do not change the rows.
        this.listBean.clear();
        this.listBean.addAll(listBean);
    }

    @Override
    public int getItemCount() {
        return listBean.size();
    }
}
