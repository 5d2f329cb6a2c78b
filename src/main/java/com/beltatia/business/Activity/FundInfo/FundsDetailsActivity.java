/*
 * Pages through a list of funds in a ViewPager, starting at a chosen page. The list arrives as a
 * serializable extra under FUNDSLIST and the start index as an int under POSITION. initView must
 * run first so that the adapter exists when initDate hands it the list.
 */
package com.beltatia.business.Activity.FundInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.beltatia.business.Adapter.FundInfo.FundsDetailsAdapter;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.R;

import java.util.ArrayList;
import java.util.List;

public class FundsDetailsActivity extends AppCompatActivity {

    public static final String FUNDSLIST = "fundslist";
    public static final String POSITION = "position";
    public static final String FUND = "fund";

    //Base
    Intent intent;

    //view
    ViewPager vp_fundsdetails;
    FrameLayout fl_activity_rootview;

    //data
    List<HeadFundBean> bodyList ;
    int position;

    //adapter
    FundsDetailsAdapter adapter;
    FragmentManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fundsdetails);
        initView();
        initDate();
    }

    private void initView() {
        fl_activity_rootview= (FrameLayout) findViewById(R.id.fl_activity_rootview);
        vp_fundsdetails= (ViewPager) findViewById(R.id.vp_fundsdetails);
        manager= getSupportFragmentManager();
        adapter= new FundsDetailsAdapter(manager);
        vp_fundsdetails.setAdapter(adapter);
    }

    private void initDate() {
        //data
        intent=getIntent();
        bodyList= new ArrayList<HeadFundBean>();
        // The extra is copied into a new ArrayList, so the pager holds its own list rather than
        // the deserialized object.
        bodyList.addAll((List<? extends HeadFundBean>) intent.getSerializableExtra(FUNDSLIST));
        position = intent.getIntExtra(POSITION,0);
        adapter.setFundList(bodyList);
        adapter.notifyDataSetChanged();
        // Set after notifyDataSetChanged so the pager already knows the page count; a missing
        // POSITION extra opens the first page, index 0.
        vp_fundsdetails.setCurrentItem(position);
    }
}
