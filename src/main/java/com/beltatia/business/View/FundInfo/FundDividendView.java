/*
 * Lists a fund's dividend records under a title. The constructor builds a
 * FundDividendAdapterSimple and a vertical RecyclerView, and fillData passes the bean's dividend
 * list to the adapter and refreshes it.
 */
package com.beltatia.business.View.FundInfo;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltatia.business.Adapter.FundInfo.FundDividendAdapterSimple;
import com.beltatia.business.Bean.FundInfo.FundDividendBean;
import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.R;

import java.util.List;

public class FundDividendView extends BaseView {
    FundDividendAdapterSimple adapter;
    TextView tv_dividend_title;
    RecyclerView rv_dividend;

    public FundDividendView(Activity mActivity) {

        super(mActivity);
        // Views are looked up inside the constructor after super, so rootView is usable here. The
        // list stays empty until fillData supplies dividends.
        adapter = new FundDividendAdapterSimple(mActivity);
        tv_dividend_title = (TextView) rootView.findViewById(R.id.tv_dividend_title);
        rv_dividend = (RecyclerView) rootView.findViewById(R.id.rv_dividend);
        rv_dividend.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_dividend.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_fund_dividend;
    }


    public void fillData(FundsInfoBean bean) {
        List<FundDividendBean> beanList = bean.getDividend();
        tv_dividend_title .setText(bean.getDividendTitle());
        adapter.setListBean(beanList);
        // Redraws all rows against the new list.
        adapter.notifyDataSetChanged();
    }
}
