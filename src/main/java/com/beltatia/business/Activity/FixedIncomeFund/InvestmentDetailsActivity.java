/*
 * Shows one investment order and lets the user redeem it early. initView binds views, builds both
 * dialogs, the presenter and the list adapter, then wires listeners; initData reads the order id
 * and asks the presenter for the order, which comes back through fillInfo. Redemption is a chain:
 * the redeem text opens a confirm dialog, confirming opens a password dialog, and the password
 * goes with the stored id to the presenter. A success callback closes the screen. The confirm text
 * reads the bean stored by fillInfo, so redemption depends on that callback having run first.
 */
package com.beltatia.business.Activity.FixedIncomeFund;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Base.BaseSimpleActivity;
import com.beltatia.business.Adapter.FixedIncomeFund.InvestmentItemAdapter;
import com.beltatia.business.Bean.FixedIncomeFund.HistoryBean;
import com.beltatia.business.Bean.FixedIncomeFund.InvestmentOrderBean;
import com.beltatia.business.Interface.FixedIncomeFund.IInvestmentDetails;
import com.beltatia.business.Presenter.FixedIncomeFund.InvestmentDetailsPresenter;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.View.Dialog.InputPsdOnceDialog;
import com.beltatia.business.View.Dialog.SimpleCustomDialog;

import java.util.ArrayList;
import java.util.List;

public class InvestmentDetailsActivity extends BaseSimpleActivity implements IInvestmentDetails {

    @Override
    public int getContentViewId() {
        return R.layout.activity_investmentdetails;
    }

    /**
     * Intent extra key under which callers pass the order id; it is read in initData.
     */
    public static final String ID = "id";

    RelativeLayout rl_back;
    TextView tv_redeem;//赎回
    TextView tv_title;
    TextView tv_try_info;//新手标

    InvestmentItemAdapter adapter;
    InvestmentDetailsPresenter presenter;
    InvestmentOrderBean bean;

    RecyclerView rv_investment_body;
    List<HistoryBean> listBean;//清算明细的数据

    public String id;

    SimpleCustomDialog redeemNormalDialog;
    InputPsdOnceDialog inputPsdOnceDialog;

    @Override
    protected void initView() {
        listBean = new ArrayList<>();
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_redeem = (TextView) findViewById(R.id.tv_redeem);
        tv_try_info = (TextView) findViewById(R.id.tv_try_info);

        redeemNormalDialog = new SimpleCustomDialog(mContext);
        inputPsdOnceDialog = new InputPsdOnceDialog(mContext);
        // The presenter is created here and used in initData, so initView has to run first.
        presenter = new InvestmentDetailsPresenter(mContext, InvestmentDetailsActivity.this);

        rv_investment_body = (RecyclerView) findViewById(R.id.rv_investment_body);
        rv_investment_body.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new InvestmentItemAdapter(mContext);
        rv_investment_body.setAdapter(adapter);

        setListener();
    }

    private void setListener() {

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeemNormalDialog.show();
                // The message is built from the bean stored by fillInfo; the three amounts go
                // through JavaUtils.getNumberfordot2, while the return date is shown as given.
                redeemNormalDialog.setInfo("可转金额" + JavaUtils.getNumberfordot2(bean.getCallmoney()) + "，手续费" + JavaUtils.getNumberfordot2(bean.getCallfee()) + "，到账金额" + JavaUtils.getNumberfordot2(bean.getReturnmoney()) + "，到帐时间" + bean.getReturndate() + "\n您确认提前赎回吗？");
            }
        });
        redeemNormalDialog.setOnclickSureListener("", new SimpleCustomDialog.OnclickSureListener() {
            @Override
            public void onClickSure() {
                inputPsdOnceDialog.show();
            }
        });

        inputPsdOnceDialog.setPassWordInputListener(new InputPsdOnceDialog.PassWordInput() {
            @Override
            public void passwordInput(String psw) {
                // Sends the order id read in initData together with the entered password.
                presenter.RedeemInvestments(id, psw);
            }
        });

    }

    @Override
    protected void initData() {
        id = intent.getStringExtra(ID);
        presenter.getInvestmentInfo(id);
    }

    @Override
    public void fillInfo(InvestmentOrderBean _bean) {
        bean = _bean;
        tv_title.setText(bean.getTitle());
        // Appends the history entries to the list held by the adapter, then redraws the whole
        // list.
        listBean.addAll(bean.getHistory());
        adapter.setListBean(listBean);
        adapter.notifyDataSetChanged();
        // The redeem action is made visible only for status "normal"; any other status leaves it
        // as the layout defines it.
        if (TextUtils.equals(bean.getStatus(), "normal")) {
            tv_redeem.setVisibility(View.VISIBLE);
        }
        // TextUtils.equals is null-safe, so a null name falls through to the last branch. For a
        // title T and a term of 6, that branch says T is a 6-month fixed product with a 1% early
        // redemption fee.
        if (TextUtils.equals(bean.getName(), "normal")) {//正常标的提示语
            tv_try_info.setVisibility(View.GONE);
        } else if (TextUtils.equals(bean.getName(), "try")) {
            tv_try_info.setText("为保证稳定且高收益，美元余额宝-新手标设定为31天定期产品，如提前赎回会收取1%的手续费。");
        } else {
            tv_try_info.setText("为保证稳定且高收益，" + bean.getTitle() + "设定为" + bean.getTerm() + "月定期产品，如提前赎回会收取1%的手续费。");
        }
    }

    @Override
    public void RedeemInvestmentsSuccess() {
        // The password dialog is dismissed before finishing so it does not outlive the activity
        // window.
        inputPsdOnceDialog.dismiss();
        finish();
    }
}
