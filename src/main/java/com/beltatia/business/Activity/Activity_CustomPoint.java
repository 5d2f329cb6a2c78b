/*
 * Lets the user choose which global indices to follow, and saves the choice. Loading is chained:
 * getMyForeAll first reads the already chosen ids into select, then posts a "fresh" message. Its
 * handler calls getPointList, which fetches every index name and builds the grid adapter with
 * select. Tapping a cell toggles its selection in the adapter. The save button sends at least
 * three selected ids through addmyfore, then sets isRefish and closes the screen.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.CustomPointAdapter;
import com.beltatia.business.Bean.PointBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.MyHttp;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.ScrollerGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_CustomPoint extends Activity{


    private Context mContext;
    private RelativeLayout iv_back;
    private ScrollerGridView ll_mark_data;
    private TextView tv_titile,tv_right;
    private SPStorage spStorage;
    private CustomPointAdapter adapter;
    /**
     * Public static, so other code can see that a save happened. It is cleared on each onCreate
     * and set true only after addmyfore succeeds.
     */
    public static boolean isRefish = false;
    /**
     * Maps each index's position in the full list to its name; the position itself serves as the
     * id (see mapToList).
     */
    private LinkedHashMap<Integer,String> jsonMap = new LinkedHashMap<>();
    /**
     * Maps each position to an already chosen id, still as a string until selectmapToList parses
     * it.
     */
    private LinkedHashMap<Integer,String> selectjsonMap = new LinkedHashMap<>();
    /**
     * getMyForeAll replaces this with the parsed saved ids; getPointList then passes it to the
     * adapter constructor.
     */
    private List<Integer> select = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custompoint);
        isRefish = false;
        mContext = this;
        spStorage = new SPStorage(mContext);
        initView();
        initDate();
        setOnclicklistener();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_right = (TextView) findViewById(R.id.tv_right);
        ll_mark_data = (ScrollerGridView) findViewById(R.id.ll_mark_data);
        tv_titile.setText("全球指数自定义");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");

    }

    private void initDate() {
        getMyForeAll();

    }

    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // With no adapter there are no cells, so this listener only runs once getPointList has set
        // one.
        ll_mark_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (adapter.isItemSelected(position)){
                    adapter.removeSelected(position);
                }else{
                    adapter.addSelected(position);
                }
                // Toggling only changes the adapter's selection; nothing is sent until save.
                adapter.updatalistView();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing can be chosen before the full list has built the adapter.
                if (adapter == null) {
                    return;
                }
                List<Integer> listId  = adapter.getSelectAll();
                // Fewer than three selected ids only shows a toast; for example, two chosen cells
                // are not saved.
                if (listId.size()<3){
                    AndroidUtils.showBottomToast(mContext,"请选择至少3个指数");
                }else{
                    addmyfore(JavaUtils.getIntegerFromListSting(listId));
                }

            }
        });


    }



    public void getPointList(){
        HttpUrlConnecttion.getlist(mContext, new MyHttp(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                JavaUtils.outPrint("获取指数数据"+response.toString());
                if ("success".equals(response.optString("code"))){
                    JSONArray jsonArray = response.optJSONArray("result");
                    JavaUtils.outPrint(jsonArray.toString());
                    try {
                        JavaUtils.outPrint(""+jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JavaUtils.outPrint(""+jsonArray.getString(i));
                            // Keys are the array positions 0, 1, 2 and so on, and values are the
                            // strings at those positions, kept in order because LinkedHashMap
                            // keeps insertion order.
                            jsonMap.put(i,(jsonArray.getString(i)));
                        }

                        List<PointBean> beanList = mapToList(jsonMap);
                        // The adapter is built only here, after getMyForeAll has filled select,
                        // which is why the calls are chained in that order.
                        adapter = new CustomPointAdapter(mContext,beanList,select);
                        ll_mark_data.setAdapter(adapter);
                        ll_mark_data.setSelector(new ColorDrawable(Color.TRANSPARENT));

                    } catch (Exception e) {
                        // A failure while reading the array leaves the grid without an adapter, so
                        // the save button returns early.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void addmyfore(String listId){
        HttpUrlConnecttion.addmyfore(mContext, spStorage.getUserId(), listId, new MyHttp(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                JavaUtils.outPrint("添加收藏的外汇"+response.toString());
                // The server's msg is shown whatever the response code, and the screen closes with
                // isRefish set.
                AndroidUtils.showBottomToast(mContext,response.optString("msg"));
                isRefish = true;
                finish();
            }
        });
    }

    public void getMyForeAll(){
        HttpUrlConnecttion.getMyForeAll(mContext, spStorage.getUserId(), new MyHttp(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                JavaUtils.outPrint("获取已经选中的外汇id"+response.toString());
                if ("success".equals(response.optString("code"))){
                    JSONArray jsonArray = response.optJSONArray("result");
                    try {
                        JavaUtils.outPrint(""+jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            selectjsonMap.put(i,(jsonArray.getString(i)));
                        }
                        // Parsing happens inside the try, so a non-numeric id skips this
                        // assignment and leaves select as the empty list it started as.
                        select = selectmapToList(selectjsonMap);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The message is sent after any successful response, even when code is not
                // "success", so the full list still loads with nothing preselected.
                Message msg = Message.obtain();
                msg.obj = "fresh";
                uihandler.sendMessage(msg);
            }
        });
    }

    /**
     * The handler binds to the looper of the thread that creates the activity, the main thread, so
     * getPointList starts from there.
     */
    Handler uihandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ("fresh".equals(msg.obj)){
                getPointList();
            }
        }
    };


    /**
     * Returns the map's values in insertion order, parsed as integers; for example, values "4" and
     * "7" give [4, 7].
     */
    public List<Integer> selectmapToList(LinkedHashMap jsonMap) {

        List<Integer> selectId = new ArrayList<>();

        Iterator<Map.Entry<Integer, String>> entries = jsonMap.entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry<Integer,String> entry = entries.next();
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            selectId.add(Integer.parseInt(entry.getValue()));
        }
        return selectId;
    }

    public List<PointBean> mapToList(LinkedHashMap jsonMap) {
        List<PointBean> pointBeanList = new ArrayList<>();
        Iterator<Map.Entry<Integer, String>> entries = jsonMap.entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry<Integer,String> entry = entries.next();
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            PointBean bean = new PointBean();
            // potid is the position in the result array, not a value sent by the server; for
            // example, the third name gets potid "2".
            bean.setPotid(""+entry.getKey());
            bean.setPoname(""+entry.getValue());
            pointBeanList.add(bean);
        }
        return pointBeanList;
    }

}
