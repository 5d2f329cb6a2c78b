/*
 * Stand-in for the JPush Android client library (cn.jpush.android.api.JPushInterface), not the
 * real one: only what this app calls. No push service exists here.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * 没有推送服务:init / onResume / onPause 什么都不做,setAliasAndTags 记下别名和标签,
 * 再像真的客户端一样在主线程回调成功(code 0)。
 */
public class JPushInterface {
    private static String sAlias;
    private static Set<String> sTags;

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        sAlias = alias;
        sTags = tags;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    /**
     * 最近一次设置的别名,没设置过为 null。
     */
    public static String getLastAlias() {
        return sAlias;
    }

    /**
     * 最近一次设置的标签(可为 null)。
     */
    public static Set<String> getLastTags() {
        return sTags;
    }
}
