/*
 * Full-screen fund risk page that closes when the ll_risk area is tapped, playing a custom exit
 * animation.
 */
package com.beltatia.business.Activity.FundInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beltatia.business.R;

public class FundRiskActivity extends Activity {

    LinearLayout ll_risk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fundrisk);
        ll_risk= (LinearLayout) findViewById(R.id.ll_risk);
        ll_risk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FundRiskActivity.this.finish();
            }
        });

    }

    /**
     * Overridden so the tap handler and any other call to finish play activity_disappear, with no
     * enter animation for the screen underneath.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_disappear);
    }
}
