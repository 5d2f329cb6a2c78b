/*
 * Displays a web page chosen by the caller. onCreate reads the title and url extras, initView sets
 * up the back button and the WebView settings, and initData shows the title and passes the address
 * to Utils.loadWebByUrl. onDestroy destroys the WebView.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.R;
import com.beltatia.business.Tools.Utils;

/**
 * 通用网页: the title and the address come from the extras "title" and "url".
 */
public class Activity_WebView extends Activity {
    /**
     * Extra keys that callers use when starting this screen.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";

    private RelativeLayout iv_back;
    private TextView tv_titile;
    private WebView wb_webview;

    private Context mContext;
    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mContext = this;
        // A missing extra leaves the value null.
        title = getIntent().getStringExtra(TITLE);
        url = getIntent().getStringExtra(URL);
        initView();
        initData();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        wb_webview = (WebView) findViewById(R.id.wb_webview);
        // JavaScript and DOM storage are turned on for pages that need scripts or local storage.
        wb_webview.getSettings().setJavaScriptEnabled(true);
        wb_webview.getSettings().setDomStorageEnabled(true);
        wb_webview.getSettings().setSupportZoom(true);
        wb_webview.getSettings().setBuiltInZoomControls(true);
        // With these two settings the page lays out at its own viewport width and is shrunk to fit
        // the screen.
        wb_webview.getSettings().setUseWideViewPort(true);
        wb_webview.getSettings().setLoadWithOverviewMode(true);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        tv_titile.setText(title);
        Utils.loadWebByUrl(mContext, wb_webview, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wb_webview != null) {
            // Destroying the WebView frees the page and its native resources when the screen
            // closes.
            wb_webview.destroy();
        }
    }
}
