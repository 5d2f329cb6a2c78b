/*
 * Binds a list of HedgeBean funds to list rows and lets each row add or remove that fund from the
 * user's favorites. getView fills a row from the bean at its position. It also attaches a click
 * listener that calls recivedHeage or deleteRecived, depending on the bean's collection flag at
 * bind time. A successful network reply is posted as a Message to this adapter's own handler, with
 * what set to the row position and obj set to the new flag. The handler then calls AnysTaskLoadUI,
 * which updates the bean and refreshes the list so the row redraws with the other icon.
 */
package com.beltatia.business.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_Login;
import com.beltatia.business.Bean.HedgeBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.SPStorage;

import java.util.List;

public class ListHedgeAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<HedgeBean> hedgeBeanList;
    /**
     * Source of the login token that is checked before a favorite is added.
     */
    private SPStorage spStorage;
    private LayoutInflater inflater;
    /**
     * Only checked for null before a reply is posted; the message itself goes to the handler field
     * below.
     */
    private Handler uihandler;

    public ListHedgeAdapter(Activity activity, List<HedgeBean> hedgebean, Handler uihandler) {
        this.mActivity = activity;
        this.hedgeBeanList = hedgebean;
        this.uihandler = uihandler;
        spStorage = new SPStorage(mActivity);
        inflater = LayoutInflater.from(activity);
    }


    /**
     * Keeps the given list itself, not a copy, so later changes by the caller show on the next
     * refresh; positions in replies still pending are then looked up in this new list.
     */
    public void updateListview(List<HedgeBean> hedgebean) {
        this.hedgeBeanList = hedgebean;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hedgeBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return hedgeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final HedgeBean bean = hedgeBeanList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fundinfo_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Alternates row backgrounds by position parity: position 0 is white, 1 light gray, 2
        // white, and so on.
        if (position % 2 == 0) {
            holder.rl_back.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.rl_back.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }

        final String name = bean.getEnname();
        // Only rows whose English name has at least two characters get their texts, icons and
        // click listener set here. Other rows are cleared, as a reused row view may hold another
        // fund's.
        if (name != null && !"".equals(name) && name.length() >= 2) {
            holder.tv_name.setText(bean.getName());
            holder.tv_realative.setText(bean.getNav());
            String rose = bean.getRose();
            // The raw rose text gets a percent sign, so "2.31" shows as "2.31%"; getRose must not
            // be null, as contains is called on it next.
            holder.tv_shouyi.setText(rose + "%");

            if (bean.getRose().contains("-")) {
                holder.tv_shouyi.setTextColor(Color.parseColor("#417505"));
                holder.iv_arrow.setBackgroundResource(R.drawable.ico_arrowdown_rose);
            } else {
                holder.tv_shouyi.setTextColor(Color.parseColor("#982c3b"));
                holder.iv_arrow.setBackgroundResource(R.drawable.ico_up_moeny);
            }

            // The flag is captured when the row is bound, so a click acts on the state drawn in
            // the row; the listener is replaced on the next bind after a refresh.
            final boolean status = bean.getCollection();
            if (!status) {
                holder.iv_add_less.setBackgroundResource(R.drawable.ico_add);
            } else {
                holder.iv_add_less.setBackgroundResource(R.drawable.ico_del);
            }
            /**
             *     收藏基金的点击
             */
            holder.rl_shouchang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = bean.getId();
                    if (status == false) {
                        // The toast is shown as soon as the request is started, without waiting
                        // for the reply.
                        recivedHeage(id, position);
                        AndroidUtils.showBottomToast(mActivity, "添加自选");
                    } else {
                        // Unlike adding, removing makes no token check before the request.
                        deleteRecived("" + id, position);
                        AndroidUtils.showBottomToast(mActivity, "取消自选");
                    }
                }
            });
        } else {
            holder.tv_name.setText("");
            holder.tv_realative.setText("");
            holder.tv_shouyi.setText("");
            holder.iv_arrow.setBackgroundResource(0);
            holder.iv_add_less.setBackgroundResource(0);
            holder.rl_shouchang.setOnClickListener(null);
        }


        return convertView;
    }


    /**
     * 收藏基金的点击方法
     */
    public void recivedHeage(int fundid, final int position) {
        // With no stored token the user is sent to the login screen and no request is made.
        String token = spStorage.getTOKEN();
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(mActivity, Activity_Login.class);
            mActivity.startActivity(intent);
            AndroidUtils.showBottomToast(mActivity, "请登录");
        } else {
            HttpUrlConnecttion.doCollectionFunds("" + fundid, new OkHttpUtil.OnNetWorkSuccess() {
                @Override
                public void onSuccess(String result) {
                    if (uihandler != null) {
                        Message messeage = Message.obtain();
                        messeage.obj = true;
                        // The row position rides in what and the new collection flag in obj;
                        // handleMessage unpacks both in this form.
                        messeage.what = position;
                        handler.sendMessage(messeage);
                    }
                }

                @Override
                public void onFail(String result) {
                    new doNetonFail(mActivity, result).showFailToast();
                }
            });
        }
    }


    /**
     * 删除基金的点击方法
     */
    public void deleteRecived(String id, final int position) {

        HttpUrlConnecttion.doUnCollectionFunds(id, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                if (uihandler != null) {
                    Message messeage = Message.obtain();
                    messeage.obj = false;
                    messeage.what = position;
                    handler.sendMessage(messeage);
                }

            }

            @Override
            public void onFail(String result) {
                new doNetonFail(mActivity, result).showFailToast();
            }
        });

    }


    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * builds the adapter; the adapter must be constructed on such a thread, normally the main one,
     * so that AnysTaskLoadUI runs where list updates are allowed.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AnysTaskLoadUI((Boolean) msg.obj, msg.what);
        }
    };


    /**
     * The position is the index captured when the row was bound, and it is looked up in whatever
     * list is current when the reply arrives; the refresh redraws the row with the add or delete
     * icon matching the new flag.
     */
    public void AnysTaskLoadUI(boolean flag, int position) {
        // 取到当前bean 给bean重新输入
        HedgeBean bean = hedgeBeanList.get(position);
        if (flag) {
            bean.setCollection(true);
        } else {
            bean.setCollection(false);
        }
        notifyDataSetChanged();
    }


    /**
     * Caches the row's child views and is stored as the row view's tag, so a reused row skips the
     * findViewById lookups.
     */
    public static class ViewHolder {

        public TextView tv_shouyi;//收益
        public TextView tv_name;//基金名称
        public ImageView iv_arrow;//收益上涨或者下跌的箭头
        public TextView tv_realative;//净值
        public ImageView iv_add_less;//添加或删除自选
        public RelativeLayout rl_shouchang;//收藏 item的响应
        /**
         * Row root whose background carries the alternating stripe colors.
         */
        public RelativeLayout rl_back;

        public ViewHolder(View convertView) {
            rl_back = (RelativeLayout) convertView.findViewById(R.id.rl_back);
            rl_shouchang = (RelativeLayout) convertView.findViewById(R.id.rl_shoucang);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_shouyi = (TextView) convertView.findViewById(R.id.tv_rose);
            tv_realative = (TextView) convertView.findViewById(R.id.tv_nav);
            iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            iv_add_less = (ImageView) convertView.findViewById(R.id.iv_add_less);
        }


    }
}
