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
    FragmentFactory factory=new FragmentFactory();
    public FundsDetailsAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {
        FundsDetailsFragment fragment= factory.getFragment(position,fundList.get(position));

        return fragment;
    }

    @Override
    public int getCount() {
        return fundList.size();
    }

    public List<HeadFundBean> getFundList() {
        return fundList;
    }

    public void setFundList(List<HeadFundBean> bodyList) {
        getFundList().clear();
        getFundList().addAll(bodyList);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    // Caches one fragment per page position of its adapter's list, softly referenced
    static class FragmentFactory{
        /**
         * One cache per adapter, so a screen's pages only ever come from its own list. Soft
         * references let the system drop fragments under memory pressure.
         */
        private SparseArray<SoftReference<FundsDetailsFragment>> fragmentCache=new SparseArray<>();
        public FundsDetailsFragment getFragment(int position,HeadFundBean bean){
            FundsDetailsFragment fragment=null;
            // Keyed by position. setFundList is called once, before the first page, so a cached
            // fragment always belongs to this list; the bean is used when none is cached or it was cleared.
            if(fragmentCache.get(position)!=null){
                fragment=fragmentCache.get(position).get();
            }
            if(fragment==null){
                fragment=new FundsDetailsFragment();
                Bundle bundle=new Bundle();
                bundle.putSerializable("fund",bean);
                fragment.setArguments(bundle);
                fragmentCache.put(position,new SoftReference<FundsDetailsFragment>(fragment));
            }

            return fragment;

        }
    }
}
