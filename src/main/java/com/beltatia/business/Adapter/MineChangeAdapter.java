/*
 * Lists the user's favorite funds in a RecyclerView; each row shows name, net value and change,
 * and only offers removal. Two parallel lists are kept: listBean drives the rows, and
 * headFundBeanList, in the same order, is handed whole to FundsDetailsActivity together with the
 * tapped position. setListBean fills both lists. Tapping a row's delete area shows one shared
 * confirmation dialog. Its sure button sends the removal requests, drops the entry at that index
 * from both lists and refreshes.
 */
package com.beltatia.business.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.Bean.HedgeBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.HttpView.doNetonSuccess;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.Dialog.SimpleCustomDialog;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@Deprecated
public class MineChangeAdapter extends RecyclerView.Adapter {


    Activity mActivity;
    private List<HedgeBean> listBean;
    private List<HeadFundBean> headFundBeanList;
    SPStorage spStorage;

    /**
     * Both lists start empty and are owned by the adapter; the confirmation dialog is built once
     * here and reused for every row.
     */
    public MineChangeAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        listBean = new ArrayList<>();
        headFundBeanList = new ArrayList<>();
        spStorage = new SPStorage(mActivity);
        initDialog();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(View.inflate(mActivity, R.layout.item_fundinfo_list, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MyHolder holder = (MyHolder) viewHolder;
        final HedgeBean bean = listBean.get(position);

        // Even positions use the white color and odd ones lesswrite, so rows alternate.
        if (position % 2 == 0) {
            holder.ll_item_root.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        }
        if (position % 2 == 1) {
            holder.ll_item_root.setBackgroundColor(mActivity.getResources().getColor(R.color.lesswrite));
        }

        holder.tv_name.setText(bean.getName());
        holder.tv_shouyi.setText(bean.getRose() + "%");
        holder.tv_realative.setText(bean.getNav());

        // A minus sign in the rose text picks the green down arrow, anything else the red up
        // arrow; getRose must not be null.
        if (bean.getRose().contains("-")) {
            holder.tv_shouyi.setTextColor(Color.parseColor("#417505"));
            holder.iv_arrow.setBackgroundResource(R.drawable.ico_arrowdown_rose);
        } else {
            holder.tv_shouyi.setTextColor(Color.parseColor("#982c3b"));
            holder.iv_arrow.setBackgroundResource(R.drawable.ico_up_moeny);
        }
        // Every row shows the delete icon regardless of the bean's collection flag.
        holder.iv_add_less.setBackgroundResource(R.drawable.ico_del);

        /**
         *     删除收藏基金的点击
         */
        holder.rl_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's sure listener is replaced on each tap so that it acts on this row's
                // position before the shared dialog is shown.
                setDialogButton(position);
                mCustomDialog.show();
            }
        });
        /**
         *     点击条目的方法
         */
        holder.ll_item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, FundsDetailsActivity.class);
                // The whole parallel list is passed along with the tapped position; the list and
                // its elements must be serializable for the extra to be written.
                intent.putExtra("fundslist", (Serializable) headFundBeanList);
                intent.putExtra("position", position);
                mActivity.startActivity(intent);
            }
        });

    }

    /**
     * 删除基金的点击方法
     */
    public void deleteRecived(String id, final int position) {
        // First of two removal requests: this one passes the stored user id and toasts the msg
        // field of the JSON reply.
        HttpUrlConnecttion.delemyfund(mActivity, spStorage.getUserId(), id, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                JavaUtils.outPrint("删除收藏的基金" + response.toString());
                AndroidUtils.showBottomToast(mActivity, response.optString("msg"));
                if ("success".equals(response.optString("code"))) {

                }
            }
        });

        // Second removal request for the same id; its reply is shown as a success or failure
        // toast.
        HttpUrlConnecttion.doUnCollectionFunds(id, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                new doNetonSuccess(mActivity, result).showSuccessToast();
            }

            @Override
            public void onFail(String result) {
                new doNetonFail(mActivity, result).showFailToast();
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AnysTaskLoadUI((Boolean) msg.obj, msg.what);
        }
    };

    /**
     * Sets the collection flag of the bean at position in listBean and redraws every row.
     */
    public void AnysTaskLoadUI(boolean flag, int position) {
        // 取到当前bean 给bean重新输入
        HedgeBean bean = listBean.get(position);
        if (flag) {
            bean.setCollection(true);
        } else {
            bean.setCollection(false);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return listBean.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_root;
        // 基金的名称
        TextView tv_name;
        ImageView iv_arrow;
        // 收益率
        TextView tv_shouyi;
        TextView tv_realative;
        RelativeLayout rl_shoucang;
        ImageView iv_add_less;

        public MyHolder(View itemView) {
            super(itemView);
            ll_item_root = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            tv_shouyi = (TextView) itemView.findViewById(R.id.tv_rose);
            tv_realative = (TextView) itemView.findViewById(R.id.tv_nav);
            rl_shoucang = (RelativeLayout) itemView.findViewById(R.id.rl_shoucang);
            iv_add_less = (ImageView) itemView.findViewById(R.id.iv_add_less);
        }


    }


    /**
     * Returns the adapter's own list, not a copy, so changes made through it affect the rows
     * directly.
     */
    public List<HedgeBean> getListBean() {
        return listBean;
    }

    public List<HeadFundBean> getHeadFundBeanList() {
        return headFundBeanList;
    }

    /**
     * Copies the contents of both arguments into the adapter's lists, which must have the same
     * length and order. It does not notify, so the caller must refresh the adapter for the rows to
     * change.
     */
    public void setListBean(List<HedgeBean> listBean, List<HeadFundBean> headFundBeanList) {
        getListBean().clear();
        getListBean().addAll(listBean);

        getHeadFundBeanList().clear();
        getHeadFundBeanList().addAll(headFundBeanList);

    }


    /**
     * Single confirmation dialog shared by all rows; its sure action is reset before each show.
     */
    SimpleCustomDialog mCustomDialog;

    private void initDialog() {
        mCustomDialog = new SimpleCustomDialog(mActivity);
        mCustomDialog.initInfo("您确定删除吗");

    }

    private void setDialogButton(final int position) {
        mCustomDialog.setOnclickSureListener("", new SimpleCustomDialog.OnclickSureListener() {
            @Override
            public void onClickSure() {
                // The id is read before the entry is removed; both lists drop the same index to
                // stay parallel, and the row is removed at once without waiting for either reply.
                int id = listBean.get(position).getId();
                deleteRecived("" + id, position);
                listBean.remove(position);
                headFundBeanList.remove(position);
                // A full refresh rebinds every row, so click listeners pick up the shifted
                // positions; for example, removing index 1 of 3 makes the old index 2 row bind as
                // 1.
                notifyDataSetChanged();
            }
        });
    }
}
