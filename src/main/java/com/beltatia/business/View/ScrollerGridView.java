/*
 * A GridView that measures itself tall enough for every row, so the enclosing list or scroll view
 * does all the scrolling.
 */
package com.beltatia.business.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在列表头或ScrollView里的GridView: 测量时展开全部行，自身不滚动。
 */
public class ScrollerGridView extends GridView {
    public ScrollerGridView(Context context) {
        super(context);
    }

    public ScrollerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with the largest size a MeasureSpec holds replaces the parent's height
        // limit; the width spec passes through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
