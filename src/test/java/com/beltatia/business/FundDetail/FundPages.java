package com.beltatia.business.FundDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens fund-detail screens as their callers do and reads what a page shows. */
final class FundPages {
    private FundPages() {
    }

    /** The stand-in's fund list (GET /v1/funds?query) as the list screens hold it. */
    static ArrayList<HeadFundBean> funds(String query, String token) {
        String json = JsonUtils.getJsonValue(StandIn.call("GET", "/v1/funds" + query, "", token), "funds");
        return new Gson().fromJson(json, new TypeToken<ArrayList<HeadFundBean>>() {
        }.getType());
    }

    /** The stand-in's fund with this id, as a one-fund list. */
    static List<HeadFundBean> only(int id) {
        return funds("", null).stream().filter(f -> f.getId() == id).collect(Collectors.toList());
    }

    /** The intent the screen started next, checked to open the given screen. */
    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The stand-in's JSON answer of a GET. */
    static JsonObject get(String path, String token) {
        return JsonParser.parseString(StandIn.call("GET", path, "", token)).getAsJsonObject();
    }

    /** The intent that starts FundsDetailsActivity as Fragment_Triumph does: the list and the tapped index. */
    static Intent detailsIntent(List<? extends HeadFundBean> list, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundsDetailsActivity.class);
        intent.putExtra("fundslist", (Serializable) new ArrayList<>(list));
        intent.putExtra("position", position);
        return intent;
    }

    /** FundsDetailsActivity opened with {@link #detailsIntent}. */
    static Activity details(List<? extends HeadFundBean> list, int position) {
        return Screens.open(detailsIntent(list, position));
    }

    /** The page the user sees, once its fund has loaded. */
    static View loaded(Activity activity) {
        StandIn.idleUntil(() -> page(activity) != null && text(page(activity), R.id.tv_title_large2).startsWith("单位净值"));
        return page(activity);
    }

    static View page(Activity activity) {
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row views a RecyclerView shows, after a layout pass. */
    static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            rows.add(holder == null ? null : holder.itemView);
        }
        return rows;
    }
}
