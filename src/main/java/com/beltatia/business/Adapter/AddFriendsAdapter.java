/*
 * Feeds a ListView from a list of AddFriendsBean rows, inflating add_friends_itme only when no
 * recycled view is offered and caching its five TextViews in a ViewHolder stored as the view's
 * tag. The list can be swapped later through updateListView, which also triggers a redraw.
 * getCount treats a null list as empty.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltatia.business.Bean.AddFriendsBean;
import com.beltatia.business.R;

import java.util.List;

public class AddFriendsAdapter extends BaseAdapter {
    private List<AddFriendsBean> listPont;
    private Context mContext;
    private LayoutInflater inflater;

    public AddFriendsAdapter(Context context, List<AddFriendsBean> listPont){
        mContext=context;
        this.listPont=listPont;
        inflater=LayoutInflater.from(context);
    }
    /**
     * Keeps the caller's list reference instead of copying it, so later getView calls read that
     * same list. notifyDataSetChanged makes the ListView ask for the count and the rows again.
     */
    public  void updateListView(List<AddFriendsBean> listPont){
        this.listPont=listPont;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView then never calls getView.
        return listPont==null?0:listPont.size();
    }

    @Override
    public Object getItem(int i) {
        return listPont==null?0:listPont.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        if (view == null){
            // Inflated with no parent, so the ListView does not apply the item root's layout
            // params.
            view=inflater.inflate(R.layout.add_friends_itme,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        // Rows whose isdata() is true hide tv_linshow and show no text. Both branches set the
        // line and the texts because row views are reused for other positions.
        if ( listPont.get(i).isdata()){
            holder.tv_linshow.setVisibility(View.GONE);
            holder.tv_time.setText("");
            holder.tv_name.setText("");
            holder.tv_status.setText("");
            holder.tv_phone.setText("");
        }else{
            holder.tv_linshow.setVisibility(View.VISIBLE);
            String time = listPont.get(i).getAddtime();
            holder.tv_time.setText(time);
            holder.tv_name.setText(listPont.get(i).getNeakname());
            // The status text is drawn in #A67D61. It is set only on this branch, where the row
            // shows text.
            holder.tv_status.setText(listPont.get(i).getType());
            holder.tv_status.setTextColor(Color.parseColor("#A67D61"));
            holder.tv_phone.setText(listPont.get(i).getAccount());
        }

        return view;
    }
    /**
     * Holds the row's TextViews, looked up once when the row is inflated, so rebinding a recycled
     * view skips findViewById.
     */
    class ViewHolder{
        TextView tv_time,tv_name,tv_status,tv_phone,tv_linshow;
        ViewHolder(View view){
            tv_time=(TextView) view.findViewById(R.id.tv_time);
            tv_name=(TextView) view.findViewById(R.id.tv_name);
            tv_phone=(TextView) view.findViewById(R.id.tv_phone);
            tv_status=(TextView) view.findViewById(R.id.tv_status);
            tv_linshow=(TextView) view.findViewById(R.id.tv_linshow);
        }
    }
}
