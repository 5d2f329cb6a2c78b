/*
 * Binds AdvisoryBean entries to advisoryadapter_itme rows of a ListView. Each row shows a title,
 * subtitle, source, summary, an image loaded through GlideImageManager and a shortened date.
 * Recycled views reuse a ViewHolder kept in the view's tag, whose fields are filled only when a
 * row is first inflated. updatalistView swaps in a new list reference and asks the ListView to
 * redraw.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatia.business.Bean.AdvisoryBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.GlideImageManager;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.SPStorage;

import java.util.List;

public class AdvisoryAdapter extends BaseAdapter {
    private List<AdvisoryBean> listBean;
    private Context mContext;
    private LayoutInflater inflater;
    private SPStorage sps;

    public AdvisoryAdapter(Context context, List<AdvisoryBean> listBean){
        mContext=context;
        this.listBean=listBean;
        inflater=LayoutInflater.from(context);
        sps=new SPStorage(context);
    }

    /**
     * Keeps the new list reference rather than copying it, then asks the ListView to rebuild its
     * rows from it.
     */
    public  void updatalistView(List<AdvisoryBean> listBean){
        this.listBean=listBean;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // listBean must not be null, since its size is read directly.
        return listBean.size();
    }

    @Override
    public Object getItem(int i) {
        return listBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The holder's views are looked up only on first inflation. Every later bind reads them
        // from the tag.
        if (view==null){
            viewHolder = new ViewHolder();
            view=inflater.inflate(R.layout.advisoryadapter_itme,null);
            viewHolder.iv_bg_image = view.findViewById(R.id.iv_bg_image);
            viewHolder.tv_theme = view.findViewById(R.id.tv_theme);
            viewHolder.tv_titile = view.findViewById(R.id.tv_titile);
            viewHolder.tv_gongsi = view.findViewById(R.id.tv_gongsi);
            viewHolder.tv_time = view.findViewById(R.id.tv_time);
            viewHolder.tv_content = view.findViewById(R.id.tv_content);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_titile.setText(listBean.get(i).getTitle());
        viewHolder.tv_theme.setText(listBean.get(i).getSubtitle());
        viewHolder.tv_gongsi.setText(listBean.get(i).getFrom());
        viewHolder.tv_content.setText(listBean.get(i).getSummary());
        // Passes the context, the bean's image value and the target ImageView to GlideImageManager
        // on every bind. A recycled row therefore gets this row's image requested.
        GlideImageManager.loadImage(mContext,listBean.get(i).getImage(),viewHolder.iv_bg_image);
        // The added time goes through JavaUtils.splitSpace and JavaUtils.getTime, both with "-" as
        // the separator. The result is then split on "年", and the piece after the first "年" is
        // shown.
        String time = JavaUtils.getTime(JavaUtils.splitSpace(listBean.get(i).getAddtime(),"-"), "-");
        String[] t = time.split("年");
        viewHolder.tv_time.setText(t[1]);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    class ViewHolder{
        private ImageView iv_bg_image;
        private TextView tv_theme;
        private TextView tv_titile,tv_gongsi,tv_time,tv_content;
    }
}
