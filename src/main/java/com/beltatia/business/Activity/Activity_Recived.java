/*
 * Shows the user's saved funds in a list. onCreate starts the request through
 * HttpUrlConnecttion.getmyfund with the stored user id and then binds the views; the list view is
 * only touched later in the callback. The callback accepts a response whose "code" is "success"
 * and parses its "result" array into HedgeBean objects. deleteSpac drops entries that lack rose,
 * name or value, and the rest are shown through ReciviedAdapter.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.ReciviedAdapter;
import com.beltatia.business.Bean.HedgeBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.MyHttp;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  我的自选基金定义
 */
public class Activity_Recived extends Activity {
    private RelativeLayout iv_back,rl_delterecived;
    private TextView tv_titile;
    private Context mContext;
    private SPStorage spStorage;

    private ListView ll_listview;
    private ReciviedAdapter reciviedadapter;
    /**
     * Set only in the success callback, where it is replaced by its filtered copy.
     */
    private List<HedgeBean> listBean;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        spStorage = new SPStorage(mContext);
        setContentView(R.layout.activity_recived);
        getRecivied();
        initView();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_titile.setText("我的自选自定义");

        ll_listview = (ListView)findViewById(R.id.ll_listview);

        setOnClickListner();
    }

    private void setOnClickListner() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getRecivied(){
            HttpUrlConnecttion.getmyfund(mContext, spStorage.getUserId(), new MyHttp(this) {
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // super runs first so MyHttp's own success handling still takes place before
                    // this parsing.
                    super.onSuccess(statusCode, headers, response);
                    JavaUtils.outPrint("获取我收藏的基金"+response.toString());
                    String code = response.optString("code");
                    // Any other code, a missing "result" or an empty array leaves the list view
                    // without an adapter.
                    if ("success".equals(code)) {
                        JSONArray jsonArray = response.optJSONArray("result");
                        if(jsonArray!=null && jsonArray.length()>0){
                            Gson gson = new Gson();
                            // The TypeToken carries the List element type to Gson, because generic
                            // type arguments are erased at runtime.
                            Type type = new TypeToken<List<HedgeBean>>() {}.getType();
                            listBean = gson.fromJson(jsonArray.toString(),type);
                            listBean = deleteSpac(listBean);
                            reciviedadapter = new ReciviedAdapter(mContext,listBean);
                            ll_listview.setAdapter(reciviedadapter);
                        }
                    }
                }
            });
    }

    // 去掉空字段
    public List<HedgeBean> deleteSpac(List<HedgeBean> listbean){
        List<HedgeBean> list = new ArrayList<>();
        for (int i = 0; i < listbean.size(); i++) {
            HedgeBean bean = listbean.get(i);
            if(bean.getRose() !=null && bean.getName()!=null && bean.getValue()!=null){
                list.add(bean);
            }
        }
        return list;
    }
}
