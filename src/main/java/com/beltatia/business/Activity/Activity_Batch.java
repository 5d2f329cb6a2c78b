/*
 * Lets the user pick funds for a batch purchase: funds for a banner id are fetched and shown in a
 * three-column grid, and tapping one adds it to a cart shown in a bottom popup. Three pieces of
 * state change together: funds (the grid's beans), shopFunds (the cart, holding the same bean
 * objects) and fundsTotal (the sum of the cart counts); each handler that changes the cart
 * refreshes both adapters and rewrites the totals through setFundsTotal. Buying is allowed only
 * once the total reaches 5, and then the cart list is handed to Activity_Batch_Buy. initView must
 * run before initData, because initData gives the cart to an adapter that initView creates.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.Batch_Adapter;
import com.beltatia.business.Adapter.FundBatchAdapter;
import com.beltatia.business.Bean.FundsBatchBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.Log;
import com.beltatia.business.View.Dialog.SimpleCustomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 批量买入
 */

public class Activity_Batch extends Activity {

    public static final String TAG = "Activity_Batch";
    Context mContext;
    RecyclerView rv_batch;
    RelativeLayout iv_back;
    RelativeLayout rl_batch_root;
    LinearLayout ll_shop;
    PopupWindow popupWindow;
    TextView tv_fund_total;
    TextView tv_fund_total_price;
    TextView tv_buy_batch;
    TextView tv_clear_pop;
    TextView tv_fund_total_pop;
    TextView tv_fund_total_price_pop;
    TextView tv_buy_batch_pop;
    Batch_Adapter adapter;
    FundBatchAdapter fundBatchAdapter;
    View view_pop;
    /**
     * Grid contents parsed from the server response; null until the request succeeds.
     */
    List<FundsBatchBean> funds;
    /**
     * Cart entries; each is the same object as an entry in funds, so a count changed here is also
     * seen by the grid adapter, and an existing entry is found with indexOf, which relies on
     * equals.
     */
    List<FundsBatchBean> shopFunds;
    LinearLayout ll_shop_pop;
    RecyclerView rv_shop_pop;
    /**
     * Sum of the number fields of all cart entries; each unit is shown as 1000 dollars in the
     * price text.
     */
    int fundsTotal;

    SimpleCustomDialog mCustomDialog;

    public static final String ID = "id";
    /**
     * Value of the id extra, sent as the key of the funds request.
     */
    private String id;//banner_id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        Click click = new Click();

        id = getIntent().getStringExtra(ID);

        rl_batch_root = (RelativeLayout) findViewById(R.id.rl_batch_root);
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        rv_batch = (RecyclerView) findViewById(R.id.rv_batch);
        ll_shop = (LinearLayout) findViewById(R.id.ll_shop);
        tv_fund_total = (TextView) findViewById(R.id.tv_fund_total);
        tv_fund_total_price = (TextView) findViewById(R.id.tv_fund_total_price);
        tv_buy_batch = (TextView) findViewById(R.id.tv_buy_batch);

        // The popup layout is inflated with no parent, so its views are looked up on view_pop
        // rather than on the activity.
        view_pop = getLayoutInflater().inflate(R.layout.view_popupwindow, null);
        tv_clear_pop = (TextView) view_pop.findViewById(R.id.tv_clear_pop);
        rv_shop_pop = (RecyclerView) view_pop.findViewById(R.id.rv_shop_pop);
        ll_shop_pop = (LinearLayout) view_pop.findViewById(R.id.ll_shop_pop);
        tv_fund_total_pop = (TextView) view_pop.findViewById(R.id.tv_fund_total_pop);
        tv_fund_total_price_pop = (TextView) view_pop.findViewById(R.id.tv_fund_total_price_pop);
        tv_buy_batch_pop = (TextView) view_pop.findViewById(R.id.tv_buy_batch_pop);

        initPopupWindow();

        adapter = new Batch_Adapter(mContext);
        fundBatchAdapter = new FundBatchAdapter(mContext);
        // Rows in the cart popup show minus and add buttons so counts can be changed there.
        fundBatchAdapter.setShowMinusAndAdd(true);

        rv_shop_pop.setLayoutManager(new LinearLayoutManager(this));
        rv_shop_pop.setAdapter(fundBatchAdapter);
        rv_shop_pop.setItemAnimator(new DefaultItemAnimator());

        fundBatchAdapter.setOnCLickListener(new FundBatchAdapter.OnClick() {
            @Override
            public void OnMinusClick(int position) {
                // Decrementing to zero removes the cart row, but the number is still set to 0
                // first so the shared bean in funds carries no count when the grid refreshes; for
                // example a count of 1 becomes 0, the entry is removed and fundsTotal drops by 1.
                int number = shopFunds.get(position).getNumber() - 1;
                if (number == 0) {
                    shopFunds.get(position).setNumber(number);
                    shopFunds.remove(position);
                } else shopFunds.get(position).setNumber(number);

                fundBatchAdapter.setShopFunds(shopFunds);
                fundBatchAdapter.notifyDataSetChanged();

                fundsTotal--;
                setFundsTotal(fundsTotal);

                adapter.notifyDataSetChanged();
            }

            @Override
            public void OnAddClick(int position) {
                // Adding raises the entry's count and fundsTotal by one each, so the total stays
                // equal to the sum of the cart counts.
                int number = shopFunds.get(position).getNumber() + 1;
                shopFunds.get(position).setNumber(number);

                fundBatchAdapter.setShopFunds(shopFunds);
                fundBatchAdapter.notifyDataSetChanged();

                fundsTotal++;
                setFundsTotal(fundsTotal);

                adapter.notifyDataSetChanged();
            }
        });

        rv_batch.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_batch.setAdapter(adapter);
        rv_batch.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnClickListener(new Batch_Adapter.OnClick() {

            @Override
            public void OnClickListener(View v, int position) {
                int[] start_location = new int[2];
                v.getLocationOnScreen(start_location);

                // If the tapped fund is already in the cart its count goes up by one, otherwise
                // its count starts at 1 and it is appended; tapping the same fund twice gives one
                // cart row with number 2 and fundsTotal 2.
                int index = shopFunds.indexOf(funds.get(position));
                if (-1 != index) shopFunds.get(index).setNumber(shopFunds.get(index).getNumber() + 1);
                else {
                    funds.get(position).setNumber(1);
                    shopFunds.add(funds.get(position));
                }
                fundBatchAdapter.setShopFunds(shopFunds);
                fundBatchAdapter.notifyDataSetChanged();

                fundsTotal++;
                setFundsTotal(fundsTotal);
                adapter.notifyDataSetChanged();

                //加入购物车动画
                AddCartAnimation.AddToCart((ImageView) v, ll_shop, mContext, rl_batch_root, 0.7f);//0.7为item图标缩放的大小
            }

            @Override
            public void OnFundsNumberClick() {
                //点击购物车展示popupwindow
                popupWindow.showAtLocation(rl_batch_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                backgroundAlpha(0.5f);//屏幕变暗
            }
        });

        iv_back.setOnClickListener(click);
        ll_shop.setOnClickListener(click);
        tv_buy_batch.setOnClickListener(click);
        tv_clear_pop.setOnClickListener(click);
        ll_shop_pop.setOnClickListener(click);
        tv_buy_batch_pop.setOnClickListener(click);

        initDialog();
        setDialogButton();
    }

    private void initData() {
        shopFunds=new ArrayList<>();
        fundBatchAdapter.setShopFunds(shopFunds);

        //请求数据
        HttpUrlConnecttion.getBannerFunds(id, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String Json) {
                // The response's funds field is parsed as a list of FundsBatchBean and handed to
                // the grid adapter; on failure only a toast with the message is shown and the grid
                // stays empty.
                String strJson= JsonUtils.getJsonValue(Json,"funds");
                funds=new Gson().fromJson(strJson,new TypeToken<List<FundsBatchBean>>(){}.getType());
                Log.i(TAG, "检查：" + funds.toString());

                adapter.setBeans(funds);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String Message) {
                new doNetonFail(mContext, Message).showFailToast();
            }
        });
    }

    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.ll_shop:
                    //点击购物车展示popupwindow
                    popupWindow.showAtLocation(rl_batch_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    backgroundAlpha(0.5f);//屏幕变暗
                    break;
                case R.id.tv_buy_batch:
                case R.id.tv_buy_batch_pop:
                    //点击购买批次
                    if (fundsTotal<5)
                        AndroidUtils.showBottomToast(mContext,"至少购买5000美元");
                    else {
                        // Reached only when fundsTotal is at least 5, matching the 5000 dollar
                        // minimum in the toast; the cart list is passed as a Serializable extra,
                        // which relies on its beans being serializable.
                        Intent i = new Intent(mContext, Activity_Batch_Buy.class);
                        i.putExtra("fundsList",(Serializable)shopFunds);
                        mContext.startActivity(i);
                    }
                    break;
                case R.id.tv_clear_pop:
                    // Clearing asks for confirmation first; the actual reset happens in the
                    // dialog's sure listener.
                    mCustomDialog.show();
                    break;
                case R.id.ll_shop_pop:
                    popupWindow.dismiss();
                    break;
            }
        }
    }

    private void initPopupWindow() {
        // The popup is focusable and has a background drawable so it can be dismissed by the back
        // key or an outside touch; its dismiss listener restores full window alpha, which is why
        // every place that shows it also dims the window.
        popupWindow = new PopupWindow(view_pop, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//屏幕恢复正常
            }
        });
    }

    private void setFundsTotal(int total) {
        String totalString = total + "";
        // Appending 000 turns the count into dollars, so 3 becomes $3000, while 0 stays $0 rather
        // than $0000; the bottom bar and the popup get the same text.
        if (total != 0) totalString += "000";

        tv_fund_total.setText(total + "");
        tv_fund_total_price.setText("已选" + total + "只，共$" + totalString);

        tv_fund_total_pop.setText(total + "");
        tv_fund_total_price_pop.setText("已选" + total + "只，共$" + totalString);
    }

    /*设置屏幕背景透明度*/
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The alpha applies to the whole activity window, dimming everything behind the popup.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * dialog
     */
    private void initDialog() {
        mCustomDialog = new SimpleCustomDialog(mContext);

        // The confirmation asks whether the cart should be cleared.
        mCustomDialog.initInfo("您确定清空吗");
    }

    private void setDialogButton() {


        mCustomDialog.setOnclickSureListener("", new SimpleCustomDialog.OnclickSureListener() {
            @Override
            public void onClickSure() {
                //清空
                for (FundsBatchBean b:shopFunds) b.setNumber(0);
                // Counts are zeroed before the list is cleared because the grid shares these
                // beans; then both adapters refresh, the popup closes and the total resets to 0.
                shopFunds.clear();

                fundBatchAdapter.setShopFunds(shopFunds);
                fundBatchAdapter.notifyDataSetChanged();

                adapter.notifyDataSetChanged();
                popupWindow.dismiss();

                fundsTotal = 0;
                setFundsTotal(fundsTotal);
            }
        });
    }
}
