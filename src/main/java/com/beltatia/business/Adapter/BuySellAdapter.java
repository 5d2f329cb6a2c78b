/*
 * Fills a ListView with buy_sell_statusitme rows, each pairing a label from listPont with the text
 * at the same index in info. Row colors mark the final entry, as described in getView.
 * updateListView replaces only the label list and leaves info as it is.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltatia.business.R;

import java.util.List;

public class BuySellAdapter extends BaseAdapter {
    private List<String> listPont;
    /**
     * Read by index alongside listPont, so it needs at least as many entries as listPont or
     * getView fails on the later rows.
     */
    private List<String> info;
    private Context mContext;
    private LayoutInflater inflater;

    public BuySellAdapter(Context context, List<String> listPont,List<String> info){
        mContext=context;
        this.listPont=listPont;
        this.info=info;
        inflater=LayoutInflater.from(context);
    }
    public  void updateListView(List<String> listPont){
        this.listPont=listPont;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // The row count comes from listPont alone. info is never consulted for it.
        return listPont.size();
    }

    @Override
    public Object getItem(int i) {
        return listPont.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        if (view == null){
            view=inflater.inflate(R.layout.buy_sell_statusitme,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        // Each bind sets both texts, so a recycled view never keeps text from another position.
        holder.name.setText(listPont.get(i));
        holder.tv_info.setText(info.get(i));
        // Only the last row gets a color: grey when there are exactly two rows, #A67D61 otherwise.
        // Earlier rows get the layout's color back, since a row view may be reused.
        if (i == (getCount()-1)){
            if (listPont.size()==2){
                holder.name.setTextColor(Color.parseColor("#9B9B9B"));
                holder.tv_info.setTextColor(Color.parseColor("#9B9B9B"));
            }else{
                holder.name.setTextColor(Color.parseColor("#A67D61"));
                holder.tv_info.setTextColor(Color.parseColor("#A67D61"));
            }
        }else{
            holder.name.setTextColor(mContext.getResources().getColor(R.color.index_title1));
            holder.tv_info.setTextColor(mContext.getResources().getColor(R.color.index_title1));
        }

        return view;
    }
    class ViewHolder{
        TextView name,tv_info;
        ViewHolder(View view){
            name=(TextView) view.findViewById(R.id.name);
            tv_info=(TextView) view.findViewById(R.id.tv_info);
        }
    }
}
