/*
 * Runs the wallet "mine" page: it places a MineNormalView inside the root layout and sends every
 * tap through one Click listener that routes by view id. On each resume it updates the unread-news
 * badge from shared preferences, then calls getMyInfo. That response stores the account and
 * ID-card statuses in the App fields, and Click reads them to gate the receive and recharge
 * buttons. getMyInfo's success starts getMyMoney, which fills the balance labels and builds a new
 * adapter for the expandable fund list. A broadcast receiver, registered in initData and
 * unregistered in onDestroy, updates the badge when the MESSAGE_NEWS5 action arrives.
 */
package com.beltatia.business.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_MyAllrecords;
import com.beltatia.business.Activity.Activity_MyNowMoney;
import com.beltatia.business.Activity.Activity_Myrevenue;
import com.beltatia.business.Activity.Activity_NewsIndex;
import com.beltatia.business.Activity.Activity_RechargeGet;
import com.beltatia.business.Activity.Activity_RechargeMoney;
import com.beltatia.business.Activity.FixedIncomeFund.InvestmentsInfoActivity;
import com.beltatia.business.Activity.FragmentMine.MyAccountActivity;
import com.beltatia.business.Activity.UserAuth.RechargeAuthActivity;
import com.beltatia.business.Activity.UserAuth.WithdrawalsAuthActivity;
import com.beltatia.business.Adapter.UsersMoneyAdapter;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.Bean.LoginInfoBean;
import com.beltatia.business.Bean.UsersMoneyBean;
import com.beltatia.business.Bean.UsersMoneyFundsBean;
import com.beltatia.business.Fragment.Base.BaseIndexFragment;
import com.beltatia.business.Fragment.View_Mine.MineNormalView;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.Gson;

import java.util.List;

/**
 * 钱包我的页面
 */

public class Fragment_Mine extends BaseIndexFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    private RelativeLayout mine_rootview;
    private RelativeLayout rl_go_slide;
    private MineNormalView mMineNormalView;

    private RelativeLayout iv_recive_msg;
    private TextView tv_newsnum;
    private RelativeLayout rl_news_show;
    /**
     * Null until initData runs, which is why onResume checks it before use.
     */
    private SPStorage spStorage;

    private UsersMoneyBean bean;
    /**
     * The funds list from the latest money response, handed to a new UsersMoneyAdapter.
     */
    private List<UsersMoneyFundsBean> listBean;
    private Receiver mReceiver;
    /**
     * Action the receiver is registered for; any broadcast with it makes the badge reread its
     * count.
     */
    public static final String MESSAGE_RECEIVED_ACTION1 = "MESSAGE_NEWS5";


    /**
     * Rebuilt on each money response and null until the first one succeeds. The group-expand
     * listener reads its group count.
     */
    private UsersMoneyAdapter userMoneyAdapter;

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void initView(View rootview, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden on entry and pans the window, instead of resizing it,
        // when the keyboard opens.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mine_rootview = (RelativeLayout) rootview.findViewById(R.id.mine_rootview);
        rl_go_slide = (RelativeLayout) rootview.findViewById(R.id.rl_go_slide);
        iv_recive_msg = (RelativeLayout) rootview.findViewById(R.id.iv_recive_msg);
        tv_newsnum = (TextView) rootview.findViewById(R.id.tv_newsnum);
        rl_news_show = (RelativeLayout) rootview.findViewById(R.id.rl_news_show);
        mMineNormalView = new MineNormalView(getActivity());


        // WindowManager.LayoutParams extends ViewGroup.LayoutParams, so the window's attribute
        // object, set to MATCH_PARENT both ways, serves as the layout params that make the view
        // fill mine_rootview.
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;


        mine_rootview.addView(mMineNormalView.rootView, params);

        // Must run after mMineNormalView is created, because the listeners are set on its child
        // views.
        setOnClickListener();


    }

    @Override
    public void initData() {
        spStorage = new SPStorage(mActivity);
        registerReceiver();
    }

    /**
     * One shared listener for all clickable views, dispatching on the view id.
     */
    public class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.rl_go_slide:
                    startActivity(new Intent(mActivity, MyAccountActivity.class));
                    break;
                case R.id.iv_recive_msg:
                    startActivity(new Intent(mActivity, Activity_NewsIndex.class));
                    break;
                case R.id.tv_reciver_money:
                    // 收款

                    if (App.accountStatus == AccountStatus.wait) {
                        AndroidUtils.showBottomToast(mActivity, "您还未认证");
                    } else if (App.idcardStatus == AccountStatus.wait || App.idcardStatus == AccountStatus.fail) {
                        AndroidUtils.showBottomToast(mActivity, "请先提交身份证照片");
                        startActivity(new Intent(mActivity, WithdrawalsAuthActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, Activity_RechargeGet.class));
                    }

                    break;
                case R.id.rr_goto_InvestmentInfo:
                    // 投资信息

                    startActivity(new Intent(mActivity, InvestmentsInfoActivity.class));
                    break;
                case R.id.rr_goto1:
                    // 我的收益
                    startActivity(new Intent(mActivity, Activity_Myrevenue.class));
                    break;
                case R.id.rr_goto2:
                    // 现在余额
                    startActivity(new Intent(mActivity, Activity_MyNowMoney.class));
                    break;
                case R.id.rr_goto4:
                    // 全部交易
                    startActivity(new Intent(mActivity, Activity_MyAllrecords.class));
                    break;
                case R.id.rr_goto3:
                    // 我的账户

                    startActivity(new Intent(mActivity, MyAccountActivity.class));
                    break;
                case R.id.tv_recharge_money:
                    // 充值


                    if (App.accountStatus == AccountStatus.wait) {
                        AndroidUtils.showBottomToast(mActivity, "请先通过认证");
                        startActivity(new Intent(mActivity, RechargeAuthActivity.class).putExtra("openRecharge", true));
                    } else {
                        startActivity(new Intent(mActivity, Activity_RechargeMoney.class));
                    }
                    break;
            }
        }
    }

    private void setOnClickListener() {
        Click click = new Click();

        rl_go_slide.setOnClickListener(click);
        iv_recive_msg.setOnClickListener(click);
        mMineNormalView.rr_goto_InvestmentInfo.setOnClickListener(click);
        mMineNormalView.rr_goto1.setOnClickListener(click);
        mMineNormalView.rr_goto2.setOnClickListener(click);
        mMineNormalView.rr_goto3.setOnClickListener(click);
        mMineNormalView.rr_goto4.setOnClickListener(click);
        mMineNormalView.tv_reciver_money.setOnClickListener(click);
        mMineNormalView.tv_recharge_money.setOnClickListener(click);
        // Makes the list act as an accordion: expanding one group collapses every other group. For
        // example, with groups 0 to 2, expanding 1 collapses 0 and 2.
        mMineNormalView.customexpandablelistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < userMoneyAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        mMineNormalView.customexpandablelistview.collapseGroup(i);
                    }
                }

            }
        });
    }

    public void registerReceiver() {

        mReceiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects the delivery order of ordered broadcasts. 1000 places this
        // receiver early in that order.
        filter.setPriority(1000);

        filter.addAction(MESSAGE_RECEIVED_ACTION1);
        // Registered on the host activity, and onDestroy unregisters it from that same activity.
        // The two calls must stay paired.
        getActivity().registerReceiver(mReceiver, filter);
    }

    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The count is read from the prefs file "MynewsConfig", as in onResume. A missing or
            // zero count hides the badge.
            int num = mActivity.getSharedPreferences("MynewsConfig", Context.MODE_PRIVATE).getInt("numnew", 0);
            if (num > 0) {
                rl_news_show.setVisibility(View.VISIBLE);
                tv_newsnum.setText(num + "");
            } else {
                rl_news_show.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The badge is refreshed only when a non-empty user id is stored; otherwise it keeps its
        // previous visibility.
        if (spStorage != null && !"".equals(spStorage.getUserId()) && spStorage.getUserId() != null) {
            int num = mActivity.getSharedPreferences("MynewsConfig", Context.MODE_PRIVATE).getInt("numnew", 0);
            if (num > 0) {
                rl_news_show.setVisibility(View.VISIBLE);
                tv_newsnum.setText(num + "");
            } else {
                rl_news_show.setVisibility(View.GONE);
            }
        }

        // The info request runs on every resume, whether or not a user id is stored.
        checktrue();
    }

    /**
     * Parses the "info" object into LoginInfoBean and converts the validate and cardimg strings
     * into the two App statuses.
     */
    public void checktrue() {
        HttpUrlConnecttion.getMyInfo(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                String jsonStr = JsonUtils.getJsonValue(result, "info");
                Gson gson = new Gson();
                LoginInfoBean loginInfoBean = gson.fromJson(jsonStr, LoginInfoBean.class);

                Message msg = Message.obtain();
                try {
                    // The server strings must match AccountStatus constant names exactly,
                    // including case. An unknown or missing name resets both statuses to wait.
                    App.accountStatus = Enum.valueOf(AccountStatus.class, loginInfoBean.getValidate());
                    App.idcardStatus = Enum.valueOf(AccountStatus.class, loginInfoBean.getCardimg());
                } catch (IllegalArgumentException | NullPointerException e) {
                    //如果传入的数据不是已知状态，视为未提交
                    App.accountStatus = AccountStatus.wait;
                    App.idcardStatus = AccountStatus.wait;
                }

                if (App.accountStatus == AccountStatus.wait) {
                    msg.what = 0;
                } else if (App.accountStatus == AccountStatus.checking) {
                    msg.what = 1;
                } else if (App.accountStatus == AccountStatus.fail) {
                    msg.what = 2;
                } else if (App.accountStatus == AccountStatus.pass) {
                    msg.what = 3;
                } else {
                    msg.what = 0;
                }
                // The money request starts only after the statuses are set; if the info request
                // fails, the money request is skipped.
                getHeadMoney();
            }

            @Override
            public void onFail(String result) {
                new doNetonFail(mActivity, result).showFailToast();
            }
        });

    }

    public void getHeadMoney() {
        HttpUrlConnecttion.getMyMoney(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {


                String strJson = JsonUtils.getJsonValue(result, "money");
                bean = new Gson().fromJson(strJson, UsersMoneyBean.class);

                listBean = bean.getFunds();

                mMineNormalView.tv_money.setText("$" + JavaUtils.getNumberfordot3(bean.getTotal()));
                mMineNormalView.tv_InvestmentInfo.setText("$" + JavaUtils.getNumberfordot3(bean.getInvestment()));
                mMineNormalView.tv_myshouyi.setText("累计收益" + JavaUtils.getNumberfordot3(bean.getIncome()) + "美元");
                mMineNormalView.tv_nowmoney.setText("现金余额" + JavaUtils.getNumberfordot3(bean.getCash()) + "美元");
                mMineNormalView.tv_myjiaoyi.setText(bean.getTodo() + "交易待确认,本月完成" + bean.getDone() + "交易");
                // A new adapter is built for each response; setting it replaces the previous list
                // contents.
                userMoneyAdapter = new UsersMoneyAdapter(mActivity, listBean);
                mMineNormalView.customexpandablelistview.setAdapter(userMoneyAdapter);

            }

            @Override
            public void onFail(String result) {
                new doNetonFail(mActivity, result).showFailToast();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity that registerReceiver used in initData.
        getActivity().unregisterReceiver(mReceiver);
    }
}
