/*
 * A list of text options for a bottom dialog. Rows come from setListBean, and tapping a row passes
 * its index to the OnClick set through setOnClick.
 */
package com.beltatia.business.Adapter.Dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltatia.business.Adapter.Base.BaseSimpleRecycleAdapter;
import com.beltatia.business.R;

/**
 * 底部弹窗的选项列表: 每行一个字符串，点击把行号交给OnClick。
 */
public class DialogBottomFillAdapterSimple extends BaseSimpleRecycleAdapter<String> {
    /**
     * Set through setOnClick and called whenever a row is tapped.
     */
    OnClick onClick;

    public DialogBottomFillAdapterSimple(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_bottom_fill, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.tv_dialog_item.setText(listBean.get(position));
        // The listener is set again on every bind, so a recycled row reports the position it is
        // showing now.
        myHolder.tv_dialog_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller gets the row index and maps it back to its own list of options.
                onClick.click(position);
            }
        });
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_dialog_item;

        public MyHolder(View itemView) {
            super(itemView);
            tv_dialog_item = (TextView) itemView.findViewById(R.id.tv_dialog_item);
        }
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void click(int positon);
    }
}
