/*
 * Coupon list screen: it fetches the user's coupons once on creation, parses the coupons field
 * into MyCheaper objects and shows them through FavourableAdapter in an XListView with
 * pull-to-refresh and load-more turned off. When opened with where set to Buy, tapping a coupon
 * returns it to the caller as the MyCheaper extra with result code 1001 and closes the screen.
 * From any other entry point no item click listener is set.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.FavourableAdapter;
import com.beltatia.business.Bean.MyCheaper;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.xListView.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Activity_Favourable extends Activity
{
    private Activity mActivity;
    private View rootView;
    private RelativeLayout iv_back;
    private TextView tv_titile;
    private XListView xl_favourable;
    /**
     * Entry tag read from the where extra in onCreate. It becomes null when the extra is missing,
     * which the "Buy".equals test treats as not Buy.
     */
    private String where = "";
    private FavourableAdapter adapter;
    private List<MyCheaper> myCheaperList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_favourable, null);
        where = getIntent().getStringExtra("where");
        setContentView(rootView);
        mActivity = this;
        initView();
        initDate();
        setOnclicklistener();
    }

    private void initView()
    {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_titile.setText("我的优惠券");
        xl_favourable = (XListView) findViewById(R.id.xl_favourable);
    }

    private void initDate()
    {
        getmycoupons();
    }

    private void setOnclicklistener()
    {
        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        //实现刷新和重载
        xl_favourable.setXListViewListener(new XListView.IXListViewListener()
        {
            @Override
            public void onRefresh()
            {
                // Refresh and load-more only hide their indicators after a one-second delay; no
                // data is fetched again.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        xl_favourable.stopRefresh();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore()
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        xl_favourable.stopLoadMore();
                    }
                }, 1000);
            }
        });
        //关闭上拉和下拉
        xl_favourable.setPullLoadEnable(false);
        xl_favourable.setPullRefreshEnable(false);

        //如果是购买时进来的那么就要处理点击事件
        if ("Buy".equals(where))
        {
            xl_favourable.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    //提供回参
                    Intent intent = new Intent();
                    //设置选中的优惠券
                    intent.putExtra("MyCheaper", (MyCheaper) parent.getAdapter().getItem(position));
                    // Result code 1001 marks a chosen coupon; leaving through the back view keeps
                    // the default cancelled result.
                    setResult(1001, intent);
                    finish();
                }
            });

        }
    }

    /**
     * 我的优惠券
     */
    public void getmycoupons()
    {
        HttpUrlConnecttion.getCoupons(new OkHttpUtil.OnNetWorkSuccess()
        {
            @Override
            public void onSuccess(String response)
            {
                // The coupons value is taken out as a JSON string and parsed into a list of
                // MyCheaper through a TypeToken, because a generic list type cannot be passed as a
                // plain class.
                String strJson = JsonUtils.getJsonValue(response, "coupons");
                Gson gson = new Gson();
                myCheaperList = gson.fromJson(strJson, new TypeToken<List<MyCheaper>>()
                {
                }.getType());
                adapter = new FavourableAdapter(mActivity, myCheaperList);
                xl_favourable.setAdapter(adapter);
            }

            @Override
            public void onFail(String response)
            {
                new doNetonFail(mActivity, response).showFailToast();
            }
        });
    }

}
