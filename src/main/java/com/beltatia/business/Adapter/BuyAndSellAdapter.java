/*
 * Reuses NotyAdapter unchanged by passing the activity and the tip strings to it.
 */
package com.beltatia.business.Adapter;

import android.app.Activity;

import java.util.List;

/**
 * 买入/卖出页底部的提示语列表，与NotyAdapter的无颜色模式相同。
 */
public class BuyAndSellAdapter extends NotyAdapter {

    public BuyAndSellAdapter(Activity activity, List<String> listPont) {
        super(activity, listPont);
    }
}
