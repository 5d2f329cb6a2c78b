/*
 * Shows a web page whose title and URL come from static fields on App, not from the intent, plus a
 * link to the new fixed-income fund screen. The WebView is built in code from the application
 * context and added to a container, and onDestroy removes and destroys it. Links stay in-app: tel:
 * links are handed to the system, http and https load in the same view, and others are dropped.
 */
package com.beltatia.business.Activity.FundInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.FixedIncomeFund.FxIncomeNewActivity;
import com.beltatia.business.App;
import com.beltatia.business.R;

public class LuckyMoneyWebView_Activity extends Activity {

    RelativeLayout iv_back;
    WebView wb_webview;
    RelativeLayout rl_wb_container;

    Context mContext;

    TextView tv_titile;
    TextView tv_luckymoney;

    /**
     * Defaults that onCreate replaces with the App values before any view uses them.
     */
    String title = "网页";
    String url = "http://i.company.example";
    public static final String TITLE = "title";
    public static final String URL = "url";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luckymoney_webview);
        mContext = this;
        // Read before initView so the log line and initData both see the App values.
        title = App.LuckyMoneyTitle;
        url = App.LuckyMoneyUrl;
        initView();
        initData();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        rl_wb_container = (RelativeLayout) findViewById(R.id.rl_wb_container);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_luckymoney = (TextView) findViewById(R.id.tv_luckymoney);
        // Created from the application context rather than the activity, and attached to
        // rl_wb_container instead of being declared in the layout.
        wb_webview = new WebView(getApplicationContext());
        rl_wb_container.addView(wb_webview);
        wb_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript and DOM storage are on so scripted pages can run; the wide viewport with
        // overview mode fits the page to the screen width.
        wb_webview.getSettings().setJavaScriptEnabled(true);
        wb_webview.getSettings().setSupportZoom(true);
        wb_webview.getSettings().setBuiltInZoomControls(true);
        wb_webview.getSettings().setUseWideViewPort(true);
        wb_webview.getSettings().setLoadWithOverviewMode(true);
        wb_webview.getSettings().setAppCacheEnabled(true);
        wb_webview.getSettings().setDomStorageEnabled(true);
        wb_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never navigates by itself: tel:
                // goes to the system through ACTION_VIEW, http and https reload in this view, and
                // any other scheme is ignored.
                if (url.startsWith("tel:")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                else if (url.startsWith("http:") || url.startsWith("https:") ) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_luckymoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FxIncomeNewActivity.class));
            }
        });

        Log.e("WebView--", title + "--" + url);
    }

    private void initData() {
        tv_titile.setText(title);
        wb_webview.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached from the container before destroy, so the destroyed WebView is no longer in the
        // view tree.
        rl_wb_container.removeAllViews();
        wb_webview.destroy();
    }
}
