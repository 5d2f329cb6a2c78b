/*
 * Cash screen for a stored account. Two independent requests fill it. One gives this month's
 * inflow, outflow and history list. The other gives the total cash balance, which is also copied
 * into the static Contestans.MyMoney for other code to read. The replies may arrive in either
 * order because each writes its own views. With no stored account nothing is requested, and the
 * views keep their layout defaults.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.NowMoneyAdapter;
import com.beltatia.business.Bean.FragmentMine.MineCashBean;
import com.beltatia.business.Bean.UsersMoneyBean;
import com.beltatia.business.Contestans;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.Gson;

public class Activity_MyNowMoney extends Activity {
    private Activity mActivity;
    /**
     * Read by isNotLoggedIn to check whether an account is stored.
     */
    private SPStorage spStorage;

    /**
     * 返回布局
     */
    private RelativeLayout iv_back;
    private ListView listview;
    private UsersMoneyBean usersMoneyBean;
    private TextView tv_titile;
    private TextView tv_myall_money, tv_nowMonth_money, tv_nowMonth_moneyout;
    private NowMoneyAdapter nowMoneyAdapter;
    /**
     * Holds the latest cash reply, which supplies the monthly figures and the history rows.
     */
    private MineCashBean bean;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_now_money);

        mActivity = this;
        spStorage = new SPStorage(mActivity);

        initView();
        initDate();
        setOnclicklistener();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_titile.setText("我的现金");
        tv_myall_money = (TextView) findViewById(R.id.tv_myall_money);
        tv_nowMonth_money = (TextView) findViewById(R.id.tv_nowMonth_money);
        tv_nowMonth_moneyout = (TextView) findViewById(R.id.tv_nowMonth_moneyout);
        listview = (ListView) findViewById(R.id.listview);
    }

    private void initDate() {
        // isNotLoggedIn() returns true when the stored account is empty or null. Both requests
        // therefore run only when an account is stored.
        if (!isNotLoggedIn()) {
            getHeadMoney();
            getAllMoney();
        }
    }

    public boolean isNotLoggedIn() {
        // The equals call on the literal does not throw for a null account, so the null check
        // after it is still reached and also returns true.
        if("".equals(spStorage.getACCOUNT())||spStorage.getACCOUNT()==null){
            return true;
        }else {
            return false;
        }
    }
    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Parses the "cash" object from the reply. The in and out strings become doubles, are
     * formatted by getNumberfordot2 and are shown with a "$" prefix. The history list feeds a new
     * NowMoneyAdapter.
     */
    public void getHeadMoney() {
        HttpUrlConnecttion.getMyCash(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String json) {
                String cash = JsonUtils.getJsonValue(json, "cash");
                bean = new Gson().fromJson(cash, MineCashBean.class);
                // Double.parseDouble throws if getIn or getOut is null or not numeric, so this
                // reply must carry numeric strings for both.
                tv_nowMonth_money.setText("$" + JavaUtils.getNumberfordot2(Double.parseDouble(bean.getIn())));
                tv_nowMonth_moneyout.setText("$" + JavaUtils.getNumberfordot2(Double.parseDouble(bean.getOut())));
                nowMoneyAdapter = new NowMoneyAdapter(mActivity, bean.getHistory());
                listview.setAdapter(nowMoneyAdapter);


            }

            // Failure here is silent and leaves the monthly views and the list unchanged, unlike
            // getAllMoney, which shows a toast.
            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Parses the "money" object, shows the cash balance to two decimals and stores the same
     * formatted value in Contestans.MyMoney.
     */
    public void getAllMoney() {
        HttpUrlConnecttion.getMyMoney(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String json) {
                String userMoney = JsonUtils.getJsonValue(json, "money");
                usersMoneyBean = new Gson().fromJson(userMoney, UsersMoneyBean.class);
                // A missing cash value falls back to "0", so the balance shows zero formatted by
                // getNumberfordot2 instead of failing in parseDouble.
                String cash = usersMoneyBean.getCash() == null ? "0" : usersMoneyBean.getCash();
                tv_myall_money.setText("$" +  JavaUtils.getNumberfordot2(Double.parseDouble(cash)));
                // Kept in a static field, so the last successful value stays readable by other
                // code after this screen closes.
                Contestans.MyMoney = JavaUtils.getNumberfordot2(Double.parseDouble(cash));
            }

            @Override
            public void onFail(String msg) {
                new doNetonFail(mActivity, msg).showFailToast();
            }
        });
    }

}
