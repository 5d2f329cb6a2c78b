package com.beltatia.business.Presenter.FixedIncomeFund;

import android.content.Context;

import com.beltatia.business.Bean.FixedIncomeFund.FixedIncomeInfoBean;
import com.beltatia.business.Bean.UsersMoneyBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Interface.FixedIncomeFund.IFxIncome;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.View.Dialog.CustomLoadingDialog;
import com.google.gson.Gson;

/**
 * 美元余额宝(新手标 try / 随心宝 normal): 产品信息、用户美元余额和购买。
 * Results go to the IFxIncome view; a failed load turns the screen's loading dialog into its
 * fail state, whose reload starts again from getFixedIncomeInfo.
 */
public class FxIncomePresenter {
    Context mContext;
    IFxIncome view;
    CustomLoadingDialog dialog;
    FixedIncomeInfoBean bean;
    UsersMoneyBean usersMoneyBean;

    public FxIncomePresenter(Context mContext, IFxIncome view) {
        this.mContext = mContext;
        this.view = view;
    }

    /**
     * GET fixedincomes/{name}. Only the "fixedincome" object is mapped. The dialog is kept so that
     * a later balance failure can show the same fail state.
     */
    public void getFixedIncomeInfo(String name, CustomLoadingDialog dialog) {
        this.dialog = dialog;
        HttpUrlConnecttion.getFixIncome(name, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                String jsonStr = JsonUtils.getJsonValue(response, "fixedincome");
                bean = new Gson().fromJson(jsonStr, FixedIncomeInfoBean.class);
                view.fillFxIncomeData(bean);
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mContext, response).showFailToast();
                dialog.showFail();
            }
        });
    }

    /**
     * GET users/my?type=money. Only the "money" object is mapped; the view reads its cash.
     */
    public void getMyMoney() {
        HttpUrlConnecttion.getMyMoney(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                String jsonStr = JsonUtils.getJsonValue(response, "money");
                usersMoneyBean = new Gson().fromJson(jsonStr, UsersMoneyBean.class);
                view.UserMoney(usersMoneyBean);
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mContext, response).showFailToast();
                dialog.showFail();
            }
        });
    }

    /**
     * POST investments with name, a whole-dollar money string and the trade password. The new
     * investment's id is read from "id" and handed to the view.
     */
    public void buyFund(String name, String money, String password) {
        HttpUrlConnecttion.createInvestments(name, money, password, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                String id = JsonUtils.getJsonValue(response, "id");
                view.postSuccess(id);
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mContext, response).showFailToast();
            }
        });
    }
}
