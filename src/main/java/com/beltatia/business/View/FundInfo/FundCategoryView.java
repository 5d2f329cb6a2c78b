/*
 * Fills a fund's category card from a FundsInfoBean, with type, category, market, risk, star
 * rating, and buy and sell rates each set as text. Tapping the risk row opens FundRiskActivity
 * with the activity_appear entry animation.
 */
package com.beltatia.business.View.FundInfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.FundInfo.FundRiskActivity;
import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.R;

import java.math.BigDecimal;

public class FundCategoryView extends BaseView {

    /**
     * Field initializers run after the superclass constructor returns, so these lookups rely on
     * rootView already being set there.
     */
    TextView tv_type = (TextView) rootView.findViewById(R.id.tv_type_name);
    TextView tv_category = (TextView) rootView.findViewById(R.id.tv_category);
    TextView tv_market = (TextView) rootView.findViewById(R.id.tv_market);
    TextView tv_risk = (TextView) rootView.findViewById(R.id.tv_risk);
    TextView tv_star = (TextView) rootView.findViewById(R.id.tv_star);
    TextView tv_buyrate = (TextView) rootView.findViewById(R.id.tv_buyrate);
    TextView tv_sellrate = (TextView) rootView.findViewById(R.id.tv_sellrate);

    LinearLayout ll_risk = (LinearLayout) rootView.findViewById(R.id.ll_risk);

    public FundCategoryView(final Activity mActivity) {
        super(mActivity);
        // The listener is attached once in the constructor rather than in fillData, because
        // opening the risk screen needs nothing from the bean.
        ll_risk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.startActivity(new Intent(mActivity, FundRiskActivity.class));
                // Passing 0 as the exit animation gives this screen no exit transition while the
                // new screen plays activity_appear.
                mActivity.overridePendingTransition(R.anim.activity_appear, 0);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_fund_category;
    }

    public void fillData(FundsInfoBean bean) {
        tv_type.setText(bean.getType());
        tv_category.setText(bean.getCategory());
        tv_market.setText(bean.getMarket());
        tv_risk.setText(bean.getRisk());
        // The star count gets 星 (star) appended as plain text, so a count of 4 shows as "4星".
        tv_star.setText(bean.getStar()+"星");
        // Buy rate arrives as a fraction string and is scaled to percent by moving the decimal
        // point, e.g. "0.5" shows "50.0%" and "0.07" shows "7.0%". A null or non-numeric value
        // throws. Sell rate below is shown unscaled.
        tv_buyrate.setText(new BigDecimal(bean.getBuyrate()).movePointRight(2).doubleValue()+"%");
        tv_sellrate.setText(bean.getSellrate()+"%");
    }
}
