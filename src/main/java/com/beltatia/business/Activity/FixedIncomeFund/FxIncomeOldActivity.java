/*
 * Drives the purchase screen for the "normal" fixed-income product. The load chain is initData,
 * then fillFxIncomeData, then the balance request, then UserMoney, and the buy, password and order
 * steps match FxIncomeNewActivity. Unlike that screen, it shows no expected revenue or due date,
 * and it passes an empty income string to the top-up dialog. The amount watcher keeps payNumber as
 * a comma-formatted integer capped at the maximum. The buy click and the password callback both
 * read that shared value, along with low and userMoney.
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
 * 老美元余额宝
 */
public class FxIncomeOldActivity extends BaseSimpleActivity implements IFxIncome {

    TextView tv_title;
    RelativeLayout rl_back, rl_call;
    LinearLayout ll_product, ll_safe;
    TextView tv_rate;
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
     * The limits and term come from the product info. days is stored but not used on this screen.
     */
    int low, high, days;
    /**
     * Null until UserMoney runs; the buy check compares payNumber against it.
     */
    Double userMoney;
    double rate;//利率

    @Override
    public int getContentViewId() {
        return R.layout.activity_fxincome_old;
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        rl_back = findViewById(R.id.rl_back);
        rl_call = findViewById(R.id.rl_call);
        ll_product = findViewById(R.id.ll_product);
        ll_safe = findViewById(R.id.ll_safe);
        tv_rate = findViewById(R.id.tv_rate);
        et_buy_money = findViewById(R.id.et_buy_money);
        ll_buy = findViewById(R.id.ll_buy);

        callBottomDialog = new CallBottomDialog(mContext);
        psdOnceDialog = new InputPsdOnceDialog(mContext);
        noMoneyDialog = new NoMoneyDialog(mContext);
        loadingDialog = new CustomLoadingDialog(mContext);
        setListener();
    }

    private void setListener() {
        //顶部返回
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //顶部客服电话
        rl_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBottomDialog.show();
            }
        });


        ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty amount, below minimum, above balance, and otherwise
                // the password prompt. For example, with low 100 and a balance of 50, entering 200
                // opens the top-up dialog.
                if (payNumber == 0) {
                    AndroidUtils.showBottomToast(mContext, "请输入投资金额");
                } else {
                    if (payNumber < low) {
                        AndroidUtils.showBottomToast(mContext, "输入最小金额为" + JavaUtils.getNumberforComma(low + "") + "美元");
                    } else {
                        if (payNumber > userMoney) {
                            noMoneyDialog.show();
                            // No expected revenue is computed here, so the income argument is
                            // empty.
                            noMoneyDialog.fillData(payNumber + "", "", "0");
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
                // The "normal" suffix matches the product key sent to the presenter.
                intent.putExtra("url", App.FxIncomeProductUrl + "normal");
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
                    // false; any other status opens recharge.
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
            // Buys "normal" with the current payNumber, which the watcher has already capped at
            // high.
            @Override
            public void passwordInput(String psw) {
                //请求购买
                presenter.buyFund("normal", payNumber + "", psw);
            }
        });

        et_buy_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.equals("", s)) {
                    try {
                        // Commas are removed before parsing, so "2,500" becomes 2500. Text that is
                        // not a number or is beyond int range throws and is handled below.
                        payNumber = Integer.parseInt(et_buy_money.getText().toString().replace(",", ""));
                        payNumberFormat = JavaUtils.getNumberforComma(payNumber);
                        // setText re-enters this watcher, and the second pass sees formatted text
                        // and stops. The cursor is moved to the end after each rewrite.
                        if (!TextUtils.equals(et_buy_money.getText().toString().trim(), payNumberFormat)) {
                            et_buy_money.setText(payNumberFormat);
                            et_buy_money.setSelection(et_buy_money.getText().length());
                        }

                        // For example, with high 20000, typing 25000 shows the toast and leaves
                        // 20,000 both in the field and in payNumber.
                        if (payNumber > high) {
                            AndroidUtils.showBottomToast(mContext, "输入最大金额为" + JavaUtils.getNumberforComma(high + "") + "美元");
                            payNumber = high;
                            et_buy_money.setText(JavaUtils.getNumberforComma(payNumber + ""));
                            et_buy_money.setSelection(et_buy_money.getText().length());
                        }
                    } catch (Exception e) {
                        // Setting empty text re-runs the watcher's empty branch, which resets
                        // payNumber to 0.
                        et_buy_money.setText("");
                    }
                } else {
                    // Zero makes the buy button ask for an amount.
                    payNumber = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //error加载重试
        loadingDialog.setOnChange(new CustomLoadingDialog.OnChange() {
            @Override
            public void onUserDismiss() {
                // Leaving the screen when the loading dialog is dismissed, because the purchase
                // depends on the loaded info.
                finish();
            }

            @Override
            public void onReload() {
                presenter.getFixedIncomeInfo("normal", loadingDialog);
            }
        });
    }

    @Override
    protected void initData() {
        // The dialog stays open until UserMoney, which arrives after both the info and balance
        // requests.
        loadingDialog.show();
        presenter = new FxIncomePresenter(mContext, this);
        presenter.getFixedIncomeInfo("normal", loadingDialog);
    }

    //填充老美元余额宝基础数据,获取用户美元余额
    @Override
    public void fillFxIncomeData(FixedIncomeInfoBean bean) {
        // min and max must parse as integers, while the rate is parsed as a double.
        this.bean = bean;

        tv_title.setText("美元余额宝-" + bean.getTitle());
        low = Integer.parseInt(bean.getMin());
        high = Integer.parseInt(bean.getMax());
        days = bean.getDays();
        rate = Double.parseDouble(bean.getRate());

        tv_rate.setText(bean.getRate());
        et_buy_money.setHint(String.format(getResources().getString(R.string.fxincome_et_money), JavaUtils.getNumberforComma(bean.getMin()), JavaUtils.getNumberforComma(bean.getMax())));

        // Chaining the balance request here means userMoney is set only after the limits are
        // known.
        presenter.getMyMoney();
    }

    //保存从服务器获取的用户美元余额，同时结束loading
    @Override
    public void UserMoney(UsersMoneyBean bean) {
        // The cash string is parsed to a double, and the load sequence ends by closing the loading
        // dialog.
        userMoney = Double.parseDouble(bean.getCash());
        loadingDialog.dismiss();
    }

    @Override
    public void postSuccess(String id) {
        // The order screen is opened with the returned id, and this activity stays underneath it.
        psdOnceDialog.dismiss();
        startActivity(new Intent(mContext, InvestmentOrderActivity.class).
                putExtra(InvestmentOrderActivity.INVESTMENTID, id));
    }
}
