/*
 * WebView that, on every measure pass, replaces its own layout params with LinearLayout params
 * that match the parent's width, wrap the content height and add 13 px side margins, and then
 * measures as usual.
 */
package com.beltatia.business.View;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;

@Deprecated
public class NoslideWebview extends WebView {
    public NoslideWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoslideWebview(Context context) {
        super(context);
    }

    public NoslideWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LinearLayout.LayoutParams parm=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 13 px inset does not scale with screen density.
        parm.setMargins(13, 0, 13, 0);
        setLayoutParams(parm);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
