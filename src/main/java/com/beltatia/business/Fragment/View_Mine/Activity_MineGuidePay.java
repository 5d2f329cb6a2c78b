/*
 * Shows transfer steps and the receiving account for the channel code passed in the intent extra
 * named by Activity_RechargeMoney.BANK. initData compares that code with Activity_RechargeMoney's
 * constants and fills the title, the numbered steps and the account block. initView must run
 * first, because initData writes to the text views it finds. Every channel shows the same
 * receiving account, and only the non-HK branches add the bank address and SWIFT code.
 */
package com.beltatia.business.Fragment.View_Mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_RechargeMoney;
import com.beltatia.business.Activity.Base.BaseSimpleActivity;
import com.beltatia.business.R;

/**
 * 汇款指引: the steps and the receiving account for the channel in the extra "bank"
 * (Activity_RechargeMoney's HK, OT or a mainland bank code). The accounts are examples.
 */
public class Activity_MineGuidePay extends BaseSimpleActivity {

    // 收款账户(示例)
    private static final String ACCOUNT_NAME = "示例平台(香港)有限公司";
    private static final String ACCOUNT_BANK = "示例银行(香港)有限公司";
    private static final String ACCOUNT_NO = "000-123456-001";
    private static final String ACCOUNT_SWIFT = "EXAMHKHHXXX";
    private static final String ACCOUNT_ADDRESS = "香港中环示例道1号示例大厦";

    RelativeLayout rl_back;
    TextView tv_titile;
    TextView tv_guide_steps;
    TextView tv_guide_account;

    /**
     * This is the channel code from the intent; it may be null, in which case it falls through to
     * the mainland branch.
     */
    private String bank;

    @Override
    public int getContentViewId() {
        return R.layout.activity_mineguidepay;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_guide_steps = (TextView) findViewById(R.id.tv_guide_steps);
        tv_guide_account = (TextView) findViewById(R.id.tv_guide_account);
        // Back only closes this screen; nothing is returned to the caller.
        rl_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Each comparison calls equals on the constant, so a missing extra causes no
        // NullPointerException and ends up in the last branch.
        bank = intent.getStringExtra(Activity_RechargeMoney.BANK);
        if (Activity_RechargeMoney.HK.equals(bank)) {
            tv_titile.setText("香港银行汇款");
            tv_guide_steps.setText("1. 登录您的香港银行网上银行，或到银行柜台办理\n"
                    + "2. 选择本地转账，币种选择美元\n"
                    + "3. 按下方信息填写收款账户\n"
                    + "4. 附言中填写您在本平台注册的手机号或邮箱\n"
                    + "5. 转账完成后，款项一般在1个工作日内到账，到账后可在账户余额中查看");
            tv_guide_account.setText("收款户名：" + ACCOUNT_NAME + "\n"
                    + "收款银行：" + ACCOUNT_BANK + "\n"
                    + "收款账号：" + ACCOUNT_NO + "\n"
                    + "币种：美元");
        } else if (Activity_RechargeMoney.OT.equals(bank)) {
            // Overseas wires go through SWIFT, so this block adds the bank address and SWIFT code
            // that the local-transfer block leaves out.
            tv_titile.setText("海外银行汇款");
            tv_guide_steps.setText("1. 登录您的海外银行网上银行，或到银行柜台办理\n"
                    + "2. 选择国际电汇(SWIFT)，币种选择美元\n"
                    + "3. 按下方信息填写收款银行和收款账户\n"
                    + "4. 附言中填写您在本平台注册的手机号或邮箱\n"
                    + "5. 电汇一般在3-5个工作日内到账，中间行可能收取手续费");
            tv_guide_account.setText("收款户名：" + ACCOUNT_NAME + "\n"
                    + "收款银行：" + ACCOUNT_BANK + "\n"
                    + "银行地址：" + ACCOUNT_ADDRESS + "\n"
                    + "SWIFT代码：" + ACCOUNT_SWIFT + "\n"
                    + "收款账号：" + ACCOUNT_NO + "\n"
                    + "币种：美元");
        } else {
            // Any other code, including null or an unknown value, is treated as a mainland bank,
            // and getBankName supplies the name used in the title and in the first step.
            String bankName = getBankName(bank);
            tv_titile.setText(bankName + "汇款");
            tv_guide_steps.setText("1. 携带本人身份证到" + bankName + "网点，或登录" + bankName + "网上银行\n"
                    + "2. 办理个人购汇，用人民币购买美元\n"
                    + "3. 选择境外汇款(电汇)，按下方信息填写收款银行和收款账户\n"
                    + "4. 汇款用途按银行要求如实填写，附言中填写您在本平台注册的手机号或邮箱\n"
                    + "5. 电汇一般在3-5个工作日内到账，到账后可在账户余额中查看");
            tv_guide_account.setText("收款户名：" + ACCOUNT_NAME + "\n"
                    + "收款银行：" + ACCOUNT_BANK + "\n"
                    + "银行地址：" + ACCOUNT_ADDRESS + "\n"
                    + "SWIFT代码：" + ACCOUNT_SWIFT + "\n"
                    + "收款账号：" + ACCOUNT_NO + "\n"
                    + "币种：美元");
        }
    }

    /**
     * 中国大陆银行的名称
     */
    private String getBankName(String bank) {
        // Codes not listed fall back to the generic 银行, so an unknown code gives the title 银行汇款.
        if (Activity_RechargeMoney.ICBC.equals(bank)) {
            return "工商银行";
        } else if (Activity_RechargeMoney.ABC.equals(bank)) {
            return "农业银行";
        } else if (Activity_RechargeMoney.BOC.equals(bank)) {
            return "中国银行";
        } else if (Activity_RechargeMoney.CCB.equals(bank)) {
            return "建设银行";
        } else if (Activity_RechargeMoney.CEB.equals(bank)) {
            return "光大银行";
        }
        return "银行";
    }
}
