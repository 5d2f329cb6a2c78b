/*
 * Shows one row per fund category, each with a title and a multi-select tag cloud built from that
 * category's own list. Every holder owns a FlowTagAdapter, and binding hands it the row's list and
 * refreshes it. A tag tap in any row goes to the single OnTagItemSelectListener with both the row
 * index and the tag index, so the caller can track choices per category.
 */
package com.beltatia.business.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltatia.business.Bean.FundsCLassSearchBean;
import com.beltatia.business.R;
import com.beltatia.business.TagFlowLayout.FlowTagAdapter;
import com.beltatia.business.TagFlowLayout.FlowTagLayout;
import com.beltatia.business.TagFlowLayout.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

public class FundsCLassSearchAdapter extends RecyclerView.Adapter<FundsCLassSearchAdapter.MyHolder> {

    /**
     * Receives the layout's current selection list, the category row index (bigposition) and the
     * tapped tag's index within that row.
     */
    public interface OnTagItemSelectListener{
        void onItemSelect(List<Integer> selectList, int bigposition, int position);
    }

    Activity mActivity;
    private List<FundsCLassSearchBean> listBean;

    public FundsCLassSearchAdapter(Activity mActivity){
        this.mActivity = mActivity;
        this.listBean = new ArrayList<>();
    }

    OnTagItemSelectListener onTagItemSelectListener;

    public List<FundsCLassSearchBean> getListBean() {
        return listBean;
    }

    /**
     * Refills the same list in place, so getListBean() stays the live list. Callers notify the
     * RecyclerView afterwards.
     */
    public void setListBean(List<FundsCLassSearchBean> listBean) {
        this.getListBean().clear();
        this.getListBean().addAll(listBean);
    }


    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_funds_class_name;
        FlowTagLayout ftl_funds_class;

        /**
         * Created with the holder, so each row has its own tag adapter. It reads the outer
         * adapter's mActivity, which the constructor sets before any holder exists.
         */
        FlowTagAdapter mTagAdapter = new FlowTagAdapter(mActivity);

        public MyHolder(View itemView) {
            super(itemView);
            tv_funds_class_name=(TextView)itemView.findViewById(R.id.tv_funds_class_name);
            ftl_funds_class=(FlowTagLayout)itemView.findViewById(R.id.ftl_funds_class);

            ftl_funds_class.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI_DEFAULT);

            ftl_funds_class.setAdapter(mTagAdapter);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder holder=new MyHolder(View.inflate(mActivity,R.layout.item_funds_class_search,null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder,final int bigposition) {
            holder.tv_funds_class_name.setText(listBean.get(bigposition).getName());

            // The listener is set again on every bind, so a recycled holder reports the row it now
            // shows rather than the one it was created for. Taps are dropped while no outer
            // listener has been set.
            holder.ftl_funds_class.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList, int position) {
                     if(onTagItemSelectListener != null){
                         onTagItemSelectListener.onItemSelect(selectedList,bigposition,position);

                     }
                }
            });

            holder.mTagAdapter.setmBeanList(listBean.get(bigposition).getList());


            holder.mTagAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listBean.size();
    }

    public void setOnTagItemSelectListener(OnTagItemSelectListener onTagItemSelectListener) {
        this.onTagItemSelectListener = onTagItemSelectListener;
    }
}
