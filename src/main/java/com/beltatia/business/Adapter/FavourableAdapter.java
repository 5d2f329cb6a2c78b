/*
 * Shows MyCheaper coupons in favourable_itme rows: the amount, a minimum-spend condition and the
 * end time, with amounts formatted by JavaUtils. A list of selected positions starts empty and
 * belongs only to this adapter. Its add, remove and query methods do not affect how rows are
 * drawn, because getView never reads it.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltatia.business.Bean.MyCheaper;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.SPStorage;

import java.util.ArrayList;
import java.util.List;

public class FavourableAdapter extends BaseAdapter {
    private List<MyCheaper> myCheaperList;
    private Context mContext;
    private LayoutInflater inflater;
    private SPStorage sps;
    /**
     * Holds row positions as Integer values. It starts empty in the constructor and is not shared
     * with callers.
     */
    private List<Integer> seleteds;
    public FavourableAdapter(Context context,List<MyCheaper> myCheaperList){
        mContext=context;
        this.myCheaperList=myCheaperList;
        inflater=LayoutInflater.from(context);
        sps=new SPStorage(context);
        seleteds = new ArrayList<>();
    }

    /**
     * Adds without a check, so duplicates are possible.
     */
    public  void addSelected(int item) { seleteds.add(item); }
    /**
     * The Integer parameter makes remove act on the value, not the index, and only the first
     * matching entry is dropped.
     */
    public  void removeSelected(Integer item) {
        if (seleteds.contains(item)) {
            seleteds.remove(item);
        }
    }
    /**
     * Empties the selection but does not redraw.
     */
    public  void removeselected(){
        seleteds.clear();
    }
    public  boolean isItemSelected(int item) { return seleteds.contains(item); }
    @Override
    public int getCount() {
        return myCheaperList.size();
    }

    @Override
    public Object getItem(int i) {
        return myCheaperList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view==null){
            view = inflater.inflate(R.layout.favourable_itme,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The "$" is added before formatting, so getNewdatafordotforpatten receives the string
        // with the sign already in front.
        viewHolder.tv_money.setText(JavaUtils.getNewdatafordotforpatten("$"+myCheaperList.get(i).getMoney()));
        // The check amount is formatted and wrapped in a fixed prefix and suffix.
        viewHolder.tv_advange.setText("使用条件:"+"满"+JavaUtils.getNewdatafordotforpatten(myCheaperList.get(i).getCheck())+"美元使用");
        // The end time is shown exactly as the bean returns it, after a fixed prefix.
        viewHolder.tv_use_time.setText("到期时间:"+"到"+myCheaperList.get(i).getEndtime());
        return view;
    }
    public static class ViewHolder{
        public TextView tv_use_time,tv_advange,tv_money;
        public ViewHolder(View view){
            tv_money = view.findViewById(R.id.tv_money);
            tv_advange=(TextView) view.findViewById(R.id.tv_advange);
            tv_use_time=(TextView)view.findViewById(R.id.tv_use_time);

        }

    }
}
