package com.beltatia.business.Adapter.FundInfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.Fragment.FundInfo.FundsDetailsFragment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Each page shows one fund. FragmentStatePagerAdapter saves and destroys off-screen fragments and
 * calls getItem again when a page returns.
 */
public class FundsDetailsAdapter extends FragmentStatePagerAdapter{
    List<HeadFundBean> fundList=new ArrayList<>();
    public FundsDetailsAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {
        FundsDetailsFragment fragment= FragmentFactory.getFragment(position,fundList.get(position));

        return fragment;
    }

    @Override
    public int getCount() {
        return fundList.size();
    }

    public List<HeadFundBean> getFragmentList() {
        return fundList;
    }

    public void setFundList(List<HeadFundBean> bodyList) {
        // 换了基金列表, 按位置缓存的旧页面不能再用
        FragmentFactory.fundList.clear();
        getFragmentList().clear();
        getFragmentList().addAll(bodyList);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    // Caches one fragment per page position, softly referenced
    static class FragmentFactory{
        /**
         * Static, so one cache is shared by every adapter and outlives it. Soft references let the
         * system drop fragments under memory pressure.
         */
        private static SparseArray<SoftReference<FundsDetailsFragment>> fundList=new SparseArray<>();
        public static FundsDetailsFragment getFragment(int position,HeadFundBean bean){
            FundsDetailsFragment fragment=null;
            // Keyed by position. setFundList empties the cache, so a cached fragment always
            // belongs to the current list; the bean is used when none is cached or it was cleared.
            if(fundList.get(position)!=null){
                fragment=fundList.get(position).get();
            }
            if(fragment==null){
                fragment=new FundsDetailsFragment();
                Bundle bundle=new Bundle();
                bundle.putSerializable("fund",bean);
                fragment.setArguments(bundle);
                fundList.put(position,new SoftReference<FundsDetailsFragment>(fragment));
            }

            return fragment;

        }
    }
}
