/*
 * Lists the user's investments with totals and opens a detail screen for a tapped order. onCreate
 * binds the views and adapter, creates the presenter and wires the listeners. Every onResume asks
 * the presenter again. Its answer in fillInfo replaces the adapter data, fills the totals and
 * rebuilds the list of orders in wait or normal status.
 */
package com.beltatia.business.Activity.FixedIncomeFund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.FixedIncomeFund.InvestmentsInfoAdapter;
import com.beltatia.business.Bean.FixedIncomeFund.InvestmentInfo;
import com.beltatia.business.Bean.FixedIncomeFund.InvestmentInfos;
import com.beltatia.business.Interface.FixedIncomeFund.IInvestmentsInfo;
import com.beltatia.business.Presenter.FixedIncomeFund.InvestmentsInfoPresenter;
import com.beltatia.business.R;

import java.util.ArrayList;
import java.util.List;

public class InvestmentsInfoActivity extends Activity implements IInvestmentsInfo {

    RelativeLayout rl_back;
    RecyclerView rv_investmentsinfo;

    TextView tv_my_money;
    TextView tv_total_income;
    TextView tv_yesterday_income;
    Context mContext;
    InvestmentInfo investmentInfo;
    InvestmentsInfoAdapter adapter;
    InvestmentsInfoPresenter presenter;
    /**
     * Rebuilt from scratch on each fillInfo call.
     */
    List<InvestmentInfos> redeemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investmentsinfo);
        initView();
        intiData();
        setListener();
    }

    private void initView() {
        // mContext must be set before the adapter and the click listener use it.
        mContext = this;
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_my_money = (TextView) findViewById(R.id.tv_my_money);
        tv_total_income = (TextView) findViewById(R.id.tv_total_income);
        tv_yesterday_income = (TextView) findViewById(R.id.tv_yesterday_income);
        rv_investmentsinfo = (RecyclerView) findViewById(R.id.rv_investmentsinfo);
        adapter = new InvestmentsInfoAdapter(mContext);
        rv_investmentsinfo.setLayoutManager(new LinearLayoutManager(mContext));
        rv_investmentsinfo.setAdapter(adapter);
    }

    private void intiData() {
        presenter = new InvestmentsInfoPresenter(this, this);
        // The presenter is created here, before onResume first runs, because onResume calls it.
        redeemList = new ArrayList<>();
    }

    private void setListener() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnClick(new InvestmentsInfoAdapter.OnClick() {
            @Override
            public void OnClick(String id) {//点击单笔投资列表   id 订单id
                // Passes the tapped order id under the detail screen's own ID key, which
                // InvestmentDetailsActivity reads in initData.
                startActivity(new Intent(mContext, InvestmentDetailsActivity.class).putExtra(InvestmentDetailsActivity.ID, id));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the totals and the list after returning from the
        // detail screen, for instance after a redemption there has finished it.
        presenter.getInfo();
    }

    @Override
    public void fillInfo(InvestmentInfo investmentInfo) {
        this.investmentInfo = investmentInfo;
        // The adapter receives the investments list itself, then the whole list is redrawn.
        adapter.setListBean(investmentInfo.getInvestments());
        adapter.notifyDataSetChanged();
        tv_my_money.setText("$" + investmentInfo.getTotal());
        tv_total_income.setText("$" + investmentInfo.getIncome());
        tv_yesterday_income.setText("+" + investmentInfo.getYesterday());

        // Clearing first keeps repeated fillInfo calls, one per resume, from adding the same
        // orders twice.
        redeemList.clear();
        for (InvestmentInfos investmentInfos : investmentInfo.getInvestments()) {
            if (TextUtils.equals(investmentInfos.getStatus(), "wait") || TextUtils.equals(investmentInfos.getStatus(), "normal")) {//状态为等待或正常的标的
                redeemList.add(investmentInfos);
            }

        }
    }
}
