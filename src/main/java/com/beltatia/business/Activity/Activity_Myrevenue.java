/*
 * Revenue screen. It fetches the user's money summary and shows holding income, total income and
 * worth, each formatted by getNumberfordot3. It lists the user's funds in an expandable list where
 * opening one group collapses all the others. The expand listener is attached in initView, before
 * any data exists. The adapter it reads is created only when the money request succeeds.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.UsersMoneyAdapter;
import com.beltatia.business.Bean.UsersMoneyBean;
import com.beltatia.business.Bean.UsersMoneyFundsBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.View.CustomExpandableListView;
import com.google.gson.Gson;

import java.util.List;

public class Activity_Myrevenue extends Activity {
    private CustomExpandableListView customexpandablelistview;


    /**
     * 返回布局
     */
    private RelativeLayout iv_back;
    /**
     * 标题 还有 显示的类型
     */
    private TextView tv_titile, tv_right;

    /**
     * 持仓份额，当天收益，持仓收益，
     * 累计收益
     */
    private TextView tv_my_money, tv_yest, tv_chichang_content, tv_yest_content, tv_leiji_content;

    /**
     * activity
     */
    private Activity mActivity;
    /**
     * 用户基金
     */
    private List<UsersMoneyFundsBean> listBean;
    /**
     * 用户收益信息
     */
    private UsersMoneyBean bean;
    /**
     * Created only in the success callback, and read by the expand listener to count groups.
     */
    private UsersMoneyAdapter userMoneyAdapter;

    /**
     * 根布局
     */
    private View rootView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        // The keyboard starts hidden, and the window pans instead of resizing when input opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Inflated by hand so the root view is kept and can be searched directly in initView.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.activity_myrevenue, null);
        setContentView(rootView);

        initView();
        initDate();
        setOnclicklistener();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_titile.setText("我的收益");

        customexpandablelistview = (CustomExpandableListView) findViewById(R.id.customexpandablelistview);


        customexpandablelistview = (CustomExpandableListView) rootView.findViewById(R.id.customexpandablelistview);

        tv_my_money = (TextView) findViewById(R.id.tv_my_money);
        tv_yest = (TextView) findViewById(R.id.tv_yest);
        tv_yest_content = (TextView) findViewById(R.id.tv_yest_content);
        tv_chichang_content = (TextView) findViewById(R.id.tv_chichang_content);
        tv_leiji_content = (TextView) findViewById(R.id.tv_leiji_content);
        // Registering before the adapter exists works because a group can only be expanded once
        // setAdapter has shown rows.
        controlGroup();
    }

    private void initDate() {
        getHeadMoney();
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
     * Parses the "money" object, fills the three header amounts and gives the funds list to a new
     * UsersMoneyAdapter. On failure only a toast is shown, and the header keeps its layout
     * defaults.
     */
    public void getHeadMoney() {
        HttpUrlConnecttion.getMyMoney(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String json) {

                String money = JsonUtils.getJsonValue(json, "money");
                bean = new Gson().fromJson(money, UsersMoneyBean.class);
                // The fund list from this reply becomes the groups of the expandable list.
                listBean = bean.getFunds();
                tv_chichang_content.setText("$" + JavaUtils.getNumberfordot3(bean.getHoldIncome()));
                tv_leiji_content.setText("$" + JavaUtils.getNumberfordot3(bean.getIncome()));
                tv_my_money.setText("$" + JavaUtils.getNumberfordot3(bean.getWorth()));
                userMoneyAdapter = new UsersMoneyAdapter(mActivity, listBean);
                // Replaces any earlier adapter, so each reply rebuilds the groups and collapses
                // them.
                customexpandablelistview.setAdapter(userMoneyAdapter);

            }

            @Override
            public void onFail(String msg) {

                new doNetonFail(mActivity, msg).showFailToast();
            }
        });


    }

    public void controlGroup() {
        // Keeps at most one group open at a time.
        customexpandablelistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Every group except the one just expanded is collapsed. For example, with three
                // groups and group 1 opened, groups 0 and 2 collapse and group 1 is skipped.
                for (int i = 0; i < userMoneyAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        customexpandablelistview.collapseGroup(i);
                    }
                }
            }
        });
    }

}
