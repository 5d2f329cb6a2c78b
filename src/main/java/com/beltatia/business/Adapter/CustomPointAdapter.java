/*
 * Lists PointBean names in custom_point_itme rows and tracks which row positions are checked,
 * using a list of Integer positions shared with the caller. getView draws a check icon and a
 * highlight color for the positions in that list. The add and remove methods change the list
 * without redrawing, so callers follow them with updatalistView. setCourntSelect swaps in a whole
 * new selection list.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatia.business.Bean.PointBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.SPStorage;

import java.util.ArrayList;
import java.util.List;

public class CustomPointAdapter extends BaseAdapter {
    private List<PointBean> beanList;
    private Context mContext;
    private LayoutInflater inflater;
    private SPStorage sps;
    /**
     * The initial empty list is replaced by the constructor argument, so the caller's list object
     * and this adapter see each other's changes.
     */
    private List<Integer> seleteds = new ArrayList<>();
    public CustomPointAdapter(Context context,List<PointBean> beanList,List<Integer> seleteds){
        mContext=context;
        inflater=LayoutInflater.from(context);
        sps=new SPStorage(context);
        this.beanList=beanList;
        this.seleteds=seleteds;
    }

    /**
     * Only triggers a redraw. It reads the current beanList and seleteds, whatever changed them.
     */
    public  void updatalistView(){

        notifyDataSetChanged();
    }

    /**
     * Adds without a membership check, so the same position can be stored twice.
     */
    public  void addSelected(int item) { seleteds.add(item); }
    /**
     * Takes an Integer so that List.remove(Object) removes by value. With an int, remove would act
     * on an index. Only one occurrence is dropped, so a position added twice stays selected after
     * one call.
     */
    public  void removeSelected(Integer item) {
        if (seleteds.contains(item)) {
            seleteds.remove(item);
        }
    }
    public  void removeselected(){
        seleteds.clear();
    }
    /**
     * The int is boxed, so contains compares values, not identities.
     */
    public  boolean isItemSelected(int item) { return seleteds.contains(item); }
    public  void setCourntSelect(List<Integer> s){
        this.seleteds = s;
    }
    /**
     * Returns the live list, so a caller's edits change what getView draws on the next redraw.
     */
    public  List<Integer> getSelectAll(){
        return seleteds;
    }
    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view==null){
            view = inflater.inflate(R.layout.custom_point_itme,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (seleteds.contains(i)){
            viewHolder.iv_ischeck.setBackgroundResource(R.drawable.ico_checked);
            viewHolder.tv_titile1.setTextColor(Color.parseColor("#A67D61"));
        }else{
            // Clearing the background is needed because a recycled view may still carry the check
            // drawable from a selected row.
            viewHolder.iv_ischeck.setBackground(null);
            viewHolder.tv_titile1.setTextColor(Color.parseColor("#666666"));
        }
        // The divider line is visible on the last row only.
        if (i == (getCount()-1)){
            viewHolder.line.setVisibility(View.VISIBLE);
        }else{
            viewHolder.line.setVisibility(View.GONE);
        }
        viewHolder.tv_titile1.setText(beanList.get(i).getPoname());
        return view;
    }

    public static class ViewHolder{
        public TextView tv_titile1,line;
        public ImageView iv_ischeck;
        public ViewHolder(View view){
            tv_titile1=(TextView)view.findViewById(R.id.tv_titile1);
            line=(TextView)view.findViewById(R.id.line);
            iv_ischeck=(ImageView)view.findViewById(R.id.iv_ischeck);

        }

    }
}
