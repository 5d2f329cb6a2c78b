package com.beltatia.business.Fragment.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页各tab的Fragment基类。
 * onAttach: 设mActivity、mContext。
 * onCreateView: 填充getLayoutId()，然后initView(rootView, savedInstanceState)，再initData()。
 * 可见性(ViewPager通过setUserVisibleHint通知): 视图建好且第一次对用户可见时onFirstUserVisible()，
 * 之后每次可见onUserVisible()，不可见onUserInvisible()。视图建好之前的可见性变化只记下，
 * 不回调；如果那时已经可见，onActivityCreated里补发onFirstUserVisible()。
 * 视图销毁后重建，算作重新开始(再次onFirstUserVisible)。
 */
public abstract class BaseIndexFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    private boolean isPrepared = false;
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView, savedInstanceState);
        initData();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        if (getUserVisibleHint() && isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the views exist only the hint is kept; onActivityCreated acts on it.
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment whose views are rebuilt (HomeTablayoutAdapter caches instances) waits for the
        // new views, and their first showing counts as a first visit again, since onFirstUserVisible
        // fills views.
        isPrepared = false;
        isFirstVisible = true;
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 找控件、设监听
     */
    public abstract void initView(View rootView, Bundle savedInstanceState);

    /**
     * 加载数据，在initView之后调用
     */
    public abstract void initData();

    /**
     * 第一次对用户可见(视图已建好)
     */
    public abstract void onFirstUserVisible();

    /**
     * 之后每次对用户可见
     */
    public abstract void onUserVisible();

    /**
     * 对用户不可见
     */
    public abstract void onUserInvisible();
}
