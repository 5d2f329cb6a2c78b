/*
 * A bottom sheet that lists strings in a RecyclerView above a cancel button. The constructor
 * builds the layout, then wires listeners, then calls initData. The listeners depend on the
 * adapter and views that initView creates. An item tap goes from the adapter to the OnClick given
 * to setOnClick, with the position passed unchanged.
 */
package com.beltatia.business.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltatia.business.Adapter.Dialog.DialogBottomFillAdapterSimple;
import com.beltatia.business.R;

import java.util.Arrays;
import java.util.List;

public class SimpleBottomFillDialog extends Dialog {
    RecyclerView rv_dialog;
    DialogBottomFillAdapterSimple adapter;
    TextView tv_cancel;

    OnClick onClick;
    Context mContext;

    public SimpleBottomFillDialog(Context context) {
        super(context, R.style.DialogBottomStyle);
        mContext = context;
        initView();
        setListener();
        initData();
    }


    private void initView(){
        setContentView(R.layout.dialog_bottom_fill_cancel);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);


        // Here a tap outside closes the sheet.
        setCanceledOnTouchOutside(true);


        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        adapter = new DialogBottomFillAdapterSimple(mContext);
        rv_dialog = (RecyclerView) findViewById(R.id.rv_dialog);
        rv_dialog.setLayoutManager(new LinearLayoutManager(mContext));
        rv_dialog.setAdapter(adapter);
    }
    private void setListener(){
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        adapter.setOnClick(new DialogBottomFillAdapterSimple.OnClick() {
            @Override
            public void click(int positon) {
                // This forwards without a null check, so setOnClick must be called before any item
                // can be tapped.
                onClick.click(positon);
            }
        });
    }

    private void initData(){

    }


    public void setOnClick(OnClick onClick){
        this.onClick = onClick;
    }
    public interface OnClick{
        void click(int positon);
    }

    /**
     * Replaces the adapter's data and redraws the whole list rather than individual rows.
     */
    public void setListBean(List<String> listBean) {
        adapter.setListBean(listBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Arrays.asList wraps the array in a fixed-size list backed by it, so later writes to the
     * array elements show through in the adapter.
     */
    public void setListBean(String[] type_items) {
        adapter.setListBean(Arrays.asList(type_items));
        adapter.notifyDataSetChanged();
    }

}
