/*
 * Draws a fund's return history as a line chart and lets the user pick the period with a radio
 * group. The constructor styles the chart, shows a flat placeholder series, and then creates a
 * LineChartsPresenter with this view and the fund id. The caller must call initData to request the
 * default one-year period. Each period choice sends the matching code to the presenter and updates
 * the caption. setData(FundHistoriesListBean), part of the ILineChartsView contract handed to the
 * presenter, reuses the chart's single dataset once it exists.
 */
package com.beltatia.business.View.FundInfo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltatia.business.Bean.FundInfo.FundHistoriesListBean;
import com.beltatia.business.Presenter.FundInfo.LineChartsPresenter;
import com.beltatia.business.R;
import com.beltatia.business.View.IView.ILineChartsView;
import com.beltatia.business.View.LineChartTouch;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

public class FundLineChartsView extends BaseView implements ILineChartsView {

    private LineChartsPresenter lineChartsPresenter;
    private LineChartTouch chart_line;
    /**
     * The default period code 3 is sent by initData, and setLineText captions it as the last
     * year's return.
     */
    private int defauePosition = 3;
    int fundID;
    RadioGroup rg_fundHistories;
    TextView tv_line_percentage, tv_line_text;


    public FundLineChartsView(Activity mActivity, int fundId) {
        super(mActivity);
        // fundID must be set before initView, because the presenter is built there with this id.
        this.fundID = fundId;
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_fund_linecharts;
    }

    private void initView() {
        tv_line_percentage = (TextView) rootView.findViewById(R.id.tv_line_percentage);
        tv_line_text = (TextView) rootView.findViewById(R.id.tv_line_text);
        rg_fundHistories = (RadioGroup) rootView.findViewById(R.id.rg_fundHistories);
        // The chart is styled and given placeholder data before the presenter exists, since
        // setData touches only the chart and the text views.
        generateTempoData();
        // The presenter is created before the listener is attached, so any checked-change callback
        // finds it ready.
        lineChartsPresenter = new LineChartsPresenter(this, fundID);
        rg_fundHistories.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each radio button sends one period code and the caption index with the same
                // number: one month 1, six months 2, one year 3, three years 4, five years 5, all
                // 0. Any other id does nothing.
                switch (i) {
                    case R.id.rb_onemonth:
                        lineChartsPresenter.getFundHistoyies("1");
                        setLineText(1);
                        break;
                    case R.id.rb_sexmonth:
                        lineChartsPresenter.getFundHistoyies("2");
                        setLineText(2);
                        break;
                    case R.id.rb_oneyear:
                        lineChartsPresenter.getFundHistoyies("3");
                        setLineText(3);
                        break;
                    case R.id.rb_threeyear:
                        lineChartsPresenter.getFundHistoyies("4");
                        setLineText(4);
                        break;
                    case R.id.rb_fiveyear:
                        lineChartsPresenter.getFundHistoyies("5");
                        setLineText(5);
                        break;
                    case R.id.rb_all:
                        lineChartsPresenter.getFundHistoyies("0");
                        setLineText(0);
                        break;
                }
            }
        });
    }

    /**
     * Requests the default period and sets its caption. It does not change which radio button is
     * checked.
     */
    public void initData() {
        lineChartsPresenter.getFundHistoyies("" + defauePosition);
        setLineText(defauePosition);
    }

    private void generateTempoData() {
        chart_line = (LineChartTouch) rootView.findViewById(R.id.chart_line);
        chart_line.setDrawGridBackground(false);
        // no description text
        chart_line.getDescription().setEnabled(false);

        chart_line.setTouchEnabled(true);
        chart_line.setDragEnabled(true);
        chart_line.setScaleEnabled(false);
        chart_line.setPinchZoom(false);
        //设置X轴是否可以缩放
        chart_line.setScaleXEnabled(false);
        //设置Y轴是否可以缩放
        chart_line.setScaleYEnabled(false);
        chart_line.setBackgroundColor(Color.WHITE);
        LineChartsMarkerView mv = new LineChartsMarkerView(mActivity, R.layout.view_custom_marker);
        mv.setChartView(chart_line); // For bounds control
        chart_line.setMarker(mv);

        XAxis xAxis = chart_line.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // The X axis is configured but then disabled, so no axis line or labels are drawn. Both Y
        // axes below are disabled the same way.
        xAxis.setEnabled(false);

        YAxis yAxisLeft = chart_line.getAxisLeft();
        //清除限制线
        yAxisLeft.removeAllLimitLines();
        // These fixed bounds are replaced when setData runs below, which sets the range from the
        // data's minimum and maximum.
        yAxisLeft.setAxisMaximum(200);
        yAxisLeft.setAxisMinimum(-50);
        //是否绘制网格线
        yAxisLeft.setDrawGridLines(false);
        //配置网格线
        yAxisLeft.enableGridDashedLine(10f, 10f, 0);
        //是否绘制0线
        yAxisLeft.setDrawZeroLine(false);
        yAxisLeft.setDrawLimitLinesBehindData(true);
        //左侧y坐标值
        yAxisLeft.setEnabled(false);
        YAxis yAxisRight = chart_line.getAxisRight();
        yAxisRight.setEnabled(false);
        // Placeholder data is set before animateX, so the 500 ms reveal has a series to draw.
        setData();
        chart_line.animateX(500);

        Legend l = chart_line.getLegend();
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.CIRCLE);
        chart_line.invalidate();
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void setData() {
        // The placeholder series has ten points at x 0 to 9, all at y 0, with value "0" and a
        // minimum and maximum of 0. The chart shows a flat line at zero and a Y range of -1 to 1.
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            values.add(new Entry(i, 0));
        }
        FundHistoriesListBean fundHistoriesListBean = new FundHistoriesListBean(values, "0", 0f, 0f);
        setData(fundHistoriesListBean);
    }

    @Override
    public void setData(FundHistoriesListBean fundHistoriesListBean) {
        // The percentage text is the value followed by %, so the placeholder shows "0%".
        tv_line_percentage.setText(fundHistoriesListBean.value + "%");
        // Pads the Y range by one unit on each side so the line stays off the edges. For a minimum
        // of -3.5 and a maximum of 12.2, the axis spans -4.5 to 13.2.
        chart_line.getAxisLeft().setAxisMaximum(fundHistoriesListBean.maxNum + 1);
        chart_line.getAxisLeft().setAxisMinimum(fundHistoriesListBean.minNum - 1);
        LineDataSet lineDataSet;
        // Once the chart holds its one dataset, later calls swap the values in place and keep the
        // styling. Both the data and the chart must be notified before the redraw, or the old
        // bounds and points remain.
        if (chart_line.getData() != null &&
                chart_line.getData().getDataSetCount() > 0) {
            lineDataSet = (LineDataSet) chart_line.getData().getDataSetByIndex(0);
            lineDataSet.setValues(fundHistoriesListBean.fundHistoriesBeanList);
            chart_line.getData().notifyDataChanged();
            chart_line.notifyDataSetChanged();
            chart_line.invalidate();
            // Replays the one-second horizontal reveal for each new period.
            chart_line.animateX(1000);
        } else {
            // create a dataset and give it a type
            lineDataSet = new LineDataSet(fundHistoriesListBean.fundHistoriesBeanList, "DataSet");
            // A dash length of 10 with spacing 0 draws a solid line.
            lineDataSet.enableDashedLine(10f, 0, 0f);
            lineDataSet.setColor(mActivity.getResources().getColor(R.color.theme_h));
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            lineDataSet.setLineWidth(2f);
            //设置不显示圆环
            lineDataSet.setDrawCircles(false);
            //设置节点背景颜色
            lineDataSet.setCircleColor(Color.TRANSPARENT);
            //设置节点半径
            lineDataSet.setCircleRadius(3f);
            //设置节点圆环
            lineDataSet.setDrawCircleHole(false);
            // 高亮的线
            lineDataSet.enableDashedHighlightLine(5f, 5f, 2f);
            // 设置点击交点后显示的高亮线颜色
            lineDataSet.setHighLightColor(mActivity.getResources().getColor(R.color.lessblack));
            // 不显示水平高亮线
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
            //设置不显示值
            lineDataSet.setDrawValues(false);
            lineDataSet.setValueTextSize(9f);

            // Fill drawing is off, so the fill drawable or color chosen below is configured but
            // not painted.
            lineDataSet.setDrawFilled(false);
            // 图例线宽
            lineDataSet.setFormLineWidth(1f);
            lineDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            lineDataSet.setFormSize(15f);
            // set the filled area
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.pic_top_my);
                lineDataSet.setFillDrawable(drawable);
            } else {
                lineDataSet.setFillColor(Color.WHITE);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSet); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            chart_line.setData(data);
        }
    }

    /**
     * Maps a period code to its caption: 0 is cumulative return since inception, 1 the last month,
     * 2 the last six months, 3 the last year, 4 three-year cumulative and 5 five-year cumulative.
     * Any other value leaves the text unchanged.
     */
    private void setLineText(int i) {
        switch (i) {
            case 0:
                tv_line_text.setText("自成立累计收益");
                break;
            case 1:
                tv_line_text.setText("最近一个月收益");
                break;
            case 2:
                tv_line_text.setText("最近六个月收益");
                break;
            case 3:
                tv_line_text.setText("最近一年收益");
                break;
            case 4:
                tv_line_text.setText("三年累计收益");
                break;
            case 5:
                tv_line_text.setText("五年累计收益");
                break;
        }
    }
}
