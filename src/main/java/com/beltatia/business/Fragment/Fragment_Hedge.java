/*
 * Switches the fund screen among four child pages from a tab bar. selectTab is the single path for
 * every switch and is called by the shared click listener and by initData. The 精选 and 排行 pages
 * stay attached and are only shown or hidden, the 自选 page is removed and recreated, and the 搜索
 * page sits in its own container, which is made visible instead. The field current remembers the
 * selected tab so that repeated clicks do nothing.
 */
package com.beltatia.business.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Fragment.Base.BaseIndexFragment;
import com.beltatia.business.R;

/**
 * 基金: 精选, 排行, 自选 and 搜索, switched by the bar at the top. The first three share
 * fl_hedge_content; 搜索 lives in rl_search, where Fragment_FundsSearch puts its result list.
 */
public class Fragment_Hedge extends BaseIndexFragment {

    private TextView tv_tab_bull, tv_tab_triumph, tv_tab_change, tv_tab_search;
    private View v_tab_bull, v_tab_triumph, v_tab_change, v_tab_search;
    /**
     * Only one of these two containers is visible at a time: fl_hedge_content for tabs 0 to 2, and
     * rl_search for tab 3.
     */
    private FrameLayout fl_hedge_content;
    private RelativeLayout rl_search;

    /**
     * Each page is null until selectTab creates it or initData finds it by tag in the child
     * fragment manager, so the tags used there must match the ones selectTab adds.
     */
    private Fragment_Bull fragment_bull;
    private Fragment_Triumph fragment_triumph;
    private Fragment_Mine_Change fragment_mine_change;
    private Fragment_FundsSearch fragment_fundsSearch;
    /**
     * 当前tab: 0 精选, 1 排行, 2 自选, 3 搜索
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hedge;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        tv_tab_bull = (TextView) rootView.findViewById(R.id.tv_tab_bull);
        tv_tab_triumph = (TextView) rootView.findViewById(R.id.tv_tab_triumph);
        tv_tab_change = (TextView) rootView.findViewById(R.id.tv_tab_change);
        tv_tab_search = (TextView) rootView.findViewById(R.id.tv_tab_search);
        v_tab_bull = rootView.findViewById(R.id.v_tab_bull);
        v_tab_triumph = rootView.findViewById(R.id.v_tab_triumph);
        v_tab_change = rootView.findViewById(R.id.v_tab_change);
        v_tab_search = rootView.findViewById(R.id.v_tab_search);
        fl_hedge_content = (FrameLayout) rootView.findViewById(R.id.fl_hedge_content);
        rl_search = (RelativeLayout) rootView.findViewById(R.id.rl_search);

        // One listener serves all four labels and picks the tab from the clicked view's id; any
        // other id is ignored.
        View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_tab_bull:
                        selectTab(0);
                        break;
                    case R.id.tv_tab_triumph:
                        selectTab(1);
                        break;
                    case R.id.tv_tab_change:
                        selectTab(2);
                        break;
                    case R.id.tv_tab_search:
                        selectTab(3);
                        break;
                }
            }
        };
        tv_tab_bull.setOnClickListener(tabClick);
        tv_tab_triumph.setOnClickListener(tabClick);
        tv_tab_change.setOnClickListener(tabClick);
        tv_tab_search.setOnClickListener(tabClick);
    }

    @Override
    public void initData() {
        // 视图重建时子页面由childFragmentManager恢复, 这里重新找到它们
        fragment_bull = (Fragment_Bull) getChildFragmentManager().findFragmentByTag("bull");
        fragment_triumph = (Fragment_Triumph) getChildFragmentManager().findFragmentByTag("triumph");
        fragment_mine_change = (Fragment_Mine_Change) getChildFragmentManager().findFragmentByTag("change");
        fragment_fundsSearch = (Fragment_FundsSearch) getChildFragmentManager().findFragmentByTag("search");
        // Keeps the tab chosen before the view was rebuilt, defaulting to 0, then resets current
        // to -1 so selectTab does not return early. For example, with current at 1, tab becomes 1,
        // current becomes -1, and selectTab(1) reapplies the fragments, visibility and styles.
        int tab = current < 0 ? 0 : current;
        current = -1;
        selectTab(tab);
    }

    /**
     * 切换tab: 精选和排行只建一次, 之后显示/隐藏; 自选每次选中都重建, 以显示最新的自选基金;
     * 搜索放在rl_search里, 筛选结果也替换到那里, 切走再回来时仍在原处。
     */
    private void selectTab(int tab) {
        // A repeated click on the selected tab returns here without touching any fragment, so a
        // second tap does not rebuild the 自选 page.
        if (tab == current) {
            return;
        }
        current = tab;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fragment_bull != null) {
            transaction.hide(fragment_bull);
        }
        if (fragment_triumph != null) {
            transaction.hide(fragment_triumph);
        }
        // 自选 is removed on every switch, including a copy restored by initData, and the field is
        // cleared so that case 2 always adds a fresh instance.
        if (fragment_mine_change != null) {
            transaction.remove(fragment_mine_change);
            fragment_mine_change = null;
        }
        switch (tab) {
            case 0:
                if (fragment_bull == null) {
                    fragment_bull = new Fragment_Bull();
                    transaction.add(R.id.fl_hedge_content, fragment_bull, "bull");
                } else {
                    transaction.show(fragment_bull);
                }
                break;
            case 1:
                if (fragment_triumph == null) {
                    fragment_triumph = new Fragment_Triumph();
                    transaction.add(R.id.fl_hedge_content, fragment_triumph, "triumph");
                } else {
                    transaction.show(fragment_triumph);
                }
                break;
            case 2:
                fragment_mine_change = new Fragment_Mine_Change();
                transaction.add(R.id.fl_hedge_content, fragment_mine_change, "change");
                break;
            // The search page is only ever added, never hidden or removed here; leaving tab 3
            // hides it by making rl_search GONE, so its content stays in place.
            case 3:
                if (fragment_fundsSearch == null) {
                    fragment_fundsSearch = new Fragment_FundsSearch();
                    transaction.add(R.id.rl_search, fragment_fundsSearch, "search");
                }
                break;
        }
        // commit schedules the transaction, while the visibility and style changes below take
        // effect immediately.
        transaction.commit();

        fl_hedge_content.setVisibility(tab == 3 ? View.GONE : View.VISIBLE);
        rl_search.setVisibility(tab == 3 ? View.VISIBLE : View.GONE);
        setTabStyle(tv_tab_bull, v_tab_bull, tab == 0);
        setTabStyle(tv_tab_triumph, v_tab_triumph, tab == 1);
        setTabStyle(tv_tab_change, v_tab_change, tab == 2);
        setTabStyle(tv_tab_search, v_tab_search, tab == 3);
    }

    /**
     * A selected tab gets the theme colour and a visible underline; the others use lessblack and
     * INVISIBLE, which keeps the underline's space so the bar does not shift.
     */
    private void setTabStyle(TextView textView, View line, boolean selected) {
        textView.setTextColor(getResources().getColor(selected ? R.color.theme : R.color.lessblack));
        line.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The three visibility hooks from BaseIndexFragment do nothing here; the page content is
     * driven only by selectTab.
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
}
