/*
 * Shows a fund's industry breakdown as a title plus a list of FundIndustryBean rows. The
 * constructor creates a FundIndustryAdatpter and a vertical RecyclerView once, and fillData
 * replaces the adapter's list and redraws.
 */
package com.beltatia.business.View.FundInfo;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltatia.business.Adapter.FundInfo.FundIndustryAdatpter;
import com.beltatia.business.Bean.FundInfo.FundIndustryBean;
import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.R;

import java.util.List;

public class FundIndustryView extends BaseView {
    RecyclerView rv_industry;
    TextView tv_industry = (TextView) rootView.findViewById(R.id.tv_industry);
    FundIndustryAdatpter adatpter ;
    @Override
    public int getLayoutId() {
        return R.layout.view_fund_industry;
    }

    public FundIndustryView(Activity mActivity) {
        super(mActivity);
        adatpter = new FundIndustryAdatpter(mActivity);
        // Looked up in the constructor after super, and given a layout manager before the adapter
        // so rows can be laid out.
        rv_industry = (RecyclerView) rootView.findViewById(R.id.rv_industry);
        rv_industry.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_industry.setAdapter(adatpter);
    }

    public void fillData(FundsInfoBean bean) {
        List<FundIndustryBean> beanList = bean.getIndustry();
        tv_industry.setText(bean.getIndustryTitle());
        adatpter.setBeanList(beanList);
        // Rebinds every row after the list is replaced.
        adatpter.notifyDataSetChanged();
    }
}
