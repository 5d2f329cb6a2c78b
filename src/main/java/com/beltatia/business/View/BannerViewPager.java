/*
 * Builds a banner header from the index_head layout: a touch-aware pager of center-cropped images
 * loaded through GlideImageManager, plus a page indicator. setHeadList replaces the shared
 * bannerList that the adapter reads. For two or more items it shows the indicator and starts a
 * handler loop that advances one page every 6000 ms and wraps back to the first. A single touch on
 * a page passes the matching list item to the registered OnItemClickListener, and onDestroy stops
 * the loop.
 */
package com.beltatia.business.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltatia.business.Bean.IndexBannerBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.GlideImageManager;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager {
    private List<IndexBannerBean> bannerList;
    MyTouchViewPage vip_show;
    BannerAdapter bannerAdapter;
    IndicatorView mIndicatorView;
    Context mContext;
    private int listSize = 0;
    private int itemPos = 0;
    /**
     * Created with the no-argument Handler constructor, so this class must be built on a thread
     * with a Looper, normally the main thread, where every tick then runs.
     */
    MyHandler myHandler = new MyHandler();
    View rootView;
    private OnItemClickListener mListener;

    public BannerViewPager(Context context){
        this.mContext = context.getApplicationContext();
        bannerList = new ArrayList<>();
        rootView = View.inflate(mContext, R.layout.index_head, null);
        vip_show = (MyTouchViewPage) rootView.findViewById(R.id.vip_show);
        mIndicatorView = (IndicatorView) rootView.findViewById(R.id.id_indicator);
        bannerAdapter = new BannerAdapter(mContext);
        vip_show.setAdapter(bannerAdapter);
        // The touched page index goes straight into bannerList, so it relies on pager positions
        // matching list order.
        vip_show.setOnSingleTouchListener(new MyTouchViewPage.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(int position) {
                IndexBannerBean item = bannerList.get(position);
                mListener.onItemClick(item);
            }
        });
    }

    public void setHeadList(List<IndexBannerBean> list){
        bannerList.clear();
        bannerList.addAll(list);
        bannerAdapter.notifyDataSetChanged();
        listSize = bannerList.size();
        // Drops any pending tick before deciding whether to schedule one, so repeated calls never
        // leave two loops running.
        myHandler.removeCallbacksAndMessages(null);
        if (listSize <= 1){
            mIndicatorView.setVisibility(View.GONE);
        } else {
            mIndicatorView.setVisibility(View.VISIBLE);
            mIndicatorView.setViewPager(vip_show);
            // The first automatic advance comes 6 s after the list is set; with zero or one banner
            // no loop is started at all.
            myHandler.sendEmptyMessageDelayed(0,6000);
        }
    }

    public View getRootView(){
        return rootView;
    }

    public ViewPager getVip_show(){
        return vip_show;
    }

    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Wraps to the first page: with 3 banners and itemPos 2, (2 + 1) % 3 is 0.
            itemPos = ((itemPos + 1) % listSize);
            vip_show.setCurrentItem(itemPos);
            // The handler reschedules itself on every tick, so only removeCallbacksAndMessages in
            // setHeadList or onDestroy ends the loop.
            sendEmptyMessageDelayed(0, 6000);
        }
    }

    public void onDestroy(){
        myHandler.removeCallbacksAndMessages(null);
    }

    class BannerAdapter extends PagerAdapter {
        Context mContext;
        public BannerAdapter(Context context){
            mContext = context;
        }

        @Override
        public int getCount() {
            // Reads the shared list on every call, which is why setHeadList calls
            // notifyDataSetChanged after replacing its contents.
            return bannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough and destroyItem can cast the key back to the view to remove it.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(mContext);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageManager.loadImage(mContext, bannerList.get(position).getImg(), 0, img);
            vip_show.addView(img);
            return img;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(IndexBannerBean item);
    }
}
