/*
 * A ListView that measures its full height so an outer ScrollView scrolls it; each constructor
 * only passes its arguments through.
 */
package com.beltatia.business.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView里的ListView: 测量时展开全部行(包括footer)，由外层滚动。
 */
public class ToolsListView extends ListView {
    public ToolsListView(Context context) {
        super(context);
    }

    public ToolsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can carry lets ListView add up all of its
        // rows' heights instead of stopping at the parent's bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
