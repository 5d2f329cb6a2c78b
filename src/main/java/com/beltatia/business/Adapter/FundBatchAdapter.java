/*
 * Lists FundsBatchBean entries in item_fund_batch_shop rows of a RecyclerView, each with a name,
 * an amount and plus and minus icons. Taps on the icons go to an OnClick callback registered
 * through setOnCLickListener, which must be set before the first tap. showMinusAndAdd shows or
 * hides both icons on each bind, so a change applies only to rows bound after it.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatia.business.Bean.FundsBatchBean;
import com.beltatia.business.R;

import java.util.ArrayList;
import java.util.List;

public class FundBatchAdapter extends RecyclerView.Adapter {
    /**
     * Created empty in the constructor and only changed in place, so getShopFunds returns the live
     * list the rows are drawn from.
     */
    List<FundsBatchBean> shopFunds;
    Context mContext;
    OnClick onclick;

    /**
     * Sends no notify call, so rows already on screen keep the old icon state until they are
     * rebound.
     */
    public void setShowMinusAndAdd(boolean showMinusAndAdd) {
        this.showMinusAndAdd = showMinusAndAdd;
    }

    boolean showMinusAndAdd = true;

    public FundBatchAdapter(Context context) {
        this.mContext = context;
        shopFunds = new ArrayList<>();
    }

    public List<FundsBatchBean> getShopFunds() {
        return shopFunds;
    }

    /**
     * Clears the list and then copies, so later edits to the argument are not seen. The caller
     * must notify the RecyclerView afterwards.
     */
    public void setShopFunds(List<FundsBatchBean> shopFunds) {
        getShopFunds().clear();
        getShopFunds().addAll(shopFunds);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FundBatchHolder(View.inflate(mContext, R.layout.item_fund_batch_shop, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FundBatchHolder holder = (FundBatchHolder) viewHolder;
        holder.tv_fund_name.setText(shopFunds.get(position).getShortname());
        // The number is followed by the literal "000". For example, a number of 5 shows "$5000".
        holder.tv_fund_price.setText("$" + shopFunds.get(position).getNumber() + "000");
        // Both icons follow the same flag and are set on every bind, so recycled views never keep
        // a stale visibility.
        holder.iv_shop_add.setVisibility(showMinusAndAdd ? View.VISIBLE : View.GONE);
        holder.iv_shop_minus.setVisibility(showMinusAndAdd ? View.VISIBLE : View.GONE);
        holder.iv_shop_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the bound position. The adapter changes no count itself and does
                // not redraw here.
                onclick.OnAddClick(position);
            }
        });
        holder.iv_shop_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclick.OnMinusClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shopFunds.size();
    }

    public void setOnCLickListener(OnClick onCLickListener) {
        onclick = onCLickListener;
    }


    /**
     * Callbacks for the minus and plus icons, each receiving the position captured when the row
     * was bound.
     */
    public interface OnClick {
        void OnMinusClick(int position);

        void OnAddClick(int position);
    }

    class FundBatchHolder extends RecyclerView.ViewHolder {
        TextView tv_fund_name;
        TextView tv_fund_price;
        ImageView iv_shop_minus;
        ImageView iv_shop_add;

        public FundBatchHolder(View itemView) {
            super(itemView);
            tv_fund_name = itemView.findViewById(R.id.tv_fund_name);
            tv_fund_price = itemView.findViewById(R.id.tv_fund_price);
            iv_shop_minus = (ImageView) itemView.findViewById(R.id.iv_shop_minus);
            iv_shop_add = (ImageView) itemView.findViewById(R.id.iv_shop_add);

        }

    }
}
