/*
 * Supplies one TextView per option of a fund-filter category to a parent such as FlowTagLayout.
 * setmBeanList only replaces the contents, so a registered observer reloads only after the caller
 * calls notifyDataSetChanged. Each view is freshly inflated and shares one ColorStateList, so the
 * parent's setSelected call alone switches its text colour.
 */
package com.beltatia.business.TagFlowLayout;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltatia.business.Bean.FundsCLassSearchBean;
import com.beltatia.business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金筛选类别下的标签，每个标签显示选项名称。选中状态由FlowTagLayout设置。
 */
public class FlowTagAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * The adapter's own list: setmBeanList copies into it, so later changes to the caller's list
     * do not show up here.
     */
    private List<FundsCLassSearchBean.ListBean> mBeanList = new ArrayList<>();
    private ColorStateList mTextColor;

    public FlowTagAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        // White on the red selected background, grey otherwise.
        mTextColor = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{mActivity.getResources().getColor(R.color.white),
                        mActivity.getResources().getColor(R.color.lessblack)});
    }

    public void setmBeanList(List<FundsCLassSearchBean.ListBean> beanList) {
        mBeanList.clear();
        // A null list throws from addAll after the old contents have already been cleared.
        mBeanList.addAll(beanList);
    }

    @Override
    public int getCount() {
        return mBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated on every call. The cast needs
        // item_flow_tag's root to be a TextView.
        TextView tv_flow_tag = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.item_flow_tag, parent, false);
        tv_flow_tag.setTextColor(mTextColor);
        tv_flow_tag.setText(mBeanList.get(position).getName());
        return tv_flow_tag;
    }
}
