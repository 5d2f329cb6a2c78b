/*
 * Shows a fund's regional allocation as markers laid over a map layout. Each of thirteen regions
 * has four child views looked up from the inflated layout: an image marker, a plain View, a
 * LinearLayout and a TextView. The constructor hides every marker. fillData then sets the title,
 * hides everything again, and for each area entry picks a region by its string id. It shows that
 * region's views, writes the truncated percentage into its TextView, and resizes its image marker
 * to twice the whole-number percentage in pixels, shifting it up and left by half that size.
 */
package com.beltatia.business.View.FundInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Bean.FundInfo.FundAreaBean;
import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.R;

import java.util.List;

/**
 * 地区
 */

public class FundAreaView extends BaseView {


    /**
     * These field initializers run after the BaseView constructor has returned, so rootView is
     * already inflated from view_fund_area when each findViewById runs; an id missing from that
     * layout leaves its field null, and setInVisible then throws NullPointerException.
     */
    private RelativeLayout rl_world_map = rootView.findViewById(R.id.rl_world_map);
    /**
     * Receives the area title from the bean in fillData.
     */
    private TextView tv_area_title = rootView.findViewById(R.id.tv_area_title);

    /**
     * Every region follows the same four-view pattern: the iv image is the marker that gets
     * resized, v and ll only have their visibility switched, and tv carries the percentage text
     * but never has its own visibility changed.
     */
    private ImageView iv_european_non_euro = rootView.findViewById(R.id.iv_european_non_euro);
    private View v_european_non_euro = rootView.findViewById(R.id.v_european_non_euro);
    private LinearLayout ll_european_non_euro = rootView.findViewById(R.id.ll_european_non_euro);
    private TextView tv_european_non_euro = rootView.findViewById(R.id.tv_european_non_euro);

    private ImageView iv_canada = rootView.findViewById(R.id.iv_canada);
    private View v_canada = rootView.findViewById(R.id.v_canada);
    private LinearLayout ll_canada = rootView.findViewById(R.id.ll_canada);
    private TextView tv_canada = rootView.findViewById(R.id.tv_canada);

    private ImageView iv_theuk = rootView.findViewById(R.id.iv_theuk);
    private View v_theuk = rootView.findViewById(R.id.v_theuk);
    private LinearLayout ll_theuk = rootView.findViewById(R.id.ll_theuk);
    private TextView tv_theuk = rootView.findViewById(R.id.tv_theuk);

    private ImageView iv_emerging_europe = rootView.findViewById(R.id.iv_emerging_europe);
    private View v_emerging_europe = rootView.findViewById(R.id.v_emerging_europe);
    private LinearLayout ll_emerging_europe = rootView.findViewById(R.id.ll_emerging_europe);
    private TextView tv_emerging_europe = rootView.findViewById(R.id.tv_emerging_europe);

    private ImageView iv_america = rootView.findViewById(R.id.iv_america);
    private View v_america = rootView.findViewById(R.id.v_america);
    private LinearLayout ll_america = rootView.findViewById(R.id.ll_america);
    private TextView tv_america = rootView.findViewById(R.id.tv_america);

    private ImageView iv_europe = rootView.findViewById(R.id.iv_europe);
    private View v_europe = rootView.findViewById(R.id.v_europe);
    private LinearLayout ll_europe = rootView.findViewById(R.id.ll_europe);
    private TextView tv_europe = rootView.findViewById(R.id.tv_europe);

    private ImageView iv_japan = rootView.findViewById(R.id.iv_japan);
    private View v_japan = rootView.findViewById(R.id.v_japan);
    private LinearLayout ll_japan = rootView.findViewById(R.id.ll_japan);
    private TextView tv_japan = rootView.findViewById(R.id.tv_japan);

    private ImageView iv_middle_east = rootView.findViewById(R.id.iv_middle_east);
    private View v_middle_east = rootView.findViewById(R.id.v_middle_east);
    private LinearLayout ll_middle_east = rootView.findViewById(R.id.ll_middle_east);
    private TextView tv_middle_east = rootView.findViewById(R.id.tv_middle_east);

    private ImageView iv_africa = rootView.findViewById(R.id.iv_africa);
    private View v_africa = rootView.findViewById(R.id.v_africa);
    private LinearLayout ll_africa = rootView.findViewById(R.id.ll_africa);
    private TextView tv_africa = rootView.findViewById(R.id.tv_africa);

    private ImageView iv_emerging_asia = rootView.findViewById(R.id.iv_emerging_asia);
    private View v_emerging_asia = rootView.findViewById(R.id.v_emerging_asia);
    private LinearLayout ll_emerging_asia = rootView.findViewById(R.id.ll_emerging_asia);
    private TextView tv_emerging_asia = rootView.findViewById(R.id.tv_emerging_asia);

    private ImageView iv_developed_asia = rootView.findViewById(R.id.iv_developed_asia);
    private View v_developed_asia = rootView.findViewById(R.id.v_developed_asia);
    private LinearLayout ll_developed_asia = rootView.findViewById(R.id.ll_developed_asia);
    private TextView tv_developed_asia = rootView.findViewById(R.id.tv_developed_asia);

    private ImageView iv_latin_america = rootView.findViewById(R.id.iv_latin_america);
    private View v_latin_america = rootView.findViewById(R.id.v_latin_america);
    private LinearLayout ll_latin_america = rootView.findViewById(R.id.ll_latin_america);
    private TextView tv_latin_america = rootView.findViewById(R.id.tv_latin_america);

    private ImageView iv_oceania = rootView.findViewById(R.id.iv_oceania);
    private View v_oceania = rootView.findViewById(R.id.v_oceania);
    private LinearLayout ll_oceania = rootView.findViewById(R.id.ll_oceania);
    private TextView tv_oceania = rootView.findViewById(R.id.tv_oceania);
    /**
     * By the time setInVisible runs, super has inflated rootView and the field lookups have run,
     * so every region view exists before it is hidden.
     */
    public FundAreaView(Activity mActivity) {
        super(mActivity);
        setInVisible();
    }

    @Override
    public int getLayoutId() {
        // Returned to the BaseView constructor, which calls it before this class's fields are set,
        // so it must not depend on any instance field.
        return R.layout.view_fund_area;
    }

    /**
     * Sets the iv, v and ll views of all thirteen regions to INVISIBLE rather than GONE, so hidden
     * views still take up their space and the other markers keep their positions; the tv views are
     * not touched here.
     */
    private void setInVisible() {
        iv_european_non_euro.setVisibility(View.INVISIBLE);
        v_european_non_euro.setVisibility(View.INVISIBLE);
        ll_european_non_euro.setVisibility(View.INVISIBLE);

        iv_canada.setVisibility(View.INVISIBLE);
        v_canada.setVisibility(View.INVISIBLE);
        ll_canada.setVisibility(View.INVISIBLE);

        iv_theuk.setVisibility(View.INVISIBLE);
        v_theuk.setVisibility(View.INVISIBLE);
        ll_theuk.setVisibility(View.INVISIBLE);

        iv_emerging_europe.setVisibility(View.INVISIBLE);
        v_emerging_europe.setVisibility(View.INVISIBLE);
        ll_emerging_europe.setVisibility(View.INVISIBLE);

        iv_america.setVisibility(View.INVISIBLE);
        v_america.setVisibility(View.INVISIBLE);
        ll_america.setVisibility(View.INVISIBLE);

        iv_europe.setVisibility(View.INVISIBLE);
        v_europe.setVisibility(View.INVISIBLE);
        ll_europe.setVisibility(View.INVISIBLE);

        iv_japan.setVisibility(View.INVISIBLE);
        v_japan.setVisibility(View.INVISIBLE);
        ll_japan.setVisibility(View.INVISIBLE);

        iv_middle_east.setVisibility(View.INVISIBLE);
        v_middle_east.setVisibility(View.INVISIBLE);
        ll_middle_east.setVisibility(View.INVISIBLE);

        iv_africa.setVisibility(View.INVISIBLE);
        v_africa.setVisibility(View.INVISIBLE);
        ll_africa.setVisibility(View.INVISIBLE);

        iv_emerging_asia.setVisibility(View.INVISIBLE);
        v_emerging_asia.setVisibility(View.INVISIBLE);
        ll_emerging_asia.setVisibility(View.INVISIBLE);

        iv_developed_asia.setVisibility(View.INVISIBLE);
        v_developed_asia.setVisibility(View.INVISIBLE);
        ll_developed_asia.setVisibility(View.INVISIBLE);

        iv_latin_america.setVisibility(View.INVISIBLE);
        v_latin_america.setVisibility(View.INVISIBLE);
        ll_latin_america.setVisibility(View.INVISIBLE);

        iv_oceania.setVisibility(View.INVISIBLE);
        v_oceania.setVisibility(View.INVISIBLE);
        ll_oceania.setVisibility(View.INVISIBLE);
    }

    /**
     * The annotation suppresses the lint warning about building display text by concatenation.
     * Reads the title and area list from the bean and applies each entry in list order, so if two
     * entries share an id the later one's text and size win; a null bean throws at the first
     * getter.
     */
    @SuppressLint("SetTextI18n")
    public void fillData(FundsInfoBean bean) {
        RelativeLayout.LayoutParams RLparams;
        List<FundAreaBean> beanList = bean.getArea();
        tv_area_title.setText(bean.getAreaTitle());
        int value;
        // A null area list throws here. An empty list leaves every marker hidden, with only the
        // title set. Areas shown by an earlier call are hidden first.
        setInVisible();
        // Each entry's value must parse as a number; a non-numeric or null value throws from
        // Float.parseFloat and ends the loop, leaving regions from earlier entries shown and the
        // rest hidden.
        for (FundAreaBean b : beanList) {
            // The cast truncates toward zero: "12.7" gives 12, "-3.5" gives -3 and "0.4" gives 0.
            value = (int)Float.parseFloat(b.getValue());
            // Doubling turns the whole-number percentage into the marker's side length in pixels,
            // so 12 becomes a 24-pixel square; 0 gives a zero-size marker that is still set
            // visible.
            value *= 2;
            // Matches the area id as an exact string, so "01" or " 1" fall to default; a null id
            // throws NullPointerException from the string switch.
            switch (b.getAreaid()) {
                // Id "1" selects the america group. Every case below repeats the same steps on its
                // own region's views, differing only in the id it matches.
                case "1":
                    iv_america.setVisibility(View.VISIBLE);
                    ll_america.setVisibility(View.VISIBLE);
                    v_america.setVisibility(View.VISIBLE);
                    // The label parses the value again, as a double, and truncates it, so "33.9"
                    // shows "33%" and matches the whole number used for the size.
                    tv_america.setText((int)Double.parseDouble(b.getValue())+"%");
                    // The cast requires each iv marker's parent in the layout to be a
                    // RelativeLayout, or it throws ClassCastException. The object returned is the
                    // view's own params, so the edits below change it in place.
                    RLparams = (RelativeLayout.LayoutParams) iv_america.getLayoutParams();
                    // Moves the marker up and left by half its new side: with value 24 the left
                    // and top margins each drop by 12, so the marker's center lands on the point
                    // its margins named before. Margins are read from the current params, so a
                    // later fillData call subtracts again from these already shifted margins.
                    RLparams.setMargins(RLparams.leftMargin - value/2,RLparams.topMargin - value/2, RLparams.rightMargin, RLparams.bottomMargin);
                    RLparams.height=value;
                    RLparams.width=value;
                    // Handing the params back requests a new layout pass, so the new size and
                    // margins take effect.
                    iv_america.setLayoutParams(RLparams);
                    break;
                // Id "2" selects canada: a value of "7.9" shows "7%" and gives a 14-pixel marker
                // shifted 7 pixels up and left.
                case "2":
                    iv_canada.setVisibility(View.VISIBLE);
                    ll_canada.setVisibility(View.VISIBLE);
                    v_canada.setVisibility(View.VISIBLE);
                    tv_canada.setText((int)Double.parseDouble(b.getValue())+"%");
                    RLparams = (RelativeLayout.LayoutParams) iv_canada.getLayoutParams();
                    RLparams.setMargins(RLparams.leftMargin - value/2,RLparams.topMargin - value/2, RLparams.rightMargin, RLparams.bottomMargin);
                    RLparams.height=value;
                    RLparams.width=value;
                    iv_canada.setLayoutParams(RLparams);
                    break;
                // Id "3" selects latin_america: "5" shows "5%" with a 10-pixel marker.
                case "3":
                    iv_latin_america.setVisibility(View.VISIBLE);
                    ll_latin_america.setVisibility(View.VISIBLE);
                    v_latin_america.setVisibility(View.VISIBLE);
                    tv_latin_america.setText((int)Double.parseDouble(b.getValue())+"%");
                    RLparams = (RelativeLayout.LayoutParams) iv_latin_america.getLayoutParams();
                    RLparams.setMargins(RLparams.leftMargin - value/2,RLparams.topMargin - value/2, RLparams.rightMargin, RLparams.bottomMargin);
                    RLparams.height=value;
                    RLparams.width=value;
                    iv_latin_america.setLayoutParams(RLparams);
                    break;
                // Id "4" selects theuk; a value below 1 such as "0.6" truncates to 0, so the label
                // reads "0%" and the marker has no size.
                case "4":
                    iv_theuk.setVisibility(View.VISIBLE);
                    ll_theuk.setVisibility(View.VISIBLE);
                    v_theuk.setVisibility(View.VISIBLE);
                    tv_theuk.setText((int)Double.parseDouble(b.getValue())+"%");
                    RLparams = (RelativeLayout.LayoutParams) iv_theuk.getLayoutParams();
                    RLparams.setMargins(RLparams.leftMargin - value/2,RLparams.topMargin - value/2, RLparams.rightMargin, RLparams.bottomMargin);
                    RLparams.height=value;
                    RLparams.width=value;
                    iv_theuk.setLayoutParams(RLparams);
                    break;
                // Id "5" selects europe: "20.5" shows "20%" and gives a 40-pixel marker moved 20
                // pixels up and left.
                case "5":
                    iv_europe.setVisibility(View.VISIBLE);
                    ll_europe.setVisibility(View.VISIBLE);
                    v_europe.setVisibility(View.VISIBLE);
                    tv_europe.setText((int)Double.parseDouble(b.getValue())+"%");
                    RLparams = (RelativeLayout.LayoutParams) iv_europe.getLayoutParams();
                    RLparams.setMargins(RLparams.leftMargin - value/2,RLparams.topMargin - value/2, RLparams.rightMargin, RLparams.bottomMargin);
                    RLparams.height=value;
                    RLparams.width=value;
                    iv_europe.setLayoutParams(RLparams);
                    break;
                // Id "6" selects european_non_euro, a group separate from the one for id "5".
                case "6":
                    iv_european_non_euro.setVisibility(View.VISIBLE);
                    ll_european_non_euro.setVisibility(View.VISIBLE);
                    v_european_non_euro.setVisibility(View.VISIBLE);
                    tv_european_non_euro.setText((int)Double.parseDouble(b.getValue())+"%");
                    RLparams = (RelativeLayout.LayoutParams) iv_european_non_euro.getLayoutParams();
                    RLparams.setMargins(RLparams.leftMargin - value/2,RLparams.topMargin - value/2, RLparams.rightMargin, RLparams.bottomMargin);
                    RLparams.height=value;
                    RLparams.width=value;
                    iv_european_non_euro.setLayoutParams(RLparams);
                    break;
                // Id "7" selects emerging_europe; "3.99" shows "3%" and gives a 6-pixel marker.
                case "7":
                    iv_emerging_europe.setVisibility(View.VISIBLE);
                    ll_emerging_europe.setVisibility(View.VISIBLE);
                    v_emerging_europe.setVisibility(View.VISIBLE);
                    tv_emerging_europe.setText((int)Double.parseDouble(b.getValue())+"%");
                    RLparams = (RelativeLayout.LayoutParams) iv_emerging_europe.getLayoutParams();
                    RLparams.setMargins(RLparams.leftMargin - value/2,RLparams.topMargin - value/2, RLparams.rightMargin, RLparams.bottomMargin);
                    RLparams.height=value;
                    RLparams.width=value;
                    iv_emerging_europe.setLayoutParams(RLparams);
                    break;
                // Id "8" selects africa; "1" gives a 2-pixel marker shifted by 1 pixel.
                case "8":
                    iv_africa.setVisibility(View.VISIBLE);
                    ll_africa.setVisibility(View.VISIBLE);
                    v_africa.setVisibility(View.VISIBLE);
                    tv_africa.setText((int)Double.parseDouble(b.getValue())+"%");
                    RLparams = (RelativeLayout.LayoutParams) iv_africa.getLayoutParams();
                    RLparams.setMargins(RLparams.leftMargin - value/2,RLparams.topMargin - value/2, RLparams.rightMargin, RLparams.bottomMargin);
                    RLparams.height=value;
                    RLparams.width=value;
                    iv_africa.setLayoutParams(RLparams);
                    break;
                // Id "9" selects middle_east; value is always even after doubling, so value/2
                // divides exactly here and in every case.
                case "9":
                    iv_middle_east.setVisibility(View.VISIBLE);
                    ll_middle_east.setVisibility(View.VISIBLE);
                    v_middle_east.setVisibility(View.VISIBLE);
                    tv_middle_east.setText((int)Double.parseDouble(b.getValue())+"%");
                    RLparams = (RelativeLayout.LayoutParams) iv_middle_east.getLayoutParams();
                    RLparams.setMargins(RLparams.leftMargin - value/2,RLparams.topMargin - value/2, RLparams.rightMargin, RLparams.bottomMargin);
                    RLparams.height=value;
                    RLparams.width=value;
                    iv_middle_east.setLayoutParams(RLparams);
                    break;
                // Id "10" selects japan; since matching is on whole strings, "10" never reaches
                // the case for "1".
                case "10":
                    iv_japan.setVisibility(View.VISIBLE);
                    ll_japan.setVisibility(View.VISIBLE);
                    v_japan.setVisibility(View.VISIBLE);
                    tv_japan.setText((int)Double.parseDouble(b.getValue())+"%");
                    RLparams = (RelativeLayout.LayoutParams) iv_japan.getLayoutParams();
                    RLparams.setMargins(RLparams.leftMargin - value/2,RLparams.topMargin - value/2, RLparams.rightMargin, RLparams.bottomMargin);
                    RLparams.height=value;
                    RLparams.width=value;
                    iv_japan.setLayoutParams(RLparams);
                    break;
                // Id "11" selects oceania; "15.0" shows "15%" and gives a 30-pixel marker.
                case "11":
                    iv_oceania.setVisibility(View.VISIBLE);
                    ll_oceania.setVisibility(View.VISIBLE);
                    v_oceania.setVisibility(View.VISIBLE);
                    tv_oceania.setText((int)Double.parseDouble(b.getValue())+"%");
                    RLparams = (RelativeLayout.LayoutParams) iv_oceania.getLayoutParams();
                    RLparams.setMargins(RLparams.leftMargin - value/2,RLparams.topMargin - value/2, RLparams.rightMargin, RLparams.bottomMargin);
                    RLparams.height=value;
                    RLparams.width=value;
                    iv_oceania.setLayoutParams(RLparams);
                    break;
                // Id "12" selects developed_asia, distinct from the emerging_asia group for id
                // "13" below.
                case "12":
                    iv_developed_asia.setVisibility(View.VISIBLE);
                    ll_developed_asia.setVisibility(View.VISIBLE);
                    v_developed_asia.setVisibility(View.VISIBLE);
                    tv_developed_asia.setText((int)Double.parseDouble(b.getValue())+"%");
                    RLparams = (RelativeLayout.LayoutParams) iv_developed_asia.getLayoutParams();
                    RLparams.setMargins(RLparams.leftMargin - value/2,RLparams.topMargin - value/2, RLparams.rightMargin, RLparams.bottomMargin);
                    RLparams.height=value;
                    RLparams.width=value;
                    iv_developed_asia.setLayoutParams(RLparams);
                    break;
                // Id "13" selects emerging_asia; "8.2" shows "8%" and gives a 16-pixel marker
                // moved 8 pixels.
                case "13":
                    iv_emerging_asia.setVisibility(View.VISIBLE);
                    ll_emerging_asia.setVisibility(View.VISIBLE);
                    v_emerging_asia.setVisibility(View.VISIBLE);
                    tv_emerging_asia.setText((int)Double.parseDouble(b.getValue())+"%");
                    RLparams = (RelativeLayout.LayoutParams) iv_emerging_asia.getLayoutParams();
                    RLparams.setMargins(RLparams.leftMargin - value/2,RLparams.topMargin - value/2, RLparams.rightMargin, RLparams.bottomMargin);
                    RLparams.height=value;
                    RLparams.width=value;
                    iv_emerging_asia.setLayoutParams(RLparams);
                    break;
                // Any other id changes no views, but its value was already parsed above, so it
                // must still be numeric.
                default:
                    break;
            }
        }

    }
}
