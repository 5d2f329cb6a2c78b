/*
 * Lists a fund's holdings. The constructor sets up a vertical RecyclerView with the default item
 * animator and a FundHoldAdapter, and fillData hands the bean's holdings list to that adapter and
 * refreshes it.
 */
package com.beltatia.business.View.FundInfo;

import android.app.Activity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.beltatia.business.Adapter.FundInfo.FundHoldAdapter;
import com.beltatia.business.Bean.FundInfo.FundHoldBean;
import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.R;

import java.util.List;

public class FundHoldView extends BaseView {
    /**
     * Initialized as a field after the superclass constructor, so it is ready when the constructor
     * body configures it.
     */
    RecyclerView rv_fund_hold = (RecyclerView) rootView.findViewById(R.id.rv_fund_hold);
    FundHoldAdapter holdAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.view_fund_hold;
    }

    public FundHoldView(Activity mActivity) {
        super(mActivity);
        rv_fund_hold.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_fund_hold.setItemAnimator(new DefaultItemAnimator());
        holdAdapter = new FundHoldAdapter(mActivity);
        rv_fund_hold.setAdapter(holdAdapter);
    }

    public void fillData(FundsInfoBean bean) {
        List<FundHoldBean> beanList = bean.getHoldings();
        holdAdapter.setBeanList(beanList);
        // Tells the adapter its whole data set changed, so every row is rebound to the new
        // holdings.
        holdAdapter.notifyDataSetChanged();
    }
}
