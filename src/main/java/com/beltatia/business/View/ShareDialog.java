/*
 * Builds and shows a bottom dialog holding a grid of share targets and a cancel label. The
 * constructor sets the content, stretches the window to full width at the bottom edge, fills the
 * grid from two parallel static arrays through the inner adapter, and then shows itself. The
 * caller attaches its item-click and cancel listeners afterwards, while the dialog is already on
 * screen. A grid position is the index into both arrays.
 */
package com.beltatia.business.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.beltatia.business.R;

/**
 * 底部分享弹窗: 网格里是分享目标(0 微信好友, 1 微信朋友圈)，下面是取消。
 * 创建即显示；点击网格由调用者通过getGridView()监听。
 */
public class ShareDialog extends Dialog {
    private GridView gv_share;
    private TextView tv_share_cancel;

    // Grid position = index here; callers send position 0 to a chat and 1 to the timeline.
    private static final String[] SHARE_NAMES = {"微信好友", "朋友圈"};
    /**
     * This array must keep the same length and order as SHARE_NAMES: getCount uses the names'
     * length, and getView indexes both arrays by the same position.
     */
    private static final String[] SHARE_ICONS = {"友", "圈"};

    public ShareDialog(Context context) {
        super(context, R.style.DialogBottomStyle);
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        gv_share = (GridView) findViewById(R.id.gv_share);
        tv_share_cancel = (TextView) findViewById(R.id.tv_share_cancel);
        gv_share.setAdapter(new ShareAdapter(context));
        // No caller calls show(): the dialog opens as soon as it is built.
        show();
    }

    public GridView getGridView() {
        return gv_share;
    }

    /**
     * Nothing in this class closes the dialog when the cancel label is tapped, so the listener
     * passed here has to; a touch outside still cancels it.
     */
    public void setCancelButtonOnClickListener(View.OnClickListener listener) {
        tv_share_cancel.setOnClickListener(listener);
    }

    class ShareAdapter extends BaseAdapter {
        Context mContext;

        ShareAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return SHARE_NAMES.length;
        }

        @Override
        public Object getItem(int position) {
            return SHARE_NAMES[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a reused convertView has only its two texts reset, so the view
            // must carry no other per-item state.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_target, parent, false);
            }
            TextView tv_share_icon = (TextView) convertView.findViewById(R.id.tv_share_icon);
            TextView tv_share_name = (TextView) convertView.findViewById(R.id.tv_share_name);
            tv_share_icon.setText(SHARE_ICONS[position]);
            tv_share_name.setText(SHARE_NAMES[position]);
            return convertView;
        }
    }
}
