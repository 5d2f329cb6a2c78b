/*
 * Runs the home screen: a pull-to-refresh list whose header is a banner pager, filled by a chain
 * of requests. initView builds the views and sets the refresh handler, and initData starts an
 * automatic refresh. Each refresh calls getBanner, then getInvestment, then getheadfund, then
 * getLuckyMoney, and each step starts only from the previous one's success. Between the steps the
 * fragment holds shared state: viewpagerList is filtered in getBanner and handed to the pager
 * later, and recycleAdapter receives the incomes as head items and the funds as body items. A tap
 * on a banner opens a screen chosen by the banner's type.
 */
package com.beltatia.business.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.beltatia.business.Activity.Activity_Batch;
import com.beltatia.business.Activity.Activity_Invite;
import com.beltatia.business.Activity.Activity_Screen;
import com.beltatia.business.Activity.Activity_WebView;
import com.beltatia.business.Activity.FundInfo.LuckyMoneyWebView_Activity;
import com.beltatia.business.Adapter.HeaderAndFooterRecyclerViewAdapter;
import com.beltatia.business.Adapter.IndexAdapter;
import com.beltatia.business.Bean.FixedIncomeFund.InvestmentBannerBean;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.Bean.IndexBannerBean;
import com.beltatia.business.Fragment.Base.BaseIndexFragment;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.View.BannerViewPager;
import com.beltatia.business.View.FundInfo.LuckyMoneyDialog;
import com.beltatia.business.View.PtrHTFrameLayout;
import com.beltatia.business.View.RecycleViewHeader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class Fragment_Index extends BaseIndexFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * Pull-to-refresh container. Its handler starts the request chain, and refreshComplete is
     * called on it wherever the chain ends.
     */
    PtrHTFrameLayout ptr_rcv;
    BannerViewPager bannerViewPager;
    RecycleViewHeader header;
    RecyclerView rcv_index;
    /**
     * Holds the fixed-income list as head items and the fund list as body items. It is wrapped by
     * mHeaderAndFooterRecyclerViewAdapter so that the banner pager can sit above the list rows.
     */
    IndexAdapter recycleAdapter;
    private List<InvestmentBannerBean> investmentList;
    /**
     * Raw banner list, replaced on each successful banner response before it is filtered into
     * viewpagerList.
     */
    private List<IndexBannerBean> bannerList;
    /**
     * Created once in initView and reused on every refresh, so getBanner depends on initView
     * having run first.
     */
    private List<IndexBannerBean> viewpagerList;
    private List<HeadFundBean> bodyList;
    HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    /**
     * Created once in initView and shown only when the lucky-money status comes back as "wait".
     */
    LuckyMoneyDialog luckyMoneyDialog;

    /**
     * The visibility hooks are empty; loading is driven by initData and by pull-to-refresh.
     */
    @Override
    public void onFirstUserVisible() {
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }


    /**
     * The lists are created here, before any refresh can run, because the request callbacks clear
     * viewpagerList and pass the lists to the adapter.
     */
    @Override
    public void initView(View rootview, Bundle savedInstanceState) {
        ptr_rcv = (PtrHTFrameLayout) rootview.findViewById(R.id.ptr_rcv);
        rcv_index = (RecyclerView) rootview.findViewById(R.id.rcv_index);
        //设置布局管理器
        rcv_index.setLayoutManager(new LinearLayoutManager(mActivity));
        //设置头部视图
        header = new RecycleViewHeader(mActivity);
        //设置适配器
        bodyList = new ArrayList<>();
        viewpagerList = new ArrayList<>();
        recycleAdapter = new IndexAdapter(mActivity);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(recycleAdapter);
        rcv_index.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        //设置item动画
        rcv_index.setItemAnimator(new DefaultItemAnimator());
        investmentList = new ArrayList<>();
        bannerViewPager = new BannerViewPager(mActivity);
        ptr_rcv.setViewPager(bannerViewPager.getVip_show());
        // The header is both the refresh header view and a registered UI handler, so it receives
        // the pull and refresh state changes.
        ptr_rcv.setHeaderView(header);
        ptr_rcv.addPtrUIHandler(header);

        // The banner pager's root is added as a list header through the wrapping adapter, so it
        // scrolls together with the list rows.
        HeaderAndFooterRecyclerViewAdapter.RecyclerViewUtils.setHeaderView(rcv_index, bannerViewPager.getRootView());

        luckyMoneyDialog = new LuckyMoneyDialog(getActivity());

        // Ties the recorded last-update time to this fragment.
        ptr_rcv.setLastUpdateTimeRelateObject(this);
        ptr_rcv.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every refresh, manual or automatic, starts the chain here.
                getBanner();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library's default check, so a pull starts a refresh only when the
                // content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        bannerViewPager.setOnItemClickListener(new BannerViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(IndexBannerBean bean) {
                bannerClick(bean);

            }
        });
    }

    /**
     * Maps the banner type to a target screen. "gift" opens the invite page with no extras,
     * "batch" passes id, "screen" passes title, img and id, "web" passes title and url, and
     * "hongbao" opens the lucky-money page. For example, a "web" banner opens Activity_WebView
     * carrying its title and url.
     */
    private void bannerClick(IndexBannerBean banner) {
        Intent intent = null;
        if (TextUtils.equals(banner.getType(), "gift")) {
            intent = new Intent(mActivity, Activity_Invite.class);
        } else if (TextUtils.equals(banner.getType(), "batch")) {
            intent = new Intent(mActivity, Activity_Batch.class);
            intent.putExtra("id", banner.getId());
        } else if (TextUtils.equals(banner.getType(), "screen")) {
            intent = new Intent(mActivity, Activity_Screen.class);
            intent.putExtra("title", banner.getTitle());
            intent.putExtra("img", banner.getImg());
            intent.putExtra("id", banner.getId());
        } else if (TextUtils.equals(banner.getType(), "web")) {
            intent = new Intent(mActivity, Activity_WebView.class);
            intent.putExtra("title", banner.getTitle());
            intent.putExtra("url", banner.getUrl());
        } else if (TextUtils.equals(banner.getType(), "hongbao")) {
            intent = new Intent(mActivity, LuckyMoneyWebView_Activity.class);
        }
        mActivity.startActivity(intent);
    }

    @Override
    public void initData() {
        // autoRefresh triggers onRefreshBegin, so the first load takes the same path as a manual
        // pull.
        ptr_rcv.autoRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Parses the "banners" array with Gson. On failure the refresh stops and the pager keeps
     * whatever list it showed before.
     */
    public void getBanner() {
        HttpUrlConnecttion.getAllBanners(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                String jsonStr = JsonUtils.getJsonValue(result, "banners");
                bannerList = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<IndexBannerBean>>() {
                }.getType());
                // The pager list is cleared and refilled on each refresh with the banner types
                // that bannerClick opens.
                viewpagerList.clear();
                // For example, types [web, news, gift] give viewpagerList [web, gift] in the same
                // order.
                for (IndexBannerBean bean : bannerList) {
                    if (TextUtils.equals(bean.getType(), "gift")) {
                        viewpagerList.add(bean);
                    } else if (TextUtils.equals(bean.getType(), "web")) {
                        viewpagerList.add(bean);
                    } else if (TextUtils.equals(bean.getType(), "hongbao")) {
                        viewpagerList.add(bean);
                    } else if (TextUtils.equals(bean.getType(), "batch")) {
                        viewpagerList.add(bean);
                    } else if (TextUtils.equals(bean.getType(), "screen")) {
                        viewpagerList.add(bean);
                    }

                }
                getInvestment();
            }

            @Override
            public void onFail(String result) {
                ptr_rcv.refreshComplete();
                new doNetonFail(mActivity, result).showFailToast();
            }
        });
    }

    /**
     * Parses the "fixedincomes" array and hands it to the adapter as head items.
     */
    public void getInvestment() {
        HttpUrlConnecttion.getFixIncomes(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                String jsonStr = JsonUtils.getJsonValue(result, "fixedincomes");
                investmentList = new Gson().fromJson(jsonStr, new TypeToken<List<InvestmentBannerBean>>() {
                }.getType());
                // No notify call here; the list redraws once, in getheadfund, after the body list
                // is also set.
                recycleAdapter.setHeadList(investmentList);

                getheadfund();
            }

            @Override
            public void onFail(String result) {
                ptr_rcv.refreshComplete();
                // The head list is not updated on this path, and the pager still receives the
                // banners parsed by this refresh.
                bannerViewPager.setHeadList(viewpagerList);
                new doNetonFail(mActivity, result).showFailToast();
            }
        });

    }

    /**
     * Parses the "funds" array into the adapter's body list.
     */
    public void getheadfund() {
        HttpUrlConnecttion.getHeadFunds(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                String jsonStr = JsonUtils.getJsonValue(result, "funds");
                bodyList = new Gson().fromJson(jsonStr, new TypeToken<List<HeadFundBean>>() {
                }.getType());
                recycleAdapter.setBodyList(bodyList);
                // The refresh indicator stops here once all three requests have succeeded, and
                // in each one's onFail.
                ptr_rcv.refreshComplete();
                // A single notify covers both the head list set in getInvestment and the body list
                // set just above.
                recycleAdapter.notifyDataSetChanged();
                // The pager gets the list filtered in getBanner only now, so the banners and the
                // list change together; a failed incomes or funds request still shows the banners.
                bannerViewPager.setHeadList(viewpagerList);
                // The lucky-money check runs only after the whole chain has succeeded.
                getLuckyMoney();
            }

            @Override
            public void onFail(String result) {
                ptr_rcv.refreshComplete();
                bannerViewPager.setHeadList(viewpagerList);
                new doNetonFail(mActivity, result).showFailToast();
            }
        });
    }

    /**
     * 现金红包
     */
    private void getLuckyMoney() {
        // Asks for the "hongbao" activity status. Only the value "wait" opens the dialog; other
        // values do nothing.
        HttpUrlConnecttion.getActivities("hongbao", new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                String strJson = JsonUtils.getJsonValue(result, "status");
                try {
                    if (TextUtils.equals("wait", strJson)) {
                        luckyMoneyDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String result) {
                // The refresh has already completed by this point, so a failure here only shows a
                // toast.
                new doNetonFail(mContext, result).showFailToast();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner pager after the base fragment's own teardown.
        bannerViewPager.onDestroy();
    }
}
