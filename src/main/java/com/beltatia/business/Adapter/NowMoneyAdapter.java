/*
 * Renders OrderBean cash records into item_now_money rows, each showing a recharge or withdraw
 * label, a time, a signed dollar amount and a status word. getView recycles rows through a tagged
 * ViewHolder, formats the amount with JavaUtils.getNumberfordot2, picks the label, sign and colour
 * from type, and maps status through getStatusText. All four text views are set on every call, so
 * a recycled row keeps nothing from its previous item.
 */
package com.beltatia.business.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltatia.business.Fragment.View_Mine.OrderBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;

import java.util.List;

/**
 * 我的现金的充值提现记录: 类型、时间、金额和处理状态。
 */
public class NowMoneyAdapter extends BaseAdapter {
    private Activity mActivity;
    private LayoutInflater inflater;
    private List<OrderBean> listBean;

    public NowMoneyAdapter(Activity activity, List<OrderBean> listBean) {
        this.mActivity = activity;
        this.listBean = listBean;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return listBean.size();
    }

    @Override
    public Object getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder is kept as the view's tag, so reused rows skip the findViewById calls.
            convertView = inflater.inflate(R.layout.item_now_money, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderBean bean = listBean.get(position);
        // money must be numeric text; it is shown with two decimals like the totals above the list.
        String money = JavaUtils.getNumberfordot2(Double.parseDouble(bean.getMoney()));
        // type "withdraw" is money going out, anything else is a recharge coming in.
        if ("withdraw".equals(bean.getType())) {
            holder.tv_cash_type.setText("提现");
            holder.tv_cash_money.setText("-$" + money);
            holder.tv_cash_money.setTextColor(Color.parseColor("#417505"));
        } else {
            holder.tv_cash_type.setText("充值");
            holder.tv_cash_money.setText("+$" + money);
            holder.tv_cash_money.setTextColor(Color.parseColor("#982c3b"));
        }
        holder.tv_cash_time.setText(bean.getAddtime());
        // Status codes go through getStatusText, so codes it does not know are shown as they
        // arrive.
        holder.tv_cash_status.setText(getStatusText(bean.getStatus()));
        return convertView;
    }

    /**
     * The status words follow the account statuses: wait, pass, fail.
     */
    private String getStatusText(String status) {
        // Comparing from the literal side keeps a null status from throwing; null falls through
        // every check and is returned as is.
        if ("wait".equals(status)) {
            return "处理中";
        } else if ("pass".equals(status)) {
            return "已完成";
        } else if ("fail".equals(status)) {
            return "失败";
        } else {
            // Any other value, e.g. "cancel", is passed through unchanged as the displayed text.
            return status;
        }
    }

    /**
     * Caches the four text views of one row, found once when the row is inflated.
     */
    class ViewHolder {
        TextView tv_cash_type;
        TextView tv_cash_time;
        TextView tv_cash_money;
        TextView tv_cash_status;

        ViewHolder(View convertView) {
            tv_cash_type = (TextView) convertView.findViewById(R.id.tv_cash_type);
            tv_cash_time = (TextView) convertView.findViewById(R.id.tv_cash_time);
            tv_cash_money = (TextView) convertView.findViewById(R.id.tv_cash_money);
            tv_cash_status = (TextView) convertView.findViewById(R.id.tv_cash_status);
        }
    }
}
