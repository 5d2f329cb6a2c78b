/*
 * Shows the details of one fund, starting from the HeadFundBean passed in the "fund" argument. On
 * first creation the fragment inflates its layout once, attaches a dozen section views to their
 * containers, shows the summary name, and asks FundsDetailsPresenter for the full data while a
 * loading dialog is up. FillFundData then fills the header, the buy/sell bar and every section,
 * hiding sections whose lists are empty, and stores the result in fundInfoBean. The buy/sell
 * navigation and the favourite toggle read fundInfoBean, so they rely on FillFundData having run
 * first. Favourite taps update the icon and flag at once and disable the button until collection
 * or uncollection re-enables it, reverting the change on failure.
 */
package com.beltatia.business.Fragment.FundInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_BuyInfo;
import com.beltatia.business.Activity.Activity_Sellnfo;
import com.beltatia.business.Activity.FundInfo.FundInfoTeachActivity;
import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.Fragment.Base.IFundsDetailsFragment;
import com.beltatia.business.Presenter.FundInfo.FundsDetailsPresenter;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.GlideImageManager;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.Dialog.CustomLoadingDialog;
import com.beltatia.business.View.FundInfo.FundAreaView;
import com.beltatia.business.View.FundInfo.FundAssetView;
import com.beltatia.business.View.FundInfo.FundCategoryView;
import com.beltatia.business.View.FundInfo.FundCompanyInfoView;
import com.beltatia.business.View.FundInfo.FundCreditView;
import com.beltatia.business.View.FundInfo.FundDividendView;
import com.beltatia.business.View.FundInfo.FundHighLightView;
import com.beltatia.business.View.FundInfo.FundHoldView;
import com.beltatia.business.View.FundInfo.FundIndustryView;
import com.beltatia.business.View.FundInfo.FundLineChartsView;
import com.beltatia.business.View.FundInfo.FundPerformanceView;
import com.beltatia.business.View.FundInfo.FundUserCommView;

/**
 * 基金详情的Fragment
 */
public class FundsDetailsFragment extends Fragment implements IFundsDetailsFragment {
    //界面的标题
    LinearLayout ll_title_small;
    LinearLayout ll_title_large;
    ImageView iv_funds_logo;
    TextView tv_title_large;
    TextView tv_title_small;
    TextView tv_title_large2;
    TextView tv_title_small2;
    ImageView iv_back;
    /**
     * Its icon mirrors fundInfoBean.isCollection(). It is disabled from a tap until the collection
     * or uncollection callback arrives.
     */
    ImageView iv_collection;
    //判断是否显示标题
    private boolean mIsTheTitleVisible = false;
    //按下时的Y坐标
    private int startY = 0;

    /**
     * Its collapse offset drives the crossfade between the large and small titles in
     * handleToolbarTitleVisibility.
     */
    AppBarLayout abl_funds;
    NestedScrollView nsv_funds_info_body;

    /**
     * Its measured height is compared with the scroll view's scroll position to tell when the user
     * has reached the bottom of the content.
     */
    LinearLayout ll_funds_info_body;

    /**
     * Filled in FillFundData with the minimum purchase price.
     */
    TextView tv_buy_bottom;
    TextView tv_sell_bottom;
    /**
     * Tapping this bar opens the buy page. The sell bar is hidden when the holding is zero.
     */
    LinearLayout ll_buy_bottom;
    LinearLayout ll_sell_bottom;

    /**
     * Each ll_funds_* container holds exactly one section view, added in initView. Some containers
     * are set to GONE in FillFundData when their data list is empty.
     */
    LinearLayout ll_funds_high_light;
    LinearLayout ll_funds_navs;
    LinearLayout ll_funds_performace;
    LinearLayout ll_funds_dividend;
    LinearLayout ll_funds_category;
    LinearLayout ll_funds_asset;
    LinearLayout ll_funds_area;
    LinearLayout ll_funds_industry;
    LinearLayout ll_funds_credit;
    LinearLayout ll_funds_hold;
    LinearLayout ll_funds_companyinfo;
    LinearLayout ll_funds_usercomm;


    /**
     * Re-read from getActivity() on every onCreateView call, because it is used by listeners,
     * dialogs and the section views.
     */
    Activity mActivity;
    /**
     * Kept across view recreation, so inflation, initView, initData and setListener run only once
     * per fragment instance.
     */
    View rootView;
    /**
     * Supplies the id and name used before the full data arrives. The id is also reused when the
     * dialog reloads.
     */
    HeadFundBean headFundBean;
    /**
     * Created in initData with this fragment as its first argument, so results come back through
     * the IFundsDetailsFragment methods.
     */
    FundsDetailsPresenter fundsDetailsPresenter;
    /**
     * Shown in initData and dismissed in FillFundData. It switches to its fail state in
     * FillFundDataFail.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * Null until FillFundData stores the loaded bean. gotoButInfo, gotoSellInfo and the collection
     * callbacks all read it.
     */
    FundsInfoBean fundInfoBean;


    /**
     * Each section view exposes getRootView() for attaching and fillData(FundsInfoBean) for
     * filling. lineChartsView is the exception: it takes the fund id at construction and is
     * started with initData().
     */
    FundHighLightView highLightView;//亮点
    FundLineChartsView lineChartsView;//折线图
    FundPerformanceView performanceView;//投资业绩表
    FundDividendView dividendView;//历史累计分红
    FundCategoryView categoryView;//资产分布表
    FundAssetView assetView;//资产分配表
    FundAreaView areaView;//地区分配
    FundIndustryView industryView;//行业分配
    FundCreditView creditView;//信用评级
    FundHoldView holdView;//前10重仓股票
    FundCompanyInfoView companyInfoView;//管理方资料
    FundUserCommView userCommView;//用户评论

    /**
     * Builds the view on the first call only. Later calls return the same rootView so that loaded
     * data and listeners survive view recreation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mActivity = getActivity();
        // A null rootView means this is the first creation. The order matters: initView must run
        // first, because initData and setListener use the views and the dialog it creates.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fundsdetails, container, false);
            initView();
            initData();
            setListener();
        } else {
            // 视图已有父布局时，必须先移除后再返回
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // The cached view may still be attached to an old parent, and a View cannot be added
            // to a second parent. Detaching it here lets the caller attach it again.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Only delegates to the superclass. No lazy loading is tied to visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * 初始化界面
     */
    private void initView() {
        // Requires arguments carrying a Serializable HeadFundBean under "fund". Every later step
        // uses its id or name.
        headFundBean = (HeadFundBean) getArguments().getSerializable("fund");
        tv_buy_bottom = (TextView) rootView.findViewById(R.id.tv_buy_bottom);
        tv_sell_bottom = (TextView) rootView.findViewById(R.id.tv_sell_bottom);
        abl_funds = (AppBarLayout) rootView.findViewById(R.id.abl_funds);
        ll_funds_info_body = (LinearLayout) rootView.findViewById(R.id.ll_funds_info_body);
        ll_title_large = (LinearLayout) rootView.findViewById(R.id.ll_title_large);
        ll_title_small = (LinearLayout) rootView.findViewById(R.id.ll_title_small);
        ll_buy_bottom = (LinearLayout) rootView.findViewById(R.id.ll_buy_bottom);
        ll_sell_bottom = (LinearLayout) rootView.findViewById(R.id.ll_sell_bottom);
        tv_title_small = (TextView) rootView.findViewById(R.id.tv_title_small);
        tv_title_small2 = (TextView) rootView.findViewById(R.id.tv_title_small2);
        iv_funds_logo = (ImageView) rootView.findViewById(R.id.iv_funds_logo);
        tv_title_large = (TextView) rootView.findViewById(R.id.tv_title_large);
        tv_title_large2 = (TextView) rootView.findViewById(R.id.tv_title_large2);
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_collection = (ImageView) rootView.findViewById(R.id.iv_collection);
        // Created here rather than in initData, because setListener registers its callbacks and
        // initData shows it.
        loadingDialog = new CustomLoadingDialog(mActivity);
        nsv_funds_info_body = (NestedScrollView) rootView.findViewById(R.id.nsv_funds_info_body);

        // The same three steps repeat for each section: find the container, construct the section
        // view, and add its root view to the container.
        ll_funds_high_light = (LinearLayout) rootView.findViewById(R.id.ll_funds_high_light);
        highLightView = new FundHighLightView(mActivity);
        ll_funds_high_light.addView(highLightView.getRootView());

        ll_funds_navs = (LinearLayout) rootView.findViewById(R.id.ll_funds_navs);
        // The chart is the only section that needs the fund id at construction. Its data is loaded
        // later, when FillFundData calls initData().
        lineChartsView = new FundLineChartsView(mActivity, headFundBean.getId());
        ll_funds_navs.addView(lineChartsView.getRootView());


        ll_funds_performace = (LinearLayout) rootView.findViewById(R.id.ll_funds_performace);
        performanceView = new FundPerformanceView(mActivity);
        ll_funds_performace.addView(performanceView.getRootView());

        ll_funds_dividend = (LinearLayout) rootView.findViewById(R.id.ll_funds_dividend);
        dividendView = new FundDividendView(mActivity);
        ll_funds_dividend.addView(dividendView.getRootView());

        ll_funds_category = (LinearLayout) rootView.findViewById(R.id.ll_funds_category);
        categoryView = new FundCategoryView(mActivity);
        ll_funds_category.addView(categoryView.getRootView());

        ll_funds_asset = (LinearLayout) rootView.findViewById(R.id.ll_funds_asset);
        assetView = new FundAssetView(mActivity);
        ll_funds_asset.addView(assetView.getRootView());

        ll_funds_area = (LinearLayout) rootView.findViewById(R.id.ll_funds_area);
        areaView = new FundAreaView(mActivity);
        ll_funds_area.addView(areaView.getRootView());

        ll_funds_industry = (LinearLayout) rootView.findViewById(R.id.ll_funds_industry);
        industryView = new FundIndustryView(mActivity);
        ll_funds_industry.addView(industryView.getRootView());

        ll_funds_credit = (LinearLayout) rootView.findViewById(R.id.ll_funds_credit);
        creditView = new FundCreditView(mActivity);
        ll_funds_credit.addView(creditView.getRootView());

        ll_funds_hold = (LinearLayout) rootView.findViewById(R.id.ll_funds_hold);
        holdView = new FundHoldView(mActivity);
        ll_funds_hold.addView(holdView.getRootView());

        ll_funds_companyinfo = (LinearLayout) rootView.findViewById(R.id.ll_funds_companyinfo);
        companyInfoView = new FundCompanyInfoView(mActivity);
        ll_funds_companyinfo.addView(companyInfoView.getRootView());

        ll_funds_usercomm = (LinearLayout) rootView.findViewById(R.id.ll_funds_usercomm);
        userCommView = new FundUserCommView(mActivity);
        ll_funds_usercomm.addView(userCommView.getRootView());
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // verticalOffset is zero when the bar is fully expanded and becomes more negative as it
        // collapses.
        abl_funds.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                // Converts the offset into a collapse fraction. For example, an offset of -150
                // with a total scroll range of 300 gives 0.5, which shows the small title.
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
                handleToolbarTitleVisibility(percentage);
            }
        });


        // Lets an upward swipe at the bottom of the content open the buy page.
        nsv_funds_info_body.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records where the finger went down so ACTION_UP can measure the swipe
                        // distance.
                        startY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Checks that the content bottom is in view. For example, a body height of
                        // 2000 with scrollY 1200 and a view height of 800 gives 2000 <= 2000,
                        // which counts as the bottom.
                        if (ll_funds_info_body.getMeasuredHeight() <= v.getScrollY() + v.getHeight()) {
                            // Requires the finger to move up by more than 200 px. A press at y=900
                            // released at y=650 is a 250 px swipe, so it triggers.
                            if (startY - event.getY() > 200) {// 上滑大于200像素
                                gotoButInfo();
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the NestedScrollView still
                // scrolls normally.
                return false;
            }
        });


        //返回按钮
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                mActivity.finish();
            }
        });


        //购买
        ll_buy_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoButInfo();
            }
        });

        //卖出
        ll_sell_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSellInfo();
            }
        });
        // Dismissing the dialog leaves the page, while reloading repeats the same request initData
        // made.
        loadingDialog.setOnChange(new CustomLoadingDialog.OnChange() {
            @Override
            public void onUserDismiss() {
                //返回上一页
                mActivity.finish();
            }

            @Override
            public void onReload() {
                //重新获取数据
                fundsDetailsPresenter.getFundsInfo("" + headFundBean.getId());
            }
        });
    }

    /**
     * 去买入页面
     */
    private void gotoButInfo() {
        // The fund id is passed as a String under the "funid" extra.
        Intent intent = new Intent(mActivity, Activity_BuyInfo.class);
        intent.putExtra("funid", "" + fundInfoBean.getId());
        startActivity(intent);
        // The transition is applied right after the start call so it animates this launch.
        mActivity.overridePendingTransition(R.anim.activity_bottom_to_screen,
                R.anim.activity_screen_to_up);
    }

    /**
     * 去卖出页面
     */
    private void gotoSellInfo() {
        // Same extra and animation as the buy page, but the launch goes through the host activity
        // instead of the fragment.
        Intent intent = new Intent(mActivity, Activity_Sellnfo.class);
        intent.putExtra("funid", "" + fundInfoBean.getId());
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.activity_bottom_to_screen,
                R.anim.activity_screen_to_up);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Shows the summary name at once. FillFundData later replaces it with the loaded name.
        tv_title_small.setText(headFundBean.getName());
        tv_title_large.setText(headFundBean.getName());
        fundsDetailsPresenter = new FundsDetailsPresenter(this, mActivity);
        fundsDetailsPresenter.getFundsInfo("" + headFundBean.getId());
        // The dialog stays up until FillFundData or FillFundDataFail is called.
        loadingDialog.show();
    }


    /**
     * 处理标题的显示隐藏
     *
     * @param percentage
     */
    private void handleToolbarTitleVisibility(float percentage) {
        // From half collapsed, the small title fades in and the large one fades out.
        if (percentage >= 0.5) {//达到0.5才显示
            // The flag makes the animations run only when the 0.5 threshold is crossed, not on
            // every offset callback.
            if (!mIsTheTitleVisible) {
                startAlphaAnimation(ll_title_small, View.VISIBLE);
                startAlphaAnimation(ll_title_large, View.INVISIBLE);
                mIsTheTitleVisible = true;
            }
        } else {
            if (mIsTheTitleVisible) {
                startAlphaAnimation(ll_title_small, View.INVISIBLE);
                startAlphaAnimation(ll_title_large, View.VISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }


    /**
     * Fades the view in when visibility is VISIBLE and out otherwise. Only the drawn alpha
     * changes, not the view's visibility property.
     */
    public static void startAlphaAnimation(View v, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE) ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        // Keeps the end alpha after the animation. Without it, the view would snap back to fully
        // opaque.
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * 填充数据
     *
     * @param bean
     */
    @Override
    public void FillFundData(final FundsInfoBean bean) {
        // Starts the chart's own data loading, now that the fund details have arrived.
        lineChartsView.initData();

        // Opens the tutorial page over this screen when SPStorage reports a first-time user of
        // fund info.
        if (new SPStorage(mActivity).isFundInfoFirstUsr()) {
            mActivity.startActivity(new Intent(mActivity, FundInfoTeachActivity.class));
            mActivity.overridePendingTransition(R.anim.activity_appear, 0);
        }
        loadingDialog.dismiss();

        // Stored for the navigation methods and the favourite toggle, which read it after this
        // point.
        fundInfoBean = bean;
        tv_buy_bottom.setText("(" + bean.getLowprice() + "美元起)");
        // hold is parsed as a double, so a value like "0.00" also counts as zero and hides the
        // sell bar. A non-numeric string makes Double.parseDouble throw NumberFormatException.
        if (Double.parseDouble(bean.getHold()) == 0) {
            ll_sell_bottom.setVisibility(View.GONE);
        } else {
            tv_sell_bottom.setText("(可卖" + bean.getHold() + "份)");
        }

        tv_title_small.setText(fundInfoBean.getName());
        tv_title_large.setText(fundInfoBean.getName());
        //名称过长时缩小字体
        if (fundInfoBean.getName().length() > 13) {
            // getDimension returns pixels, so the unit passed is COMPLEX_UNIT_PX to avoid scaling
            // the size a second time. This applies only to names longer than 13 characters.
            tv_title_large.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.word_14dp));
        }

        //收藏按钮的初始状态
        if (fundInfoBean.isCollection()) {
            // The minus icon means the fund is already collected, and tapping removes it.
            iv_collection.setImageResource(R.mipmap.ic_collection_minus);
        } else {
            iv_collection.setImageResource(R.mipmap.ic_collection_add);
        }

        // The large subtitle shows the NAV, its signed change as a percentage, and the NAV date
        // separated by "/".
        tv_title_large2.setText("单位净值" + JavaUtils.getNumberfordot3(fundInfoBean.getNav())
                + " (" + JavaUtils.getNumberfordotWithSymbol(fundInfoBean.getRose()) + "%) "
                + JavaUtils.getTime2(bean.getNavtime(), "/"));
        // The performance list must hold at least four entries. The value at index 3 is shown as
        // the past-year return.
        tv_title_small2.setText("单位净值" + JavaUtils.getNumberfordot3(fundInfoBean.getNav())
                + " 过去一年收益 "
                + JavaUtils.getNumberfordot2(bean.getPerformance().get(3).getValue()) + "%");

        GlideImageManager.loadImage(mActivity, fundInfoBean.getToplogo(), 0, iv_funds_logo);

        //收藏按钮的点击事件
        iv_collection.setOnClickListener(new View.OnClickListener() {
            // The listener is reassigned on every FillFundData call, which replaces the previous
            // one.
            @Override
            public void onClick(View v) {
                // Disabling blocks repeat taps until the server reply arrives in collection or
                // uncollection.
                iv_collection.setEnabled(false);
                // The flag and icon change before the request is sent. The callbacks undo this if
                // the request fails.
                if (fundInfoBean.isCollection()) {//点击后取消收藏
                    fundInfoBean.setCollection(false);
                    iv_collection.setImageResource(R.mipmap.ic_collection_add);
                    fundsDetailsPresenter.doUnCollection(bean.getId());
                } else {
                    fundInfoBean.setCollection(true);
                    iv_collection.setImageResource(R.mipmap.ic_collection_minus);
                    fundsDetailsPresenter.doCollection(bean.getId());
                }
            }
        });

        //填充各个数据
        highLightView.fillData(fundInfoBean);
        // Performance, category, asset, company info and user comment sections are always filled.
        // The list-based sections below are hidden when their list is empty.
        performanceView.fillData(fundInfoBean);

        // An empty dividend list hides the whole container, and fillData is skipped for it.
        if (fundInfoBean.getDividend().size() == 0) {
            ll_funds_dividend.setVisibility(View.GONE);
        } else {
            dividendView.fillData(fundInfoBean);
        }
        categoryView.fillData(fundInfoBean);
        assetView.fillData(fundInfoBean);
        if (fundInfoBean.getArea().size() == 0) {
            ll_funds_area.setVisibility(View.GONE);
        } else {
            areaView.fillData(fundInfoBean);
        }
        if (fundInfoBean.getIndustry().size() == 0) {
            ll_funds_industry.setVisibility(View.GONE);
        } else {
            industryView.fillData(fundInfoBean);
        }
        if (fundInfoBean.getCredit().size() == 0) {
            ll_funds_credit.setVisibility(View.GONE);
        } else {
            creditView.fillData(fundInfoBean);
        }
        if (fundInfoBean.getHoldings().size() == 0) {
            ll_funds_hold.setVisibility(View.GONE);
        } else {
            holdView.fillData(fundInfoBean);
        }
        companyInfoView.fillData(fundInfoBean);
        userCommView.fillData(fundInfoBean);
    }

    /**
     * The dialog stays open in its fail state, so the user can reload or leave through the
     * onChange callbacks.
     */
    @Override
    public void FillFundDataFail() {
        loadingDialog.showFail();
    }

    /**
     * 收藏回調
     *
     * @param response
     */
    @Override
    public void collection(boolean isOk, String response) {
        // The "msg" field of the response is shown whether the request succeeded or not.
        String jsonStr = JsonUtils.getJsonValue(response, "msg");
        AndroidUtils.showBottomToast(mActivity, jsonStr);
        // Re-enables the button that was disabled in the click handler.
        iv_collection.setEnabled(true);
        // Undoes the tap's change by restoring the not-collected flag and the add icon.
        if (!isOk) {//收藏失败，恢复未收藏状态
            fundInfoBean.setCollection(false);
            iv_collection.setImageResource(R.mipmap.ic_collection_add);
        }
    }

    /**
     * 取消收藏的逻辑处理
     *
     * @param isOk
     */
    @Override
    public void uncollection(boolean isOk, String response) {
        // Same flow as collection, but a failure here restores the collected state.
        String jsonStr = JsonUtils.getJsonValue(response, "msg");
        AndroidUtils.showBottomToast(mActivity, jsonStr);
        iv_collection.setEnabled(true);
        if (!isOk) {//取消收藏失败，恢复收藏状态
            fundInfoBean.setCollection(true);
            iv_collection.setImageResource(R.mipmap.ic_collection_minus);
        }
    }

    /**
     * Only delegates to the superclass. No listeners or dialogs are released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
