/*
 * Shows the funds that match a saved set of filter conditions and a keyword, with pull to refresh
 * and paging. onCreateView reads classesMap, classesValueList and keyWord from the arguments,
 * builds the condition label, wires the listeners, then loads page 0. getSearchList keeps two
 * parallel lists from each reply: HedgeBean rows for the adapter and HeadFundBean copies handed to
 * the detail screen, so both must clear and grow together to keep positions aligned. page is
 * shared by refresh, load more and the callbacks; a failed load more steps it back.
 */
package com.beltatia.business.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Adapter.ListHedgeAdapter;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.Bean.HedgeBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.xListView.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选结果: the funds matching the conditions and keyword chosen in Fragment_FundsSearch, 10 a
 * page. Back returns to the filter.
 */
public class Fragment_FundsSearchList extends Fragment {

    private View rootView;
    private Activity mActivity;
    private RelativeLayout iv_back;
    private TextView tv_search_condition;
    private XListView xlistview_data;
    private ListHedgeAdapter listHedgeAdapter;
    /**
     * Zero-based. Refresh resets it to 0, load more increments it before the request, and a failed
     * later page decrements it.
     */
    private int page = 0;
    /**
     * 排序方式, 与排行的默认一样按年收益(4)
     */
    private String order = "4";
    /**
     * Sent with each request as the filter parameters. The label text comes from classesValueList
     * instead.
     */
    private Map<String, String> classesMap;
    private List<String> classesValueList;
    private String keyWord;
    /**
     * Rows shown by the adapter. The same list object is given to the adapter when it is created
     * and on each update.
     */
    private List<HedgeBean> listCollectionList = new ArrayList<>();
    /**
     * Holds only the latest page, used to decide whether more pages may exist.
     */
    private List<HedgeBean> newList = new ArrayList<>();
    /**
     * Parsed from the same JSON as listCollectionList, so index i here is the fund at row i.
     */
    private List<HeadFundBean> headFundBeanList = new ArrayList<>();
    /**
     * ListHedgeAdapter只在它不为null时才更新自选状态
     */
    private Handler uihandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fundssearchlist, container, false);
        mActivity = getActivity();
        Bundle bundle = getArguments();
        // The arguments must be set and must hold these keys. A missing classesValueList makes
        // initView throw when it copies the list.
        classesMap = (HashMap<String, String>) bundle.getSerializable("classesMap");
        classesValueList = (ArrayList<String>) bundle.getSerializable("classesValueList");
        keyWord = bundle.getString("keyWord");
        // initView uses classesValueList and keyWord, so the arguments are read first.
        initView();
        setOnclickListener();
        getSearchList();
        return rootView;
    }

    private void initView() {
        iv_back = (RelativeLayout) rootView.findViewById(R.id.iv_back);
        tv_search_condition = (TextView) rootView.findViewById(R.id.tv_search_condition);
        xlistview_data = (XListView) rootView.findViewById(R.id.xlistview_data);
        // 显示所选的条件和关键字
        List<String> conditions = new ArrayList<>(classesValueList);
        // A keyword is shown in quotes after the conditions. For example, conditions A and B with
        // keyword x give 筛选条件：A、B、"x".
        if (!TextUtils.isEmpty(keyWord)) {
            conditions.add("\"" + keyWord + "\"");
        }
        if (conditions.size() > 0) {
            tv_search_condition.setText("筛选条件：" + TextUtils.join("、", conditions));
        } else {
            tv_search_condition.setText("筛选条件：全部");
        }
    }

    private void setOnclickListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回到筛选页, 筛选条件还在
                getFragmentManager().popBackStack();
            }
        });

        xlistview_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, FundsDetailsActivity.class);
                // The cast works because the field is an ArrayList. The whole list is sent along
                // with the tapped index, not a single fund.
                intent.putExtra("fundslist", (Serializable) headFundBeanList);
                // XListView的header占了位置0
                intent.putExtra("position", position - 1);
                mActivity.startActivity(intent);
            }
        });

        xlistview_data.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 0, which makes the reply replace every row.
                page = 0;
                getSearchList();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request so both callbacks see the page being fetched;
                // onFail undoes it.
                page++;
                getSearchList();
            }
        });
    }

    public void getSearchList() {
        // order, page, classesMap and keyWord are read at call time, so the request uses the page
        // value set just before.
        HttpUrlConnecttion.getSearchFunds(order, page, classesMap, keyWord, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                // The funds array as JSON text, parsed twice below into the two lists.
                String strJson = JsonUtils.getJsonValue(response, "funds");
                // 第0页替换原来的行, 之后的页接在后面
                if (page == 0) {
                    listCollectionList.clear();
                    headFundBeanList.clear();
                }
                // Reassigned rather than appended to, so newList holds only this reply's rows for
                // the page-size check.
                newList = new Gson().fromJson(strJson, new TypeToken<List<HedgeBean>>() {}.getType());
                listCollectionList.addAll(newList);
                // The same JSON parsed again as HeadFundBean, so positions match
                // listCollectionList.
                headFundBeanList.addAll(new Gson().fromJson(strJson, new TypeToken<List<HeadFundBean>>() {}.getType()));
                // 不满10条即最后一页
                xlistview_data.setPullRefreshEnable(true);
                // For example, a reply of 10 rows keeps load more on, and the next shorter page
                // turns it off; a reply of 7 turns it off at once.
                xlistview_data.setPullLoadEnable(newList.size() >= 10);

                // Created once with the shared list and uihandler. Later replies only push the
                // updated list to it.
                if (listHedgeAdapter == null) {
                    listHedgeAdapter = new ListHedgeAdapter(mActivity, listCollectionList, uihandler);
                    xlistview_data.setAdapter(listHedgeAdapter);
                } else {
                    listHedgeAdapter.updateListview(listCollectionList);
                }
                // Only a pull refresh shows the header spinner, so it is stopped only in that
                // case.
                if (xlistview_data.ismPullRefreshing()) {
                    xlistview_data.stopRefresh();
                }
                // Any page after 0 came from load more, whose footer must be stopped.
                if (page > 0) {
                    xlistview_data.stopLoadMore();
                }
            }

            @Override
            public void onFail(String message) {
                // Shows the failure text; rows already loaded stay on screen.
                new doNetonFail(mActivity, message).showFailToast();
                if (xlistview_data.ismPullRefreshing()) {
                    xlistview_data.stopRefresh();
                }
                if (page > 0) {
                    // 这一页没取到, 下次加载更多还取它
                    page--;
                    xlistview_data.stopLoadMore();
                }
            }
        });
    }
}
