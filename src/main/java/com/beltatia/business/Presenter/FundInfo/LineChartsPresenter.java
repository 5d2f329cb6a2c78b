/*
 * Loads a fund's value history for one period type, turns it into chart entries with a minimum and
 * a maximum, and hands the result to the ILineChartsView. Results are cached per type in listMap,
 * so a repeat request for the same type skips the network and replays the stored
 * FundHistoriesListBean. The fund id is fixed at construction, and the Activity is taken from the
 * view for failure toasts.
 */
package com.beltatia.business.Presenter.FundInfo;

import android.app.Activity;

import com.beltatia.business.Bean.FundInfo.FundHistoriesBean;
import com.beltatia.business.Bean.FundInfo.FundHistoriesListBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.View.IView.ILineChartsView;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineChartsPresenter {
    private final String TAG="LineChartsPresenter" ;
    ILineChartsView view;
    int fundID;
    List<FundHistoriesBean> fundHistoriesBeanList;
    /**
     * Reused list of chart points; it is cleared at the start of each successful fetch and passed
     * into the new bean.
     */
    ArrayList<Entry> fundHistories;
    /**
     * Cache from type string to its built result. Entries are added only on success, so a type
     * whose fetch failed is requested again on the next call.
     */
    Map<String,FundHistoriesListBean> listMap;
    Activity mActivity;
    public LineChartsPresenter(ILineChartsView view, int id) {
        this.view = view;
        this.fundID=id;
        fundHistories = new ArrayList<>();
        listMap=new HashMap<>();
        mActivity = view.getActivity();
    }

    public void getFundHistoyies(String type) {
        FundHistoriesListBean fundHistoriesListBean = listMap.get(type);
        if (fundHistoriesListBean == null) {
            HttpUrlConnecttion.getFundHistories("" + fundID, type, new OkHttpUtil.OnNetWorkSuccess() {
                @Override
                public void onSuccess(String response) {
                    fundHistories.clear();
                    String jsonStr;
                    float minNum = 0;
                    float maxNum = 0;
                    float value;

                    jsonStr = JsonUtils.getJsonValue(response, "histories");
                    String rose = JsonUtils.getJsonValue(response, "rose");
                    fundHistoriesBeanList = new Gson().fromJson(jsonStr, new TypeToken<List<FundHistoriesBean>>() {
                    }.getType());
                    // Each point's x is its index, and its label joins the first record's time to
                    // this record's time. The minimum and maximum start from the first value; for
                    // values 1.2, 1.5 and 1.1 they end as 1.1 and 1.5. With an empty list both
                    // stay 0. A value that is not a number makes Float.parseFloat throw.
                    for (int i = 0; i < fundHistoriesBeanList.size(); i++) {
                        FundHistoriesBean bean = fundHistoriesBeanList.get(i);
                        value = Float.parseFloat(bean.getValue());
                        if (i == 0) {
                            maxNum = value;
                            minNum = value;
                        }
                        fundHistories.add(new Entry(i, value, fundHistoriesBeanList.get(0).getTime() + "到" + bean.getTime()));
                        if (value > maxNum)
                            maxNum = value;
                        if (value < minNum)
                            minNum = value;
                    }
                    FundHistoriesListBean fundHistoriesListBean = new FundHistoriesListBean(fundHistories, rose, maxNum, minNum);
                    listMap.put(type, fundHistoriesListBean);
                    view.setData(fundHistoriesListBean);

                }

                @Override
                public void onFail(String response) {
                    new doNetonFail(mActivity, response).showFailToast();
                    // On failure the view is called with the no-argument setData.
                    view.setData();
                }
            });
        } else{
            view.setData(fundHistoriesListBean);
        }
    }

}
