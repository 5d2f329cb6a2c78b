/*
 * Shows fund history beans as striped rows, each with the time, message, price, confirmed number
 * and money taken from the bean at that position. Views are inflated only when no recycled row is
 * offered, and their text views are cached in a ViewHodler stored as the row's tag.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltatia.business.Bean.FragmentMine.UserFundHistoryBean;
import com.beltatia.business.R;

import java.util.List;

public class RevienueRecodesAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference with no update method; edits to this list show only after
     * notifyDataSetChanged.
     */
    private List<UserFundHistoryBean> listBean;



    public RevienueRecodesAdapter(Context context, List<UserFundHistoryBean> listBean){
        this.listBean = listBean;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return listBean.size();
    }

    @Override
    public Object getItem(int postion) {
        return listBean.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHodler hodler = null;
        // A null view means no recycled row is available, so the layout is inflated and its holder
        // attached; otherwise the holder is read back from the tag.
        if (view == null ){
            view = inflater.inflate(R.layout.recodes_itme,null);
            hodler = new ViewHodler(view);
            view.setTag(hodler);
        }else{
            hodler = (ViewHodler) view.getTag();
        }
        view.setBackgroundColor(Color.WHITE);
        // Odd rows grey, even rows white, repainted on each bind so recycling cannot carry a row's
        // color over.
        if (position % 2 != 0){
           view.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }else{
           view.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Every field is rewritten on each bind, so no text from a recycled row remains.
        hodler.tv_time.setText(listBean.get(position).getTime());
        hodler.tv_status.setText(listBean.get(position).getMsg());
        hodler.tv_prise.setText(listBean.get(position).getPrice());
        hodler.tv_exchange_num.setText(listBean.get(position).getConfirmnum());
        hodler.tv_exchange_allprice.setText(listBean.get(position).getMoney());

        return view;
    }

    public class ViewHodler{
        TextView tv_time,tv_status,tv_prise,tv_exchange_num,tv_exchange_allprice;

        public ViewHodler(View conrenView){
            tv_time = (TextView) conrenView.findViewById(R.id.tv_time);
            tv_status = (TextView) conrenView.findViewById(R.id.tv_status);
            tv_prise = (TextView) conrenView.findViewById(R.id.tv_prise);
            tv_exchange_num = (TextView) conrenView.findViewById(R.id.tv_exchange_num);
            tv_exchange_allprice = (TextView) conrenView.findViewById(R.id.tv_exchange_allprice);
        }
    }
}
