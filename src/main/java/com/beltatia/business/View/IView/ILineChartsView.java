/*
 * Two setData overloads split the outcomes: the no-argument form is for a failed load and the bean
 * form is for loaded history.
 */
package com.beltatia.business.View.IView;

import android.app.Activity;

import com.beltatia.business.Bean.FundInfo.FundHistoriesListBean;

/**
 * 收益曲线视图接口，LineChartsPresenter取到数据后回调。
 */
public interface ILineChartsView {
    Activity getActivity();

    /**
     * 加载失败时画一条平的占位线
     */
    void setData();

    void setData(FundHistoriesListBean bean);
}
