/*
 * An insufficient-balance dialog. The constructor looks up its views once and wires both buttons.
 * fillData writes the amount, the optional expected income and the fee into those views. Confirm
 * dismisses the dialog and then calls OnConfirmClick if a listener is set, while cancel or a touch
 * outside only dismiss it. The views are held as fields, so fillData works before or after show().
 */
package com.beltatia.business.View.FixedIncomeFund;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;

/**
 * 余额不足弹窗: 显示投资金额、预期收益和手续费，"去充值"回调OnConfirmClick。
 * 视图在构造时建好，所以show()之后再fillData也会刷新。
 */
public class NoMoneyDialog extends Dialog {
    private TextView tv_no_money_amount;
    private TextView tv_no_money_income;
    private TextView tv_no_money_fee;
    private RelativeLayout rl_no_money_income;
    private TextView tv_no_money_cancel;
    private TextView tv_no_money_confirm;
    /**
     * This may stay null, in which case confirm only dismisses the dialog.
     */
    private OnClick onClick;

    public NoMoneyDialog(Context context) {
        super(context, R.style.myDialogStyle);
        setContentView(R.layout.dialog_no_money);
        setCanceledOnTouchOutside(true);
        tv_no_money_amount = (TextView) findViewById(R.id.tv_no_money_amount);
        tv_no_money_income = (TextView) findViewById(R.id.tv_no_money_income);
        tv_no_money_fee = (TextView) findViewById(R.id.tv_no_money_fee);
        rl_no_money_income = (RelativeLayout) findViewById(R.id.rl_no_money_income);
        tv_no_money_cancel = (TextView) findViewById(R.id.tv_no_money_cancel);
        tv_no_money_confirm = (TextView) findViewById(R.id.tv_no_money_confirm);
        tv_no_money_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_no_money_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the dialog is already closed when OnConfirmClick runs.
                dismiss();
                if (onClick != null) {
                    onClick.OnConfirmClick();
                }
            }
        });
    }

    /**
     * @param money  投资金额, a whole number of dollars
     * @param income 预期收益; "" (随心宝 has no fixed term) hides the row
     * @param fee    手续费
     */
    public void fillData(String money, String income, String fee) {
        // getNumberforComma keeps at most two decimals and returns non-numeric text unchanged,
        // e.g. "50000" becomes "50,000美元".
        tv_no_money_amount.setText(JavaUtils.getNumberforComma(money) + "美元");
        // TextUtils.isEmpty treats null like "", so either one hides the income row.
        if (TextUtils.isEmpty(income)) {
            rl_no_money_income.setVisibility(View.GONE);
        } else {
            rl_no_money_income.setVisibility(View.VISIBLE);
            tv_no_money_income.setText(JavaUtils.getNumberfordot3(income) + "美元");
        }
        // The fee is shown as passed in, without number formatting.
        tv_no_money_fee.setText(fee + "美元");
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void OnConfirmClick();
    }
}
