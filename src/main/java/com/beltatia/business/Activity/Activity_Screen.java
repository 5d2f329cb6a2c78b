/*
 * Lists the funds attached to one banner entry and opens a fund's detail screen when its row is
 * tapped. The caller supplies a title, a header image address and an id as intent extras. initView
 * reads these extras and shows the title and image, and initData requests the funds for that id.
 * Once the "funds" array is parsed, the inner adapter binds each HeadFundBean to a recycled row. A
 * row tap hands the whole list plus its position to FundsDetailsActivity.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.GlideImageManager;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.View.NoScollListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class Activity_Screen extends Activity {
    /**
     * Intent extra keys a caller uses to pass the screen title, the header image address and the
     * id whose funds are listed.
     */
    public static final String TITLE = "title";
    public static final String IMG = "img";
    public static final String ID = "id";
    Context mContext;
    RelativeLayout iv_back;
    ImageView iv_funds;
    NoScollListView nslv_funds;
    TextView tv_title;
    private String title;
    private String img;
    private String id;
    Intent intent;
    MyAdapter adapter;
    List<HeadFundBean> funds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        mContext = this;
        initView();
        setListener();
        // initData must come after initView, because initView reads the id extra that the request
        // sends.
        initData();
    }


    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        iv_funds = (ImageView) findViewById(R.id.iv_funds);
        nslv_funds = (NoScollListView) findViewById(R.id.nslv_funds);
        intent = getIntent();
        title = intent.getStringExtra(TITLE);
        img = intent.getStringExtra(IMG);
        id = intent.getStringExtra(ID);
        tv_title.setText(title);
        // The header image loads as soon as the views exist, independently of the fund request.
        GlideImageManager.loadImage(mContext, img, 0, iv_funds);
    }

    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initData() {
        // On success the "funds" value is parsed into HeadFundBean objects and a fresh MyAdapter
        // is attached; failures only show a toast.
        HttpUrlConnecttion.getBannerFunds(id, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                String strJson = JsonUtils.getJsonValue(response, "funds");
                Gson gson = new Gson();
                funds = gson.fromJson(strJson, new TypeToken<List<HeadFundBean>>() {
                }.getType());
                nslv_funds.setAdapter(new MyAdapter());
            }

            @Override
            public void onFail(String message) {
                new doNetonFail(mContext, message).showFailToast();
            }
        });
    }

    /**
     * Holds a row's child views in the row's tag so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        LinearLayout ll_funds;
        ImageView iv_enfundloge;
        TextView tv_enfundname;
        TextView tv_type;
        TextView tv_fiveyear;
        TextView tv_lowprice;

        public ViewHolder(View convertView) {
            ll_funds = (LinearLayout) convertView.findViewById(R.id.ll_funds);
            iv_enfundloge = (ImageView) convertView.findViewById(R.id.iv_enfundloge);
            tv_enfundname = (TextView) convertView.findViewById(R.id.tv_enfundname);
            tv_type = (TextView) convertView.findViewById(R.id.tv_type_name);
            tv_fiveyear = (TextView) convertView.findViewById(R.id.tv_fiveyear);
            tv_lowprice = (TextView) convertView.findViewById(R.id.tv_lowprice);
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // funds is null until the request succeeds, which is why the adapter is only attached
            // inside onSuccess.
            return funds.size();
        }

        @Override
        public HeadFundBean getItem(int position) {
            return funds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            HeadFundBean bean = getItem(position);
            // A new row is inflated only when no recycled view is offered; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_fund, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GlideImageManager.loadImage(mContext, bean.getCompanylogo(), holder.iv_enfundloge);
            holder.tv_enfundname.setText(bean.getName());
            holder.tv_type.setText(bean.getType());
            // The raw year value gets a percent sign appended, so "12.5" is shown as "12.5%".
            holder.tv_fiveyear.setText(bean.getYear() + "%");
            holder.tv_lowprice.setText(bean.getLowprice());
            // The listener is set on every bind, not just on inflation, so a recycled row opens
            // the fund at its current position rather than the one it was first built for.
            holder.ll_funds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FundsDetailsActivity.class);
                    // The whole list travels with the tapped index so the detail screen receives
                    // every fund; the Serializable cast selects that putExtra overload, and Gson
                    // builds the List as an ArrayList, which is Serializable.
                    intent.putExtra("fundslist",(Serializable)funds);
                    intent.putExtra("position",position);
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }
    }


}
