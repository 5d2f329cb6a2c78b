/*
 * Shows a fund's performance table with a title and a date line. The constructor wires a
 * FundPerformanceAdapter into a vertical RecyclerView. fillData sets the title, sets the date from
 * the bean's navtime through JavaUtils.getTime, then replaces the adapter's list and redraws it.
 */
package com.beltatia.business.View.FundInfo;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltatia.business.Adapter.FundInfo.FundPerformanceAdapter;
import com.beltatia.business.Bean.FundInfo.FundPerformanceBean;
import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;

import java.util.List;

public class FundPerformanceView extends BaseView {
    /**
     * These field lookups run after the superclass constructor, so rootView is already available.
     */
    TextView tv_performance_title = (TextView) rootView.findViewById(R.id.tv_performance_title);
    RecyclerView rv_perfromance = (RecyclerView) rootView.findViewById(R.id.rv_perfromance);
    FundPerformanceAdapter adapter;
    TextView tv_fund_performance_time = (TextView) rootView.findViewById(R.id.tv_fund_performance_time);

    public FundPerformanceView(Activity mActivity) {
        super(mActivity);
        adapter = new FundPerformanceAdapter(mActivity);
        rv_perfromance.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_perfromance.setAdapter(adapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_fund_performance;
    }

    public void fillData(FundsInfoBean bean) {
        List<FundPerformanceBean> beanList = bean.getPerformance();
        tv_performance_title.setText(bean.getPerformanceTitle());
        // Passes navtime and "/" to JavaUtils.getTime and shows the returned string as the
        // performance date.
        tv_fund_performance_time.setText(JavaUtils.getTime(bean.getNavtime(),"/"));
        adapter.setBeanList(beanList);
        // Rebinds every row after the performance list is replaced, since no finer change is
        // reported.
        adapter.notifyDataSetChanged();
    }
}
