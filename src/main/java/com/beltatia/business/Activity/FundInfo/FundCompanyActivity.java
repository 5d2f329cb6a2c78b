/*
 * Shows one fund company: its name as the title, its logo, its description and a list of its
 * funds. The company id comes as a string extra under FUNDCOMPANYID and is passed to the presenter
 * in initData. The presenter answers through fillCompanyInfo, which fills the views and hands the
 * fund list to the adapter.
 */
package com.beltatia.business.Activity.FundInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.FundListAdapter;
import com.beltatia.business.Bean.FundInfo.FundCompanyBean;
import com.beltatia.business.Interface.FundInfo.IFundCompany;
import com.beltatia.business.Presenter.FundInfo.FundCompanyPersenter;
import com.beltatia.business.R;
import com.beltatia.business.Tools.GlideImageManager;
import com.beltatia.business.View.NoScrollRecyclerView;

public class FundCompanyActivity extends Activity implements IFundCompany {

    public static final String FUNDCOMPANYID ="fundCompanyId";

    String id;
    Intent intent;

    Activity mActivity;

    //view
    RelativeLayout rl_back;
    TextView tv_titile;
    ImageView iv_company_logo;
    TextView tv_company_dec;
    NoScrollRecyclerView nsrv_funds;

    FundListAdapter adapter;

    //presenter
    FundCompanyPersenter persenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fundcompany);
        initView();
        setListener();
        // initData runs last because the presenter's answer, fillCompanyInfo, writes to the views
        // and the adapter that initView creates.
        initData();
    }

    private void initView() {
        intent=getIntent();
        // Read as a string; if the extra is absent, id is null and goes to the presenter
        // unchanged.
        id = intent.getStringExtra(FUNDCOMPANYID);
        mActivity=this;

        rl_back= (RelativeLayout) findViewById(R.id.rl_back);
        tv_titile= (TextView) findViewById(R.id.tv_titile);
        iv_company_logo= (ImageView) findViewById(R.id.iv_company_logo);
        tv_company_dec= (TextView) findViewById(R.id.tv_company_dec);

        adapter =new FundListAdapter(mActivity);
        nsrv_funds= (NoScrollRecyclerView) findViewById(R.id.nsrv_funds);
        nsrv_funds.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no funds until fillCompanyInfo supplies them.
        nsrv_funds.setAdapter(adapter);

    }

    private void setListener() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        persenter=new FundCompanyPersenter(this);
        persenter.getFundCompanyInfo(id);
    }

    @Override
    public void fillCompanyInfo(FundCompanyBean bean) {
        tv_titile.setText(bean.getName());
        GlideImageManager.loadImage(mActivity,bean.getLogo(),0,iv_company_logo);
        tv_company_dec.setText(bean.getContent());
        // Replaces the adapter's list with the company's funds and redraws the whole list.
        adapter.setListBean(bean.getFunds());
        adapter.notifyDataSetChanged();
    }


}
