/*
 * Displays the receipt of one investment order. onCreate binds the views, reads the order id from
 * the intent and asks the presenter for the order, then wires the back button. The presenter
 * answers through fillInfo, which fills the fields and picks the labels and the arrival date by
 * product name.
 */
package com.beltatia.business.Activity.FixedIncomeFund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Bean.FixedIncomeFund.InvestmentOrderBean;
import com.beltatia.business.Interface.FixedIncomeFund.IInvestmentsOrder;
import com.beltatia.business.Presenter.FixedIncomeFund.InvestmentsPresenter;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;

public class InvestmentOrderActivity extends Activity implements IInvestmentsOrder {

    TextView tv_fund_name;//产品名称
    TextView tv_rate_info;//收益率说明
    TextView tv_pay_arrival_info;//到账提示语
    TextView tv_code;
    TextView tv_money;
    TextView tv_rate;
    LinearLayout ll_revenue;
    TextView tv_revenue;
    TextView tv_pay_done;
    TextView tv_pay_start;
    TextView tv_pay_arrival;
    RelativeLayout rl_back;
    Intent intent;
    /**
     * Extra key under which callers pass the order id.
     */
    public static String INVESTMENTID = "investmentid";
    String id;
    InvestmentsPresenter presenter;
    InvestmentOrderBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investmentorder);
        // Views are bound before the request starts, so fillInfo finds them set even if the
        // presenter answers at once.
        initView();
        intiData();
        setListener();
    }

    private void initView() {
        tv_fund_name = (TextView) findViewById(R.id.tv_fund_name);
        tv_rate_info = (TextView) findViewById(R.id.tv_rate_info);
        tv_pay_arrival_info = (TextView) findViewById(R.id.tv_pay_arrival_info);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        ll_revenue = (LinearLayout) findViewById(R.id.ll_revenue);
        tv_revenue = (TextView) findViewById(R.id.tv_revenue);
        tv_pay_done = (TextView) findViewById(R.id.tv_pay_done);
        tv_pay_start = (TextView) findViewById(R.id.tv_pay_start);
        tv_pay_arrival = (TextView) findViewById(R.id.tv_pay_arrival);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
    }

    private void intiData() {
        intent = getIntent();
        id = intent.getStringExtra(INVESTMENTID);
        presenter = new InvestmentsPresenter(this, this);
        presenter.getInverstmentInfo(id);
    }

    private void setListener() {

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void fillInfo(InvestmentOrderBean bean) {
        this.bean = bean;
        // Name "try" marks the new-user product: it gets its own label and rate caption, shows the
        // revenue row, and takes the arrival date from the bean's end date. Any other name, null
        // included, gets the other label and an arrival date from getDaysLater with offset 2.
        if (TextUtils.equals("try", bean.getName())) {
            tv_fund_name.setText("美元余额宝-新手标");
            tv_rate_info.setText("年化收益率");
            ll_revenue.setVisibility(View.VISIBLE);
            tv_pay_arrival_info.setText("本金及收益自动到期转出（T+1到账）");
            tv_pay_arrival.setText(bean.getEnddate());
        } else {
            tv_fund_name.setText("美元余额宝-随心宝");
            tv_pay_arrival.setText(JavaUtils.getDaysLater("yyyy-MM-dd", 2));
        }
        tv_code.setText(bean.getCode());
        tv_money.setText(bean.getMoney());
        // Rate and expected revenue go through JavaUtils.getNumberfordot2. tv_revenue is filled
        // for every name, though its row is only made visible here for "try".
        tv_rate.setText(JavaUtils.getNumberfordot2(bean.getReturnrate()) + "%");
        tv_revenue.setText("$" + JavaUtils.getNumberfordot2(bean.getEndmoney()));
        tv_pay_done.setText(bean.getAddtime());
        // The start date comes from getDaysLater with offset 1, one step before the offset 2 used
        // as the arrival date for orders that are not "try".
        tv_pay_start.setText(JavaUtils.getDaysLater("yyyy-MM-dd", 1));
    }
}
