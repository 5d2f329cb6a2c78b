/*
 * Drives the purchase screen for the "try" fixed-income product. initData shows the loading dialog
 * and asks the presenter for product info. fillFxIncomeData stores the limits, rate and term, then
 * requests the user's cash, and UserMoney stores that balance and closes the loading dialog. The
 * amount watcher keeps payNumber as a comma-formatted whole number no larger than the maximum and
 * updates the expected revenue. The buy button checks that amount before opening the top-up or
 * password dialog, and the password callback places the order, which postSuccess then opens.
 */
package com.beltatia.business.Activity.FixedIncomeFund;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_RechargeMoney;
import com.beltatia.business.Activity.Activity_WebView;
import com.beltatia.business.Activity.Base.BaseSimpleActivity;
import com.beltatia.business.Activity.UserAuth.RechargeAuthActivity;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.Bean.FixedIncomeFund.FixedIncomeInfoBean;
import com.beltatia.business.Bean.UsersMoneyBean;
import com.beltatia.business.Interface.FixedIncomeFund.IFxIncome;
import com.beltatia.business.Presenter.FixedIncomeFund.FxIncomePresenter;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.View.Dialog.CallBottomDialog;
import com.beltatia.business.View.Dialog.CustomLoadingDialog;
import com.beltatia.business.View.Dialog.InputPsdOnceDialog;
import com.beltatia.business.View.FixedIncomeFund.NoMoneyDialog;

/**
 * <p>
 * 新美元余额宝
 */
public class FxIncomeNewActivity extends BaseSimpleActivity implements IFxIncome {

    TextView tv_title;
    RelativeLayout rl_back, rl_call;
    LinearLayout ll_product, ll_safe;
    TextView tv_rate, tv_rate_info, tv_time, tv_expected_revenue;
    EditText et_buy_money;
    LinearLayout ll_buy;
    CallBottomDialog callBottomDialog;
    CustomLoadingDialog loadingDialog;
    InputPsdOnceDialog psdOnceDialog;
    NoMoneyDialog noMoneyDialog;


    FxIncomePresenter presenter;
    FixedIncomeInfoBean bean;

    int payNumber;//取整数
    String payNumberFormat;//取整数，带千位分隔符字符串
    /**
     * Minimum and maximum purchase amounts and the term in days, parsed from the product info in
     * fillFxIncomeData.
     */
    int low, high, days;
    /**
     * Expected revenue from the amount watcher; it is also passed to the top-up dialog.
     */
    double incomeMoney;
    /**
     * Boxed cash balance, null until UserMoney sets it; the buy check compares payNumber against
     * it.
     */
    Double userMoney;
    double rate;//利率

    @Override
    public int getContentViewId() {
        return R.layout.activity_fxincome_new;
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        rl_back = findViewById(R.id.rl_back);
        rl_call = findViewById(R.id.rl_call);
        ll_product = findViewById(R.id.ll_product);
        ll_safe = findViewById(R.id.ll_safe);
        tv_rate = findViewById(R.id.tv_rate);
        tv_rate_info = findViewById(R.id.tv_rate_info);
        tv_time = findViewById(R.id.tv_time);
        tv_expected_revenue = findViewById(R.id.tv_expected_revenue);
        et_buy_money = findViewById(R.id.et_buy_money);
        ll_buy = findViewById(R.id.ll_buy);

        callBottomDialog = new CallBottomDialog(mContext);
        psdOnceDialog = new InputPsdOnceDialog(mContext);
        noMoneyDialog = new NoMoneyDialog(mContext);
        loadingDialog = new CustomLoadingDialog(mContext);
        setListener();
    }

    private void setListener() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBottomDialog.show();
            }
        });

        ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: zero means nothing valid was entered, then the minimum,
                // then the balance. For example, with low 100 and a balance of 500.5, entering 600
                // opens the top-up dialog, and entering 300 opens the password dialog.
                if (payNumber == 0) {
                    AndroidUtils.showBottomToast(mContext, "请输入投资金额");
                } else {
                    if (payNumber < low) {
                        AndroidUtils.showBottomToast(mContext, "输入最小金额为" + JavaUtils.getNumberforComma(low + "") + "美元");
                    } else {
                        if (payNumber > userMoney) {//余额不足
                            noMoneyDialog.show();
                            noMoneyDialog.fillData(payNumber + "", incomeMoney + "", "0");
                        } else {
                            psdOnceDialog.show();
                        }
                    }
                }
            }
        });


        ll_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Activity_WebView.class);
                intent.putExtra("title", App.FxIncomeProductTitle);
                // The "try" suffix is the same product key this screen passes to the presenter.
                intent.putExtra("url", App.FxIncomeProductUrl + "try");
                startActivity(intent);
            }
        });
        ll_safe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Activity_WebView.class);
                intent.putExtra("title", App.FxIncomeSafeTitle);
                intent.putExtra("url", App.FxIncomeSafeUrl);
                startActivity(intent);
            }
        });


        //资金不足充值弹窗
        noMoneyDialog.setOnClick(new NoMoneyDialog.OnClick() {
            @Override
            public void OnConfirmClick() {
                //判断是否已经认证,如果没有认证->认证,已认证->充值
                if (App.accountStatus == AccountStatus.wait) {
                    // An account still in the wait status goes to authentication with openRecharge
                    // set to false; any other status goes straight to recharge.
                    AndroidUtils.showBottomToast(mContext, "请先认证");
                    startActivity(new Intent(mContext, RechargeAuthActivity.class)
                            .putExtra("openRecharge", false));
                } else {
                    startActivity(new Intent(mContext, Activity_RechargeMoney.class));
                }
            }
        });

        //弹窗密码键盘返回密码回调
        psdOnceDialog.setPassWordInputListener(new InputPsdOnceDialog.PassWordInput() {
            // Sends the product key, the current payNumber as an integer string and the entered
            // password.
            @Override
            public void passwordInput(String psw) {
                //请求购买
                presenter.buyFund("try", payNumber + "", psw);
            }
        });

        //投资金额输入框
        et_buy_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field goes to the else branch, which clears payNumber.
                if (!TextUtils.equals("", s)) {
                    try {
                        //格式化输入的购买金额,超过上限则提示用户并取上限
                        payNumber = Integer.parseInt(et_buy_money.getText().toString().replace(",", ""));
                        payNumberFormat = JavaUtils.getNumberforComma(payNumber);
                        // The text is rewritten only when it differs from its formatted form.
                        // setText fires this watcher again, and that second pass finds the text
                        // already formatted, so the loop stops. Moving the selection keeps the
                        // cursor after the last digit.
                        if (!TextUtils.equals(et_buy_money.getText().toString().trim(), payNumberFormat)) {
                            et_buy_money.setText(payNumberFormat);
                            et_buy_money.setSelection(et_buy_money.getText().length());
                        }

                        // For example, with high 50000, typing 60000 shows the toast and sets
                        // payNumber and the field to 50,000. The nested watcher call then parses
                        // 50000, which passes this check.
                        if (payNumber > high) {
                            AndroidUtils.showBottomToast(mContext, "输入最大金额为" + JavaUtils.getNumberforComma(high + "") + "美元");
                            payNumber = high;
                            et_buy_money.setText(JavaUtils.getNumberforComma(payNumber + ""));
                            et_buy_money.setSelection(et_buy_money.getText().length());
                        }
                    } catch (Exception e) {
                        // Clearing the field re-enters the watcher with empty text, which sets
                        // payNumber to 0. The revenue computed below then comes out as 0.
                        et_buy_money.setText("");
                    }
                    //计算
                    incomeMoney = payNumber * rate / 100.0 * bean.getDays() / 365.0;
                    tv_expected_revenue.setText(JavaUtils.getNumberfordot3(incomeMoney));
                } else {
                    // A zero payNumber makes the buy button ask for an amount instead of using a
                    // stale value.
                    payNumber = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The empty branch of onTextChanged does not touch the revenue label, so it is
                // reset to "0" here.
                if (TextUtils.isEmpty(et_buy_money.getText().toString())) {
                    tv_expected_revenue.setText("0");
                }
            }
        });

        //error加载重试
        loadingDialog.setOnChange(new CustomLoadingDialog.OnChange() {
            @Override
            public void onUserDismiss() {
                // Closing the loading or error dialog leaves the screen, because nothing can be
                // bought without product info.
                finish();
            }

            @Override
            public void onReload() {
                presenter.getFixedIncomeInfo("try", loadingDialog);
            }
        });
    }

    @Override
    protected void initData() {
        // The loading dialog stays up through two requests, product info and then balance, and
        // only UserMoney dismisses it.
        loadingDialog.show();
        presenter = new FxIncomePresenter(mContext, this);
        presenter.getFixedIncomeInfo("try", loadingDialog);
    }

    //填充新手余额宝基础数据,获取用户美元余额
    @Override
    public void fillFxIncomeData(FixedIncomeInfoBean bean) {
        // Integer.parseInt requires min and max to be whole-number strings, or it throws. The rate
        // may be fractional.
        this.bean = bean;

        tv_title.setText("美元余额宝—" + bean.getTitle());
        low = Integer.parseInt(bean.getMin());
        high = Integer.parseInt(bean.getMax());
        days = bean.getDays();
        rate = Double.parseDouble(bean.getRate());

        tv_rate.setText(bean.getRate());
        tv_rate_info.setText("固定年化 | 定期" + bean.getDays() + "天");
        et_buy_money.setHint(String.format(getResources().getString(R.string.fxincome_et_money), JavaUtils.getNumberforComma(bean.getMin()), JavaUtils.getNumberforComma(bean.getMax())));
        // The due date is today plus the term in days, formatted as yyyy/MM/dd.
        tv_time.setText(JavaUtils.getDaysLater("yyyy/MM/dd", days) + "到期");
        // The balance is requested only after the info has been applied, so userMoney is set after
        // the limits.
        presenter.getMyMoney();

    }

    @Override
    public void postSuccess(String id) {
        // The order screen opens on top of this activity, which is not finished.
        psdOnceDialog.dismiss();
        startActivity(new Intent(mContext, InvestmentOrderActivity.class).
                putExtra(InvestmentOrderActivity.INVESTMENTID, id));
    }

    @Override
    public void UserMoney(UsersMoneyBean usersMoneyBean) {
        // The cash string is parsed to a double. Dismissing the loading dialog here marks the end
        // of the load sequence.
        userMoney = Double.parseDouble(usersMoneyBean.getCash());
        loadingDialog.dismiss();
    }
}
