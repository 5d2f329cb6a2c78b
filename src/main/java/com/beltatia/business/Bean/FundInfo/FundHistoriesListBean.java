/*
 * Bundles the data for one chart line. It holds the chart Entry points, the text of the tab they
 * belong to, and the largest and smallest data values, both supplied by the caller and never
 * computed here.
 */
package com.beltatia.business.Bean.FundInfo;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public class FundHistoriesListBean {

    public ArrayList<Entry> fundHistoriesBeanList = new ArrayList<>();  //曲线集合
    public String value;    //页签值
    public float maxNum;   //曲线中，数据的最大值
    public float minNum;   //曲线中，数据的最小值

    public FundHistoriesListBean(ArrayList<Entry> fundHistoriesBeanList, String value, float maxNum, float minNum) {
        // addAll copies the entries into this object's own list, so later edits to the argument
        // list do not reach it. A null argument throws NullPointerException here.
        this.fundHistoriesBeanList.addAll(fundHistoriesBeanList);
        this.value = value;
        this.maxNum = maxNum;
        this.minNum = minNum;
    }

    @Override
    public String toString() {
        return "FundHistoriesListBean{" +
                "fundHistoriesBeanList=" + fundHistoriesBeanList +
                ", value='" + value + '\'' +
                ", maxNum=" + maxNum +
                ", minNum=" + minNum +
                '}';
    }
}
