/*
 * Checks JPush alias and tag strings against one precompiled pattern.
 */
package com.beltatia.business.Jpush;

import java.util.regex.Pattern;

/**
 * 极光推送的工具方法
 */
public class ExampleUtil {

    // 别名和标签: 中文, 字母, 数字, 以及 _!@#$&*+=.|
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    /**
     * 校验别名和标签
     */
    public static boolean isValidTagAndAlias(String s) {
        // Null returns false, and so does an empty string, because + needs at least one character.
        // For example, "vip_01" passes and "a b" fails on the space.
        return s != null && TAG_ALIAS.matcher(s).matches();
    }
}
