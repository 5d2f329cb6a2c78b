/*
 * Shows a fund's asset breakdown as a donut pie chart under a title. The constructor styles the
 * chart and fills it with four random slices through the no-argument setData. fillData later
 * builds entries from the bean's asset list and passes them to setData(entries), which replaces
 * the chart's data and applies the same styling each time.
 */
package com.beltatia.business.View.FundInfo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.beltatia.business.Bean.FundInfo.FundAssetBean;
import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产
 */
public class FundAssetView extends BaseView {
    /**
     * Looked up after the BaseView constructor has inflated view_fundasset, so rootView is ready
     * when these initializers run.
     */
    TextView tv_asset = rootView.findViewById(R.id.tv_asset);
    PieChart pc_asset = rootView.findViewById(R.id.pc_asset);

    public FundAssetView(Activity mActivity) {
        // Chart setup comes after super and after the field initializers, so pc_asset has already
        // been looked up when generateTempoData uses it.
        super(mActivity);
        generateTempoData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_fundasset;
    }

    /**
     * 让你的饼图动起来吧
     * 只是个中间商，准备数据和加载一些设置
     */
    private void generateTempoData() {
        //设置饼图
        pc_asset.setUsePercentValues(true);
        pc_asset.getDescription().setEnabled(false);
        pc_asset.setExtraOffsets(0, 0, 0, 0);

        pc_asset.setDragDecelerationFrictionCoef(0f);
        pc_asset.setDrawHoleEnabled(true);
        // With a hole of 50 and a transparent circle of 55, both as percent of the chart radius, a
        // faint band 5 percent wide surrounds the white hole.
        pc_asset.setHoleRadius(50f);
        pc_asset.setHoleColor(Color.WHITE);

        pc_asset.setTransparentCircleRadius(55f);
        pc_asset.setTransparentCircleColor(Color.WHITE);
        pc_asset.setTransparentCircleAlpha(110);


        //中间文字
        pc_asset.setDrawCenterText(false);
        // The center text is built and set, but it is not drawn, because center-text drawing was
        // switched off just above.
        pc_asset.setCenterText(generateCenterSpannableText());


        pc_asset.setRotationAngle(0);
        pc_asset.setHighlightPerTapEnabled(false);

        pc_asset.setRotationEnabled(true);

        /**将数据传进来*/
        setData();


        // Animates the slices along the Y axis over 1000 ms, using the data that setData has just
        // set.
        pc_asset.animateY(1000, Easing.EasingOption.EaseInOutQuad);

        Legend l = pc_asset.getLegend();
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(10f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
    }

    private void setData() {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        /**
         * 这里，扇形图上每个数据的修改
         * 变出4个随机数据
         */
        for (int i = 0; i < 4; i++) {
            // Each slice gets a random value from 2 up to but not including 12, so no slice can be
            // below a sixth of the largest possible one.
            entries.add(new PieEntry((float) ((Math.random() * 10) + 2), "lable-" + i));
        }

        /*让数据动起来*/
        setData(entries);
    }


    /**
     * 让数据动起来*/
    private void setData(ArrayList<PieEntry> entries) {
        //饼图数据
        PieDataSet dataSet = new PieDataSet(entries, "饼图数据集");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(20f);
        //饼图颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The five colors are given to slices in order and start again from the first when there
        // are more slices than colors.
        colors.add(Color.rgb(167, 125, 97));
        colors.add(Color.rgb(155, 155, 155));
        colors.add(Color.rgb(139, 87, 42));
        colors.add(Color.rgb(74, 74, 74));
        colors.add(Color.rgb(242, 242, 242));

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLineColor(Color.BLACK);
        // Slice values are turned off; the text shown beside each slice is its entry label, which
        // fillData builds to include the percentage.
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pc_asset.setData(data);

        pc_asset.setDrawEntryLabels(true);
        pc_asset.setEntryLabelColor(Color.BLACK);
        pc_asset.setEntryLabelTextSize(12f);
        // undo all highlights
        pc_asset.highlightValues(null);

        pc_asset.invalidate();

    }


    private SpannableString generateCenterSpannableText() {

        // The span offsets below are fixed counts tied to this exact string: the first 14
        // characters are enlarged and the last 14 restyled, so changing the text means recomputing
        // every offset.
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jonas Emberlyn");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * Needs a non-null bean and asset list. Each asset becomes one slice sized by the absolute
     * value of its total, while its label keeps the signed total truncated to a whole number.
     */
    public void fillData(FundsInfoBean bean) {
        tv_asset.setText(bean.getAssetTitle());
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        List<FundAssetBean> assetList = bean.getAsset();
        float total;
        for (FundAssetBean asset : assetList) {
            total = (float) Math.abs(asset.getTotal());
            // An asset whose total is zero gets no slice at all; the unbraced inner if belongs to
            // this one.
            if (total != 0)
                if (total < 2) {
                    // Small shares are raised so their slice stays visible: a total of 0.5 becomes
                    // a 2.5 slice labelled "0%", so the percent-based proportions no longer match
                    // the raw totals exactly.
                    total += 2;
                    entries.add(new PieEntry(total, asset.getName() + "  " + (int) asset.getTotal() + "%"));
                } else {
                    // A total of -3.7 becomes a 3.7 slice whose label shows "-3%".
                    entries.add(new PieEntry(total, asset.getName() + "  " + (int) asset.getTotal() + "%"));
                }
        }
        /*让数据动起来*/
        setData(entries);
    }
}
