/*
 * Shows the fund's management company and identity details (ISIN, English name, added time, asset
 * size, manager and logo) and wires three rows to navigation. fillData stores the bean in a field
 * and then attaches the listeners, so taps always read the most recent bean. The company row opens
 * FundCompanyActivity with the company id. The manager row opens Activity_HedgeManger with the
 * fund id. The file row hands the archive address to whatever app handles ACTION_VIEW.
 */
package com.beltatia.business.View.FundInfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_HedgeManger;
import com.beltatia.business.Activity.FundInfo.FundCompanyActivity;
import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.GlideImageManager;

public class FundCompanyInfoView extends BaseView {
    TextView tv_type_name = (TextView) rootView.findViewById(R.id.tv_type_name);
    TextView tv_company_word = (TextView) rootView.findViewById(R.id.tv_company_word);
    TextView tv_fund_isin = (TextView) rootView.findViewById(R.id.tv_fund_isin);
    TextView tv_fund_enname = (TextView) rootView.findViewById(R.id.tv_fund_enname);
    TextView tv_fund_addtime = (TextView) rootView.findViewById(R.id.tv_fund_addtime);
    TextView tv_fund_item_asetsize = (TextView) rootView.findViewById(R.id.tv_fund_item_asetsize);
    TextView tv_fund_manager = (TextView) rootView.findViewById(R.id.tv_fund_manager);
    ImageView iv_company_logo = (ImageView) rootView.findViewById(R.id.iv_company_logo);

    LinearLayout ll_company = (LinearLayout) rootView.findViewById(R.id.ll_company);
    LinearLayout ll_fund_manager = (LinearLayout) rootView.findViewById(R.id.ll_fund_manager);
    LinearLayout ll_fund_file = (LinearLayout) rootView.findViewById(R.id.ll_fund_file);
    /**
     * Holds the last bean passed to fillData and stays null until then, which is why the click
     * listeners are only attached inside fillData.
     */
    FundsInfoBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.view_fund_company_info;
    }

    public FundCompanyInfoView(Activity mActivity) {
        super(mActivity);
    }

    public void fillData(FundsInfoBean _bean) {
        bean = _bean;
        tv_type_name.setText(bean.getCompanyname());
        tv_company_word.setText(bean.getCompanyword());
        tv_fund_isin.setText(bean.getIsin());
        tv_fund_enname.setText(bean.getEnname());
        tv_fund_addtime.setText(bean.getAddtime());
        // The asset size is shown in millions of US dollars by appending 百万美元 without any scaling,
        // so 120 shows as "120百万美元".
        tv_fund_item_asetsize.setText(bean.getAssetsize() + "百万美元");
        tv_fund_manager.setText(bean.getManager());
        GlideImageManager.loadImage(mActivity, bean.getCompanylogo(), 0, iv_company_logo);

        // Each fillData call replaces these listeners. Because they read the bean field rather
        // than a captured parameter, a tap always acts on the latest bean.
        ll_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, FundCompanyActivity.class);
                // The company id travels under the extra key fundCompanyId, and the receiving
                // activity must read it by that exact name.
                intent.putExtra("fundCompanyId", bean.getFundcompanyid());
                mActivity.startActivity(intent);
            }
        });

        ll_fund_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //基金经理
                Intent intent =new Intent(mActivity,Activity_HedgeManger.class);
                // The fund id is sent under the key fundid, so the manager screen must read that
                // same key.
                intent.putExtra("fundid",bean.getId());
                mActivity.startActivity(intent);
            }
        });

        ll_fund_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The archive string must be non-null here, since Uri.parse throws on null and
                // nothing in this listener catches it.
                Uri content_url = Uri.parse(bean.getArchive());
                intent.setData(content_url);
                mActivity.startActivity(intent);
            }
        });
    }
}
