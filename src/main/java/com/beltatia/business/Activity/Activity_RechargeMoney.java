/*
 * Deposit-method picker built on BaseSimpleActivity, overriding its getContentViewId, initView and
 * initData hooks. The Hong Kong and overseas radio buttons and five mainland bank icons share one
 * Click listener, which opens Activity_MineGuidePay with a "bank" extra naming the choice.
 * Checking the mainland radio button reveals the row of bank icons. onResume clears the radio
 * group, so that row is hidden again whenever the screen returns. A separate text link opens
 * LuckyMoneyWebView_Activity.
 */
package com.beltatia.business.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Base.BaseSimpleActivity;
import com.beltatia.business.Activity.FundInfo.LuckyMoneyWebView_Activity;
import com.beltatia.business.Fragment.View_Mine.Activity_MineGuidePay;
import com.beltatia.business.R;

public class Activity_RechargeMoney extends BaseSimpleActivity {
    /**
     * BANK is the intent extra key read by the guide screen, and the other constants are values
     * that can be passed under it.
     */
    public static final String HK = "hk";
    public static final String OT = "ot";
    public static final String BANK = "bank";
    public static final String ICBC = "icbc";
    public static final String ABC = "abc";
    public static final String BOC = "boc";
    public static final String CCB = "ccb";
    public static final String CEB = "ceb";
    public static final String BCM = "bcm";
    public static final String CH = "ch";

    RelativeLayout rl_back;
    RadioGroup rg_bank;
    RadioButton rb_hk_bank, rb_ot_bank, rb_cn_bank;
    LinearLayout ll_bank;
    ImageView iv_bank_icbc, iv_bank_abc, iv_bank_boc, iv_bank_ccb, iv_bank_ceb;
    TextView tv_luckymoney;
    @Override
    public int getContentViewId() {
        return R.layout.activity_rechargemoney;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rg_bank = (RadioGroup) findViewById(R.id.rg_bank);
        rb_hk_bank = (RadioButton) findViewById(R.id.rb_hk_bank);
        rb_ot_bank = (RadioButton) findViewById(R.id.rb_ot_bank);
        rb_cn_bank = (RadioButton) findViewById(R.id.rb_cn_bank);
        ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
        iv_bank_icbc = (ImageView) findViewById(R.id.iv_bank_icbc);
        iv_bank_abc = (ImageView) findViewById(R.id.iv_bank_abc);
        iv_bank_boc = (ImageView) findViewById(R.id.iv_bank_boc);
        iv_bank_ccb = (ImageView) findViewById(R.id.iv_bank_ccb);
        iv_bank_ceb = (ImageView) findViewById(R.id.iv_bank_ceb);
        tv_luckymoney = (TextView) findViewById(R.id.tv_luckymoney);
        // Listeners are attached at the end of initView, after every view they reference has been
        // found.
        setListener();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // clearCheck reports id -1 to the checked-change listener, which hides the bank row
        // because -1 matches no case.
        rg_bank.clearCheck();
    }

    private void setListener() {
        Click click = new Click();
        // rb_cn_bank gets no Click listener. Checking it only reveals the bank row through the
        // group listener below and does not open the guide.
        rb_hk_bank.setOnClickListener(click);
        rb_ot_bank.setOnClickListener(click);
        iv_bank_icbc.setOnClickListener(click);
        iv_bank_abc.setOnClickListener(click);
        iv_bank_boc.setOnClickListener(click);
        iv_bank_ccb.setOnClickListener(click);
        iv_bank_ceb.setOnClickListener(click);
        tv_luckymoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, LuckyMoneyWebView_Activity.class));
            }
        });
        rl_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        rg_bank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The row is hidden first and shown again only for rb_cn_bank, so any other id,
                // including -1, leaves it hidden. INVISIBLE keeps the row's layout space, so the
                // screen does not shift.
                ll_bank.setVisibility(View.INVISIBLE);
                switch (i) {
                    case R.id.rb_cn_bank:
                        ll_bank.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * One listener serves seven views, and the clicked view's id picks the extra value.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The intent is built before the switch and started after it, so each registered view
            // opens the guide. Example: tapping iv_bank_ccb puts "bank" = "ccb".
            Intent intent = new Intent(mContext, Activity_MineGuidePay.class);
            switch (view.getId()) {
                case R.id.rb_hk_bank:
                    intent.putExtra(BANK, HK);
                    break;
                case R.id.rb_ot_bank:
                    intent.putExtra(BANK, OT);
                    break;
                case R.id.iv_bank_icbc:
                    intent.putExtra(BANK, ICBC);
                    break;
                case R.id.iv_bank_ccb:
                    intent.putExtra(BANK, CCB);
                    break;
                case R.id.iv_bank_abc:
                    intent.putExtra(BANK, ABC);
                    break;
                case R.id.iv_bank_boc:
                    intent.putExtra(BANK, BOC);
                    break;
                case R.id.iv_bank_ceb:
                    intent.putExtra(BANK, CEB);
                    break;
            }
            mContext.startActivity(intent);
        }
    }
}
