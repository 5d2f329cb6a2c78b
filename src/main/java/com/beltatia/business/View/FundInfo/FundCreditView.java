/*
 * Shows a fund's credit breakdown: a title, effective maturity in years, effective duration, and a
 * list of FundCreditBean rows drawn by FundCreditAdatpter in a vertical RecyclerView. The adapter
 * is created once in the constructor, and fillData swaps in the bean's list and redraws.
 */
package com.beltatia.business.View.FundInfo;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltatia.business.Adapter.FundInfo.FundCreditAdatpter;
import com.beltatia.business.Bean.FundInfo.FundCreditBean;
import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.R;

import java.util.List;

public class FundCreditView extends BaseView {
    RecyclerView rv_industry;
    TextView tv_credit_title = (TextView) rootView.findViewById(R.id.tv_credit_title);
    TextView tv_effective_maturity = (TextView) rootView.findViewById(R.id.tv_effective_maturity);
    TextView tv_effective_duration = (TextView) rootView.findViewById(R.id.tv_effective_duration);
    FundCreditAdatpter adatpter ;
    @Override
    public int getLayoutId() {
        return R.layout.view_fund_credit;
    }

    public FundCreditView(Activity mActivity) {
        super(mActivity);
        adatpter = new FundCreditAdatpter(mActivity);
        // The RecyclerView needs a layout manager before it can lay out any rows, so one is set
        // here before the adapter.
        rv_industry = (RecyclerView) rootView.findViewById(R.id.rv_industry);
        rv_industry.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_industry.setAdapter(adatpter);

    }

    public void fillData(FundsInfoBean bean) {
        List<FundCreditBean> beanList = bean.getCredit();
        tv_credit_title.setText(bean.getCreditTitle());
        // Maturity gets 年 (years) appended, so 5.2 shows as "5.2年". Duration is turned into text
        // with "" + value and has no unit.
        tv_effective_maturity.setText(bean.getMaturity()+"年");
        tv_effective_duration.setText(bean.getDuration()+"");
        adatpter.setBeanList(beanList);
        // Refreshes every row after the list is swapped in; no per-item change is reported.
        adatpter.notifyDataSetChanged();
    }
}
