/*
 * Wraps a reply's msg text, which is null when the key is absent.
 */
package com.beltatia.business.Bean;

/**
 * 只带提示文字的回复。
 */
public class NetSimpleBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
