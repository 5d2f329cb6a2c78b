/*
 * Stand-in for the JPush Android client library (cn.jpush.android.api.TagAliasCallback), not the
 * real one: only what this app calls.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * 设置别名和标签的结果回调。code 为 0 表示成功。
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
