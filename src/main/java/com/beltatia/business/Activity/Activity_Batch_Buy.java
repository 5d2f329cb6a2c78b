/*
 * Shows a confirmation screen for buying several funds at once, and submits the order once the
 * trade password is entered. The fund list arrives as a serialized extra. It is totalled into a
 * unit count and an id/count list, and shown in a RecyclerView. Each onResume fetches the account
 * cash and re-enables the buy button. A click then checks the verification status and the balance
 * before opening a bottom password popup; a completed password sends the order and moves on to the
 * records screen.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.UserAuth.RechargeAuthActivity;
import com.beltatia.business.Adapter.FundBatchAdapter;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.Bean.FundsBatchBean;
import com.beltatia.business.Bean.UsersMoneyBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.PassView.GridPasswordView;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Activity_Batch_Buy extends Activity {

    RecyclerView rv_funds_list;
    Activity mActivity;
    FundBatchAdapter adapter;
    TextView tv_batch_price_rate,tv_batch_price_number,tv_batch_buy;
    Intent intent;
    RelativeLayout iv_back;
    GridPasswordView gpv_normail_twice;
    PopupWindow popupWindow;
    ImageView close;
    //购买的基金总份数
    int fundsNumber = 0;
    //批量购买基金id及数量
    List<HashMap<String,String>> fundsIdAndCount;
    List<FundsBatchBean> shopFunds;

    /**
     * Filled only by the balance request in GetMoney. The click handler can read it because
     * onResume keeps the buy button unclickable until that request succeeds.
     */
    UsersMoneyBean usersMoneyBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_buy);
        // initView must run before initData, because it creates fundsIdAndCount and the adapter
        // that initData fills.
        initView();
        initData();
    }

    private void initView() {
        mActivity=this;
        Click click = new Click();

        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        rv_funds_list = (RecyclerView) findViewById(R.id.rv_funds_list);
        tv_batch_price_rate = (TextView) findViewById(R.id.tv_batch_price_rate);
        tv_batch_price_number = (TextView) findViewById(R.id.tv_batch_price_number);
        tv_batch_buy = (TextView) findViewById(R.id.tv_batch_buy);
        initPopWindow();
        iv_back.setOnClickListener(click);
        tv_batch_buy.setOnClickListener(click);

        adapter=new FundBatchAdapter(mActivity);
        adapter.setShowMinusAndAdd(false);
        rv_funds_list.setLayoutManager(new LinearLayoutManager(this));
        rv_funds_list.setAdapter(adapter);

        fundsIdAndCount = new ArrayList<>();

    }

    private void initData() {
        intent = getIntent();
        // The funds and their chosen numbers come from the "fundsList" serializable extra set by
        // the launching screen.
        shopFunds = (List<FundsBatchBean>) intent.getSerializableExtra("fundsList");
        for (FundsBatchBean b:
                shopFunds) {
            // fundsNumber sums the number of every fund; for example, funds with numbers 2 and 3
            // give 5.
            fundsNumber += b.getNumber();

            // Each entry becomes {"id": "...", "count": "..."} with string values. submitOrder
            // sends the whole list as one JSON array.
            HashMap<String,String> h = new HashMap<>();
            h.put("id",b.getId()+"");
            h.put("count",b.getNumber()+"");
            fundsIdAndCount.add(h);
        }
        // Both labels scale the total unit count: with 5 units the first shows 50, and the second
        // shows 5050 formatted by JavaUtils.getNumberforComma.
        tv_batch_price_rate.setText((10 * fundsNumber)+"");
        tv_batch_price_number.setText(JavaUtils.getNumberforComma(fundsNumber*1010));

        adapter.setShopFunds(shopFunds);
        adapter.notifyDataSetChanged();
    }


    class Click implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id){
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_batch_buy:
                    // Buying requires AccountStatus.pass; any other status opens the verification
                    // screen with openRecharge set.
                    if(App.accountStatus != AccountStatus.pass){
                        AndroidUtils.showBottomToast(mActivity,"您还未通过认证");
                        startActivity(new Intent(mActivity, RechargeAuthActivity.class).putExtra("openRecharge",true));
                    }else{
                        //判断 账户余额是否 足够
                        if(fundsNumber*1010 > Double.parseDouble(usersMoneyBean.getCash())){
                            // The cost is fundsNumber times 1010, compared with the cash string
                            // parsed as a double. For example, 5 units cost 5050, so cash of 5000
                            // lands here and opens the recharge screen.
                            AndroidUtils.showBottomToast(mActivity,"余额不足，请先充值");
                            startActivity(new Intent(mActivity,Activity_RechargeMoney.class));
                        }else{
                            //显示 密码框 进行支付
                            popupWindow.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
                            // Dims this window; the popup's dismiss listener restores alpha 1
                            // however the popup closes.
                            backgroundAlpha((float) 0.5);//0.0-1.0
                        }
                    }
                    break;
            }
        }
    }

    private void initPopWindow() {
        View view= LayoutInflater.from(mActivity).inflate(R.layout.input_pass,null);
        close = (ImageView) view.findViewById(R.id.close);
        gpv_normail_twice = (GridPasswordView) view.findViewById(R.id.gpv_normail_twice);
        // Full width and as tall as its content; the buy click shows it at the bottom of the
        // screen.
        popupWindow=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.color.white));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        // Focusable with INPUT_METHOD_NEEDED and ADJUST_RESIZE, so the soft keyboard can open for
        // the password grid and the popup is resized above it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        gpv_normail_twice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            //输入中
            @Override
            public void onTextChanged(String psw) {

            }

            //输入完成
            @Override
            public void onInputFinish(String psw) {
                // The full password goes straight to submitOrder; the popup stays open until that
                // request succeeds.
                submitOrder(psw);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Disables the button and shows a wait text until the balance request returns, so clicks
        // wait for a fetched balance.
        tv_batch_buy.setText("请稍后");
        tv_batch_buy.setClickable(false);
        GetMoney();
    }

    /**
     * 获取帐户金额
     */
    private void GetMoney() {

        HttpUrlConnecttion.getMyMoney(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String json) {

                // The cash figure sits under the "money" key of the response and is parsed into
                // UsersMoneyBean.
                String strJson = JsonUtils.getJsonValue(json, "money");
                Gson gson = new Gson();
                usersMoneyBean = gson.fromJson(strJson, UsersMoneyBean.class);
                //判断 账户余额是否 足够
                if(fundsNumber*1010 > Double.parseDouble(usersMoneyBean.getCash())){
                    // This only picks the label: the button is re-enabled either way, and the
                    // click handler repeats the same check.
                    tv_batch_buy.setText("余额不足，请先充值");
                }else{
                    tv_batch_buy.setText("确认购买");
                }
                tv_batch_buy.setClickable(true);
            }

            @Override
            public void onFail(String message) {
                // On failure the button stays disabled with the wait text until the next onResume.
                new doNetonFail(mActivity,message).showFailToast();
            }
        });
    }
    /**
     * 提交批量购买订单
     * @param psw 交易密码
     */
    private void submitOrder(String psw) {
        String strFundsIdAndCount = new Gson().toJson(fundsIdAndCount);
        HttpUrlConnecttion.buyOrders(strFundsIdAndCount, psw, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String json) {
                // Clearing the grid before dismissing leaves it empty for the next purchase; on
                // failure the popup keeps the entered password.
                gpv_normail_twice.clearPassword();
                popupWindow.dismiss();
                //跳转 全部记录
                mActivity.startActivity(new Intent(mActivity,Activity_MyAllrecords.class));
            }

            @Override
            public void onFail(String message) {
                new doNetonFail(mActivity,message).showFailToast();
            }
        });

    }

    /**
     * 输入界面背景透明
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, which is what shows behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
