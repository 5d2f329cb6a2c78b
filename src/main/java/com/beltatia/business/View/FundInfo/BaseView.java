/*
 * Base class for the fund-info views: the constructor inflates the subclass's layout into rootView
 * with full-width, content-height params, and subclasses then look up their child views in it.
 */
package com.beltatia.business.View.FundInfo;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 基视图
 */
public abstract class BaseView {
    View rootView;
    Activity mActivity;
    LinearLayout.LayoutParams params;

    public BaseView(Activity mActivity) {
        this.mActivity = mActivity;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // getLayoutId is called here, before any subclass field has been initialized.
        rootView = View.inflate(mActivity, getLayoutId(), null);
        rootView.setLayoutParams(params);
    }

    /**
     * 获得根视图
     *
     * @return 视图
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 获得布局文件
     */
    public abstract int getLayoutId();

}
