/*
 * Sets up process-wide state when the application starts: it installs UnCeHandler as the default
 * handler for uncaught exceptions and tracks the live activities through lifecycle callbacks.
 * Public static fields hold shared values, namely the two mutable verification statuses, sharing
 * texts and page addresses built by appending fixed paths to the base returned by
 * HttpUrlInfoAddress.host. finishActivity closes every activity still tracked, which relies on
 * onCreate having registered the callbacks first.
 */
package com.beltatia.business;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.HttpView.HttpUrlInfoAddress;
import com.beltatia.business.Tools.UnCeHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 安装异常捕获, 记录打开的页面
 */
public class App extends Application {
    public static final boolean isRelease = false;
    //客服电话
    public static String tellPhone = "400-800-0000";
    //实名认证状态, 身份证照片状态
    public static AccountStatus accountStatus = AccountStatus.wait;
    /**
     * Both statuses are static and mutable, so every screen in the process sees one value; each
     * starts at wait.
     */
    public static AccountStatus idcardStatus = AccountStatus.wait;
    //微信分享
    public static final String WEIXIN_ID = "wx0000000000000000";
    public static final String AppSecret = "00000000000000000000000000000000";
    public static final String ShardTitile = "邀请好友";
    public static final String ShardContent = "注册即送红包, 和我一起投资海外基金";
    //网页
    private static final String PAGE = HttpUrlInfoAddress.host("http://m.service.example") + "/page/";
    public static final String LuckyMoneyTitle = "红包";
    public static final String LuckyMoneyUrl = PAGE + "hongbao";
    public static final String PrivacyAgreementTitle = "隐私协议";
    public static final String PrivacyAgreementUrl = PAGE + "privacy";
    public static final String UserAgreementTitle = "用户协议";
    public static final String UserAgreementUrl = PAGE + "agreement";
    public static final String SafetyTitle = "安全保障";
    public static final String SafetyUrl = PAGE + "safety";
    public static final String FxIncomeProductTitle = "产品介绍";
    /**
     * The query value is empty here, so a product name such as "try" has to be appended to get a
     * usable address.
     */
    public static final String FxIncomeProductUrl = PAGE + "product?name=";
    public static final String FxIncomeSafeTitle = "资金安全";
    public static final String FxIncomeSafeUrl = PAGE + "fxsafety";

    /**
     * Filled in onActivityCreated and emptied in onActivityDestroyed, so it holds the activities
     * created and not yet destroyed, in creation order.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed before the callbacks are registered, so any thread without its own handler
        // reports to UnCeHandler from this point on.
        Thread.setDefaultUncaughtExceptionHandler(new UnCeHandler(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    //关闭所有页面
    public void finishActivity() {
        // The loop runs over a copy, so a removal from activities during the loop cannot cause a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
