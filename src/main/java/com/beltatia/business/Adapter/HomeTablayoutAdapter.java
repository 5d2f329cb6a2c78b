/*
 * Supplies the home pager's fragments by position through FragmentFactory. The factory builds one
 * fragment per tab and caches it through a soft reference, so later lookups for the same position
 * reuse it. The page count is fixed by the constructor argument. Positions 0 to 3 map to
 * Fragment_Index, Fragment_Hedge, Fragment_Advisory and Fragment_Mine.
 */
package com.beltatia.business.Adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.util.SparseArray;

import com.beltatia.business.Fragment.Base.BaseIndexFragment;
import com.beltatia.business.Fragment.Fragment_Advisory;
import com.beltatia.business.Fragment.Fragment_Hedge;
import com.beltatia.business.Fragment.Fragment_Index;
import com.beltatia.business.Fragment.Fragment_Mine;

import java.lang.ref.SoftReference;

public class HomeTablayoutAdapter extends FragmentPagerAdapter {

    /**
     * Fixed at construction. The factory builds fragments only for positions 0 to 3.
     */
    private int count = 0;
    public HomeTablayoutAdapter(FragmentManager fm,int count) {
        super(fm);
        this.count = count;
        // 新的首页用新的Fragment: 缓存里的还挂在之前那个首页上
        FragmentFactory.arr.clear();
    }

    @Override
    public BaseIndexFragment getItem(int position) {

        return FragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        return this.count;
    }

    /**
     * This static cache is emptied by each new adapter, so a later HomeActivity does not get the
     * fragments of an earlier one. Soft references let the system reclaim fragments under memory
     * pressure, after which a fresh one is built.
     */
    static class FragmentFactory {
        /**
         * Keyed by page position. Each slot holds a SoftReference, so a slot can still exist after
         * its fragment has been reclaimed.
         */
        private static SparseArray<SoftReference<BaseIndexFragment>> arr = new SparseArray<>();

        /**
         * Returns the cached fragment while its reference still holds one; otherwise it builds the
         * fragment for pos and stores a new reference over the cleared one. Example: after
         * position 1 is reclaimed, arr.get(1) is non-null but get() yields null, so a new
         * Fragment_Hedge is made and cached.
         */
        public static BaseIndexFragment getFragment(int pos){
            Log.e("FragmentFactory", "getFragment: "+pos );
            BaseIndexFragment fragment = null;
            if(arr.get(pos) != null){
                fragment = arr.get(pos).get();
            }
            if(fragment == null){
                switch (pos){
                    case 0:
                        Log.e("FragmentFactory", "getFragment: "+0 );
                        fragment = new Fragment_Index();
                        break;
                    case 1:
                        Log.e("FragmentFactory", "getFragment: "+1 );
                        fragment = new Fragment_Hedge();
                        break;
                    case 2:
                        Log.e("FragmentFactory", "getFragment: "+2 );
                        fragment = new Fragment_Advisory();
                        break;
                    case 3:
                        Log.e("FragmentFactory", "getFragment: "+3 );
                        fragment = new Fragment_Mine();
                        break;

                }
                arr.put(pos,new SoftReference<>(fragment));
            }
            return fragment;
        }

    }

}
