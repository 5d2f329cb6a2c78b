/*
 * Shows one of four server-hosted text pages in a web view, picked by the "where" intent extra.
 * onCreate reads the extra and binds the views, then setOnclickListener both wires the back button
 * and maps the extra to an article id and title. loadContent builds the page address from that id,
 * sets up the web view and hands both to Utils.loadWebByUrl. The web view is destroyed when the
 * back button is pressed and again in onDestroy.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.HttpView.HttpUrlInfoAddress;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.Utils;
import com.beltatia.business.View.NoslideWebview;

/**
 * 应用信息详情页面
 */
@Deprecated
public class Activity_Private extends Activity {
    private RelativeLayout iv_back;
    private TextView tv_titile;
    private NoslideWebview web_view;

    /**
     * Holds the "where" extra; it is null when the extra is absent, and that null falls through to
     * the default "about us" branch because "regist".equals(null) is false.
     */
    private String where = "";
    private Context mContext;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before initView, because findViewById only finds views in the
        // current content view.
        setContentView(R.layout.activity_private);
        where = getIntent().getStringExtra("where");
        initView();
        setOnclickListener();
    }


    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        web_view = (NoslideWebview)findViewById(R.id.web_view);
    }

    private void setOnclickListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();

                if(web_view!=null){
                    web_view.clearCache(true);
                    web_view.destroy();
                }
            }
        });
        // Mapping from extra to article id: "regist" gives 2, "zhinan" gives 3, "feilv" gives 4,
        // and any other value, including null, gives 1.
        if("regist".equals(where)){
            loadContent("2");
            tv_titile.setText("服务条款");
        }else if("zhinan".equals(where)){
            loadContent("3");
            tv_titile.setText("操作指南");
        }else if("feilv".equals(where)){
            loadContent("4");
            tv_titile.setText("银行费用");
        }else{
            loadContent("1");
            tv_titile.setText("关于我们");
        }

    }

    //获取数据
    public void loadContent(String id) {
            // Example: id "3" produces the host prefix followed by
            // "/portal/index.php/home/Web/article/?id=3".
            String url = HttpUrlInfoAddress.host("http://203.0.113.10") + "/portal/index.php/home/Web/article/?id="+id;
            JavaUtils.outPrint("地址"+url);
            // The settings are applied before the load so the first render already uses them:
            // JavaScript stays off, and wide viewport with overview mode fits the page to the
            // screen width.
            web_view.getSettings().setDomStorageEnabled(true);
            web_view.getSettings().setJavaScriptEnabled(false);
            web_view.getSettings().setBuiltInZoomControls(true);
            web_view.getSettings().setUseWideViewPort(true);
            web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            web_view.getSettings().setLoadWithOverviewMode(true);
            Utils.loadWebByUrl(mContext, web_view, url);
    }

    protected void onDestroy() {
        super.onDestroy();
        if(web_view!=null){
            web_view.destroy();
        }
    }

}
