/*
 * Overrides only measurement: the height given to WebView is replaced by a very large AT_MOST
 * limit, which lets the view grow to its content instead of being clipped to its parent.
 */
package com.beltatia.business.Fragment.View_Mine;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 放在ScrollView里的WebView: 高度随网页内容展开，由外层滚动。
 */
public class NoScrollWebView extends WebView {
    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec stores the mode in the top two bits, so the size is shifted right by two to
        // fit in the remaining 30 bits. The width spec is passed through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
