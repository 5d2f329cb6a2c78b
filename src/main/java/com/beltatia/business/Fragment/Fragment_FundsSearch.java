/*
 * Lets the user pick filter values in each fund category, plus an optional keyword, and then opens
 * a result list with them. getSearchItem loads the categories and seeds one selection list per
 * category holding index 0. The adapter's callback replaces a category's selection, and the filter
 * button turns all selections into a key map and a name list. Those, together with the trimmed
 * keyword, become the arguments of a Fragment_FundsSearchList that replaces the rl_search
 * container and is added to the back stack.
 */
package com.beltatia.business.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.beltatia.business.Adapter.FundsCLassSearchAdapter;
import com.beltatia.business.Bean.FundsCLassSearchBean;
import com.beltatia.business.Bean.FundsSearchBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_FundsSearch extends Fragment {

    private View rootView;
    private Activity mActivity;
    private String TAG = "Fragment_FundsSearch";

    private RecyclerView           rcv_funds_search;
    private EditText               et_key_serach;
    private FundsCLassSearchAdapter fundsCLassSearchAdapter;
    private List<FundsCLassSearchBean> fundsSearchList;
    private TextView               tv_filter_search;
    /**
     * One list per category of the selected item indices, in the same order as fundsSearchList.
     */
    private List<List<Integer>> fundsSearchflagList;
    /**
     * Maps each category key to its selected item keys joined by commas; rebuilt on each search
     * tap.
     */
    Map<String ,String> classesMap;
    /**
     * Names of the selected items in category order; rebuilt together with classesMap.
     */
    List<String> classesValueList;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_fundssearch,container,false);
        // Pans the window for the keyboard and keeps the keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mActivity = getActivity();
        initView();
        setOnclickListener();
        getSearchItem();
        return rootView;
    }


    private void initView()
    {
        rcv_funds_search  = (RecyclerView) rootView.findViewById(R.id.rcv_funds_search);
        rcv_funds_search.setLayoutManager(new LinearLayoutManager(mActivity));
        rcv_funds_search.setItemAnimator(new DefaultItemAnimator());
        et_key_serach     = (EditText) rootView.findViewById(R.id.et_key_serach);


        tv_filter_search = (TextView) rootView.findViewById(R.id.tv_filter_search);
        et_key_serach     = (EditText) rootView.findViewById(R.id.et_key_serach);
        fundsCLassSearchAdapter = new FundsCLassSearchAdapter(mActivity);
        rcv_funds_search.setAdapter(fundsCLassSearchAdapter);

        fundsSearchflagList = new ArrayList<>();
        classesMap = new HashMap<>();
        classesValueList = new ArrayList<>();
    }

    private void setOnclickListener()
    {
        fundsCLassSearchAdapter.setOnTagItemSelectListener(new FundsCLassSearchAdapter.OnTagItemSelectListener() {
            @Override
            public void onItemSelect(List<Integer> selectedList, int classPosition, int itemPosition) {
                // The category's selection is replaced, not merged: the old indices are cleared
                // and the adapter's full list is copied in.
                fundsSearchflagList.get(classPosition).clear();
                fundsSearchflagList.get(classPosition).addAll(selectedList);
            }
        });

        tv_filter_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                classesMap.clear();
                classesValueList.clear();
                // Before getSearchItem succeeds the flag list is empty, so nothing is read from
                // fundsSearchList and empty filters are sent.
                for ( int i = 0 ; i < fundsSearchflagList.size() ;i++)
                {
                    for (int j = 0 ; j < fundsSearchflagList.get(i).size() ; j++)
                    {
                        // Each stored index points into that category's item list and gives the
                        // item's key and display name.
                        String key =  fundsSearchList.get(i).getList().get(fundsSearchflagList.get(i).get(j)).getKey();
                        String value = fundsSearchList.get(i).getList().get(fundsSearchflagList.get(i).get(j)).getName();
                        // The default item on its own means no filter for this category; when it
                        // is picked alongside other items, its key is still added.
                        if(TextUtils.equals(key,"0") && fundsSearchflagList.get(i).size() == 1 )
                        {
                            // 只选了默认项时不添加
                        }else{
                            // A category's first key is stored as is and later ones are appended,
                            // so picking keys 2 and then 5 in one category gives "2,5".
                            if(classesMap.get(fundsSearchList.get(i).getKey()) == null )
                            {
                                classesMap.put(fundsSearchList.get(i).getKey(),key);
                            }else
                            {
                                classesMap.put(fundsSearchList.get(i).getKey(),classesMap.get(fundsSearchList.get(i).getKey())+","+key);
                            }
                            classesValueList.add(value);
                        }
                    }
                }
                Fragment fragment_fundsSearchList = new Fragment_FundsSearchList();
                Bundle   bundle                   = new Bundle();
                bundle.putSerializable("classesMap",(Serializable) classesMap);
                bundle.putSerializable("classesValueList",(Serializable)classesValueList);
                bundle.putString("keyWord",et_key_serach.getText().toString().trim());
                fragment_fundsSearchList.setArguments(bundle);
                // Added to the back stack, so Back returns to the filter screen.
                getFragmentManager().beginTransaction().replace(R.id.rl_search,fragment_fundsSearchList).addToBackStack(null).commit();
            }
        });
    }


    public void getSearchItem()
    {
        HttpUrlConnecttion.getSearchItems( new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                String strJson = JsonUtils.getJsonValue(response,"items");
                fundsSearchList = new Gson().fromJson(strJson,new TypeToken<ArrayList<FundsCLassSearchBean>>(){}.getType());

                // Every category starts with item 0 selected, which the default-key check in the
                // search tap depends on.
                for ( int i=0;i<fundsSearchList.size();i++)
                {
                    List<Integer> number = new ArrayList<>();
                    number.add(0);
                    fundsSearchflagList.add(number);
                }
                fundsCLassSearchAdapter.setListBean(fundsSearchList);
                fundsCLassSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                // On failure no categories or selections are set up; only a toast is shown.
                new doNetonFail(mActivity,message).showFailToast();
            }
        });



    }





}
