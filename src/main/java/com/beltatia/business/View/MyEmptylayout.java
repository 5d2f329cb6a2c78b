/*
 * Wraps empty, loading and error layouts in a full-size RelativeLayout, adds that wrapper to the
 * adapter view's parent and registers it as the adapter view's empty view, so it appears only
 * while the adapter has no items. The three views sit in a SparseArray keyed by their layout ids,
 * which are also stored as each view's tag. toggle makes the view with the given key visible and
 * hides the rest. Construction starts on the loading view.
 */
package com.beltatia.business.View;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

/**
 * 将空视图、加载视图和错误视图挂载到指定的adapterview上，
 * 并设置为其空View。
 */
public abstract class MyEmptylayout {

    private SparseArray<View> sparseArray = new SparseArray<>();
    private LayoutInflater inflater;
    private Context context;

    /*errorview, emptyview, loading*/
    private View emptyView;
    private View loadingView;
    private View errorView;

    private RelativeLayout layout;

    private AdapterView adapterView;

    /**
     * oninitErrorView is called from here, before a subclass's own constructor body and field
     * initialisers run, so an override must not rely on subclass fields.
     */
    public MyEmptylayout(Context context, AdapterView adapterView, int emptyLayoutId,int loadingLayoutId, int errorLayoutId){
        this.context = context;
        this.adapterView = adapterView;
        inflater = LayoutInflater.from(context);
        emptyView = inflater.inflate(emptyLayoutId, null);
        emptyView.setTag(emptyLayoutId);
        loadingView = inflater.inflate(loadingLayoutId, null);
        loadingView.setTag(loadingLayoutId);
        errorView = inflater.inflate(errorLayoutId, null);
        errorView.setTag(errorLayoutId);
        // If two layout ids are equal, the later put replaces the earlier view under that key, and
        // toggle then no longer reaches the replaced view.
        sparseArray.put(emptyLayoutId, emptyView);
        sparseArray.put(loadingLayoutId, loadingView);
        sparseArray.put(errorLayoutId, errorView);
        initView(context);
        toggle((int)loadingView.getTag());
    }

    private void initView(Context context) {
        RelativeLayout.LayoutParams childlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        childlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The adapter view must already have a ViewGroup parent when this is constructed, since
        // the wrapper is added to that parent.
        ViewGroup group = (ViewGroup) adapterView.getParent();

         layout = new RelativeLayout(context);

         ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        layout.setLayoutParams(params);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);// 使VIEW 居中
        emptyView.setLayoutParams(lp);
        layout.addView(emptyView, childlp);
        layout.addView(loadingView, childlp);
        layout.addView(errorView, childlp);

        group.addView(layout);

        // The AdapterView shows this wrapper and hides itself whenever its adapter is empty, so
        // the toggled views are seen only in that case.
        adapterView.setEmptyView(layout);

        oninitErrorView(layout);
    }

    private void toggle(int tag) {
        // Example: with the loading id as tag, the loading view becomes VISIBLE and the empty and
        // error views become GONE, so they take no space.
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            if (key != tag){
                sparseArray.get(key).setVisibility(View.GONE);
            } else {
                sparseArray.get(key).setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmptyView() {
        toggle((int)emptyView.getTag());
    }

    private void showLoadingView() {
        toggle((int)loadingView.getTag());
    }

    public void showErrorView() {
        toggle((int)errorView.getTag());
    }

    /**
     * Public entry for the no-data state; it shows the empty view and hides loading and error.
     */
    public void showView(){
        showEmptyView();
    }

    /**
     * 初始化error视图
     */
    public abstract void oninitErrorView(View view);

}
