package com.beltatia.business.View.FundInfo;

import android.content.Context;
import android.widget.TextView;

import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 收益曲线上按住时显示的标记: 时间段("开始到结束")和该点的累计收益率。
 */
public class LineChartsMarkerView extends MarkerView {
    private TextView tv_marker_time;
    private TextView tv_marker_value;

    public LineChartsMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tv_marker_time = (TextView) findViewById(R.id.tv_marker_time);
        tv_marker_value = (TextView) findViewById(R.id.tv_marker_value);
    }

    /**
     * The entry data is the "start到end" label LineChartsPresenter builds; the flat placeholder
     * entries carry none, so only the value is shown for them.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tv_marker_time.setText(e.getData() == null ? "" : e.getData().toString());
        tv_marker_value.setText("收益率 " + JavaUtils.getNumberfordot2(e.getY()) + "%");
        super.refreshContent(e, highlight);
    }

    /**
     * Centred horizontally above the touched point.
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
