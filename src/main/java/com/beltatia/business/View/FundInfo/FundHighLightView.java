/*
 * Shows the fund's strengths text and makes the fund file row open the bean's archive address in
 * an external viewer through ACTION_VIEW. The click listener captures the bean when fillData runs,
 * so the row has no listener until fillData has been called.
 */
package com.beltatia.business.View.FundInfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.R;

public class FundHighLightView extends BaseView {
    /**
     * Looked up as field initializers, which run after the superclass constructor has set
     * rootView.
     */
    TextView tv_strength = (TextView) rootView.findViewById(R.id.tv_strength);
    LinearLayout ll_fund_file = (LinearLayout) rootView.findViewById(R.id.ll_fund_file);

    @Override
    public int getLayoutId() {
        return R.layout.view_fund_highlight;
    }

    public FundHighLightView(final Activity mActivity) {
        super(mActivity);
    }

    public void fillData(final FundsInfoBean fundInfoBean) {
        tv_strength.setText(fundInfoBean.getStrength());

        // Each fillData call replaces this listener, so a tap uses the bean from the latest call.
        ll_fund_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // A null archive makes Uri.parse throw. With no app able to view it, startActivity
                // throws ActivityNotFoundException. Either way the tap does nothing.
                try {
                    Uri content_url = Uri.parse(fundInfoBean.getArchive());
                    intent.setData(content_url);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
