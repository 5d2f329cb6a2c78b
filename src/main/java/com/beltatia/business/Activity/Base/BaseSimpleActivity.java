/*
 * Base activity that runs the setup in a fixed order: it stores mContext and the launching intent,
 * sets the layout from getContentViewId(), then calls initView() and initData(). Subclasses
 * therefore find views before loading data, and both steps can already read intent.
 */
package com.beltatia.business.Activity.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity基类。onCreate里依次: 取mContext和intent、setContentView(getContentViewId())、
 * initView()、initData()。子类在initView里找控件，在initData里用到它们(发请求等)。
 */
public abstract class BaseSimpleActivity extends AppCompatActivity {
    /**
     * Holds the runtime subclass's simple name, so each screen gets its own log tag.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    /**
     * 启动本页面的Intent，子类从这里读extra
     */
    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read before the abstract hooks run, so subclasses can read extras in initView and
        // initData.
        intent = getIntent();
        setContentView(getContentViewId());
        initView();
        initData();
    }

    /**
     * 布局id
     */
    public abstract int getContentViewId();

    /**
     * 找控件、设监听，在setContentView之后调用
     */
    protected abstract void initView();

    /**
     * 加载数据，在initView之后调用
     */
    protected abstract void initData();
}
