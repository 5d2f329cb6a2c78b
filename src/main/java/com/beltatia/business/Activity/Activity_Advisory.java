/*
 * Shows one news item passed in the launching Intent: its title, subtitle, source, time and image
 * fill the header views, and the article body loads into a JavaScript-enabled web view from a URL
 * built from the item's news id. onCreate reads the bean first, then looks up the views and
 * configures the web view, then binds the data, so initDate can rely on every view already
 * existing. Back presses step through the web view's history before leaving the screen, and the
 * web view is destroyed when the screen closes.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Bean.AdvisoryBean;
import com.beltatia.business.Fragment.View_Mine.NoScrollWebView;
import com.beltatia.business.HttpView.HttpUrlInfoAddress;
import com.beltatia.business.R;
import com.beltatia.business.Tools.GlideImageManager;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.Utils;

/**
 * 资讯详情
 */
public class Activity_Advisory extends Activity {
    private Context mContext;

    private TextView tv_gongsi;
    private TextView tv_time;
    private TextView tv_titile;

    private ImageView iv_bg_image;
    private NoScrollWebView webview;
    private RelativeLayout iv_back;
    private TextView tv_theme; // 资讯主题
    private AdvisoryBean advisoryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory);
        mContext = this;
        // The extra "bean" must hold a serialized AdvisoryBean; if it is absent, advisoryBean is
        // null and initDate leaves every view empty and loads no page.
        advisoryBean = (AdvisoryBean) getIntent().getSerializableExtra("bean");
        initView();
        initDate();
        setOnclicklistener();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        iv_bg_image = (ImageView) findViewById(R.id.iv_bg_image);
        webview = (NoScrollWebView) findViewById(R.id.tv_content);

        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);//开启JavaScript支持
        webview.getSettings().setSupportZoom(true);//打开webview的缩放功能（即保留缩放按钮）
        webview.getSettings().setBuiltInZoomControls(true);
        //自适应屏幕
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        /*缓存设置start*/
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        /*缓存设置end*/

        webview.getSettings().setUseWideViewPort(true);//手机自适应屏幕（解决网页过小，只显示一小部分）
        webview.getSettings().setLoadWithOverviewMode(true);

        tv_theme = (TextView) findViewById(R.id.tv_theme);

        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_gongsi = (TextView) findViewById(R.id.tv_gongsi);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    private void initDate() {
        if (advisoryBean != null) {
            getnews();
            tv_theme.setText(advisoryBean.getSubtitle());
            tv_gongsi.setText(advisoryBean.getFrom());
            // The add time goes through two JavaUtils helpers and is then split on 年, and only the
            // text after the first 年 is shown, so the displayed time leaves out the year.
            String[] times = JavaUtils.getTime(JavaUtils.splitSpace(advisoryBean.getAddtime(),"-"),"-").split("年");
            tv_time.setText(times[1]);
            tv_titile.setText(advisoryBean.getTitle());
            GlideImageManager.loadImage(mContext, advisoryBean.getImage(), 0, iv_bg_image);
        }
    }


    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /*清空缓存*/
                if (webview != null) {
                    // The back button clears the cache, including disk files because of the true
                    // flag, and destroys the web view before finishing; onDestroy then calls
                    // destroy on the same instance again.
                    webview.clearCache(true);
                    webview.destroy();
                }
                finish();
            }
        });
    }

    /**
     * 请求资讯详情接口
     */
    public void getnews() {
        // The page URL is the NEWS endpoint with the item's id as the newsid query parameter, and
        // the same URL is logged at error level.
        Utils.loadWebByUrl(mContext,webview, HttpUrlInfoAddress.NEWS +"?newsid="+advisoryBean.getNewsid());
        Log.e("getnews-- ",HttpUrlInfoAddress.NEWS +"?newsid="+advisoryBean.getNewsid());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view has history, the back key returns to the previous page and is
        // consumed; only once no history is left does the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }
}
