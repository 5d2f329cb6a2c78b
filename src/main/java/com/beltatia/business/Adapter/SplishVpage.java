/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view at a position to the
 * container and returns that same view as the page key, which is why isViewFromObject can compare
 * by identity. destroyItem removes that view again, so each view sits in the container only while
 * the pager keeps its page.
 */
package com.beltatia.business.Adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首次启动的引导页: 每页是一个已经inflate好的View。
 */
public class SplishVpage extends PagerAdapter {
    private List<View> views;
    private Activity mActivity;

    public SplishVpage(List<View> views, Activity activity) {
        this.views = views;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
