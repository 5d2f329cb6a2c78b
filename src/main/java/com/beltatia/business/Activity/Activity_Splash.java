/*
 * Picks the app's entry screen. A "config_admin" preference flag chooses between a four-page swipe
 * guide on first launch and a welcome image on later launches. The welcome image is an ad file on
 * external storage when it decodes, otherwise a bundled drawable, and a fresh ad image is
 * requested in the background. Both paths end in enterMain, which opens login when no token is
 * stored or the home screen otherwise, then finishes this activity. A second flag clears the
 * stored user id, account and code once.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.beltatia.business.Adapter.SplishVpage;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.GlideImageManager;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.IndicatorView;
import com.beltatia.business.View.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class Activity_Splash extends Activity implements ViewPager.OnPageChangeListener {
    private String TAG = "Activity_Splash";
    private SplishVpage adapter;
    private MyViewPager vip_show;
    //定义viewpager界面
    private View pageview1, pageview2, pageview3, pageview4;
    private List<View> views;
    private IndicatorView mIndicatorView;
    private Activity mActivity;
    /**
     * Touch-down coordinates on the last guide page, which later move events are compared against.
     */
    private int downX;
    private int downY;
    SPStorage sps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags default to true when absent, so a fresh install counts as first use for the
        // user-data reset and for the guide.
        SharedPreferences sp = getSharedPreferences("config_admin", MODE_PRIVATE);
        boolean isFirstGo = sp.getBoolean("isFirstGo", true);
        SharedPreferences.Editor editor = sp.edit();
        mActivity = this;
        sps = new SPStorage(mActivity);
        /**
         * 首次使用时清除用户信息
         */
        boolean isVersionFirstUse = sp.getBoolean("isVersionFirstUse", true);
        if (isVersionFirstUse) {
            editor.putBoolean("isVersionFirstUse", false);
            editor.commit();//提交更改
            SPStorage sps = new SPStorage(this);
            sps.saveUserId("");//清空
            sps.saveACCOUNT("");
            sps.saveCODE("");
        }
        /**
         * 启动引导页
         */
        if (isFirstGo) {
            // The flag is committed before the guide is shown, so the guide appears only once even
            // if the user leaves partway through.
            editor.putBoolean("isFirstGo", false);
            editor.commit();//提交更改
            setContentView(R.layout.activity_splash);//引导页
            initview();
        } else {
            View welcome = View.inflate(this, R.layout.welcome, null);
            ImageView iv_welcome = (ImageView) welcome.findViewById(R.id.iv_welcome);
            setContentView(welcome);
            String AdDir = Environment.getExternalStorageDirectory() + "/beltatia/ad.jpg";
            // decodeFile yields null when the file is absent or cannot be decoded, which selects
            // the bundled welcome image.
            Bitmap bmp = BitmapFactory.decodeFile(AdDir);
            if (bmp == null) {
                iv_welcome.setImageDrawable(this.getResources().getDrawable(R.mipmap.welcome));
            } else {
                iv_welcome.setImageBitmap(bmp);
            }
            // On the welcome path, enterMain runs after two seconds whatever the ad request does.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterMain();
                }
            }, 2000);
            // The ad request runs alongside the timer. On success the image address is read from
            // "img" and handed to GlideImageManager on a separate thread.
            HttpUrlConnecttion.getWelAD(new OkHttpUtil.OnNetWorkSuccess() {
                @Override
                public void onSuccess(String response) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String img = JsonUtils.getJsonValue(response, "img");
                            GlideImageManager.downImage(Activity_Splash.this, img);
                        }
                    }).start();
                }
                @Override
                public void onFail(String message) {
                    new doNetonFail(mActivity, message).showFailToast();
                }
            });
        }
    }

    /**
     * Can be reached several times: from the timer, from swipes and finger lifts on the last page,
     * and from page selection. Routing depends only on whether a token is stored.
     */
    public void enterMain() {
        // 左滑和抬起都会调用, 只进入一次
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(sps.getTOKEN())) {
            Intent intent = new Intent(mActivity, Activity_Login.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, HomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    public void initview() {
        vip_show = (MyViewPager) findViewById(R.id.vip_show);
        views = new ArrayList<View>();
        pageview1 = LayoutInflater.from(this).inflate(R.layout.viewpage_guide1, null);
        views.add(pageview1);
        pageview2 = LayoutInflater.from(this).inflate(R.layout.viewpage_guide2, null);
        views.add(pageview2);
        pageview3 = LayoutInflater.from(this).inflate(R.layout.viewpage_guide3, null);
        views.add(pageview3);
        pageview4 = LayoutInflater.from(this).inflate(R.layout.viewpage_guide4, null);
        views.add(pageview4);
        ImageView imageView1 = (ImageView) pageview1.findViewById(R.id.img1);
        ImageView imageView2 = (ImageView) pageview2.findViewById(R.id.img2);
        ImageView imageView3 = (ImageView) pageview3.findViewById(R.id.img3);
        ImageView imageView4 = (ImageView) pageview4.findViewById(R.id.img4);
        adapter = new SplishVpage(views, this);
        vip_show.setOnPageChangeListener(this);
        vip_show.setAdapter(adapter);
        // Tapping the image on each of the first three pages moves the pager to the next index.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vip_show.setCurrentItem(1);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vip_show.setCurrentItem(2);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vip_show.setCurrentItem(3);
            }
        });
        // On the last page, any leftward move enters the app: a touch at x=300 that moves to 290
        // gives diffX -10 and enters, while a move to 310 does nothing. Lifting the finger also
        // enters. Returning true consumes every touch on this image.
        imageView4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) event.getX();
                        int moveY = (int) event.getY();
                        int diffX = moveX - downX;
                        int diffY = moveY - downY;
                        if (diffX <= 0) { //左滑
                            if (diffX < 0) {

                                enterMain();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        enterMain();
                        break;
                }

                return true;
            }
        });
        mIndicatorView = (IndicatorView) findViewById(R.id.id_indicator);
        // The indicator is bound to the pager so it follows the current page.
        mIndicatorView.setViewPager(vip_show);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only logs the scroll position and offset.
        System.out.println("position:" + position + "   positionOffset: " + positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        System.out.println("onPageScrolled: " + position);
        if (position == 4) {
            enterMain();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        System.out.println("onPageScrollStateChanged: " + state);
    }

    @Override
    protected void onResume() {
        // Reports the resume and pause lifecycle events to JPush.
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }
}
