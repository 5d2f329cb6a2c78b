/*
 * Validates mainland ID numbers by pattern and, for 18-character numbers, also by the check
 * character. It also loads a page into a WebView so that followed links stay inside that view.
 */
package com.beltatia.business.Tools;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Pattern;

/**
 * 身份证校验, 网页加载
 */
public class Utils {

    // 18位: 地区6位 + 出生日期8位 + 顺序码3位 + 校验码
    private static final Pattern ID_18 = Pattern.compile("^\\d{6}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    // 15位: 地区6位 + 出生日期6位 + 顺序码3位
    private static final Pattern ID_15 = Pattern.compile("^\\d{8}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    /**
     * Each of the first 17 digits is multiplied by the weight at its position. The sum modulo 11
     * then picks the expected last character from CHECK_CODE.
     */
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 身份证号校验: 15 digits, or 18 characters whose last one is the check digit of the first 17.
     */
    public static boolean isIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // A 15-character number has no check character, so only its pattern is tested.
        if (idCard.length() == 15) {
            return ID_15.matcher(idCard).matches();
        }
        if (idCard.length() != 18 || !ID_18.matcher(idCard).matches()) {
            return false;
        }
        // ID_18 has already matched, so each of the first 17 characters is a digit and charAt
        // minus '0' is 0 to 9. The value of sum % 11 is 0 to 10, one index for each of the 11
        // CHECK_CODE entries.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHT[i];
        }
        // The last character is upper-cased before the comparison, so a trailing x is accepted
        // like X.
        return CHECK_CODE[sum % 11] == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * 在WebView中加载网页; links open inside the same WebView.
     */
    public static void loadWebByUrl(Context context, WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        // Each followed link is loaded into this same WebView, and returning true marks the
        // navigation as handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
