/*
 * Lists banks that support adding a card, showing at most four rows plus a "more" row that opens
 * the full list. update stores the full list, hands a prefix to CardBankListAdapter, then fixes
 * the ListView height to the summed row heights so every shown row is visible without inner
 * scrolling. Clicking "more" serialises the full list to JSON with SdkGson and swaps in a
 * CardBankListFragment, only when the hosting context is a FragmentLayoutActivity.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.ui.CardBankListAdapter;
import com.netease.epay.sdk.base.ui.CardBankListFragment;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.base.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class OneClickAddCardLayout extends RelativeLayout {
    private RelativeLayout rlMoreBanks;

    private static  final int BANK_SIZE_MAX_SHOW = 4;

    protected CardBankListAdapter adapter;

    /**
     * Full list kept for the "more" screen; the adapter only receives banksList.
     */
    private ArrayList<SupportAddBank> allBanks;

    private List<SupportAddBank> banksList = new ArrayList<>();

    private ListView lvBanks;
    public OneClickAddCardLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initView(context);
    }

    public OneClickAddCardLayout(Context context){
        this(context,null);
    }

    public OneClickAddCardLayout(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    protected void initView(Context context){
        // Inflated views are attached to this layout itself, so lv_banks and rl_banks_more are
        // found directly below.
        LayoutInflater.from(context).inflate(R.layout.epaysdk_view_one_click_add_card_bank,this);
        lvBanks = findViewById(R.id.lv_banks);
        adapter = new CardBankListAdapter(getContext());
        lvBanks.setAdapter(adapter);

        lvBanks.setDividerHeight(0);
        rlMoreBanks = findViewById(R.id.rl_banks_more);
        rlMoreBanks.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(allBanks != null && (context instanceof FragmentLayoutActivity)){
                    String bankJson = SdkGson.getGson().toJson(allBanks);
                    if(!TextUtils.isEmpty(bankJson)){
                        jumpToCardBankList((FragmentLayoutActivity) context,bankJson);
                    }
                }
            }
        });
    }

    /**
     * Protected so a subclass can change how the full list is opened.
     */
    protected  void jumpToCardBankList(FragmentLayoutActivity activity,String allBanksJson){
        activity.setContentFragment(CardBankListFragment.getInstance(allBanksJson));
    }

    public void update(ArrayList<SupportAddBank> allBanks){
        this.allBanks = allBanks;
        // With six banks, the first four are shown and the "more" row appears; with four or fewer
        // all are shown and it is hidden.
        if(allBanks.size() > BANK_SIZE_MAX_SHOW){
            rlMoreBanks.setVisibility(VISIBLE);
            banksList = allBanks.subList(0,BANK_SIZE_MAX_SHOW);

        }else {
            this.banksList = allBanks;
            rlMoreBanks.setVisibility(GONE);
        }
        adapter.setData(banksList);
        // Height must be recomputed after each data change because it is set as a fixed pixel
        // value.
        updateHegiht(lvBanks);
    }

    public LinearLayout.LayoutParams getAddCardLayoutParams(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed 45dp gap above this view when it is placed in a LinearLayout parent.
        params.topMargin = UiUtil.dp2px(getContext(),45);
        return params;
    }



    private void updateHegiht(ListView lv){
        ListAdapter listAdapter = lv.getAdapter();
        int totalHeight = 0;
        if(null == listAdapter){
            return;
        }

        for(int i = 0;i < listAdapter.getCount();i ++){
            View listItem = listAdapter.getView(i,null,lv);
            // measure(0,0) passes UNSPECIFIED specs, so each row reports its natural height; rows
            // are inflated fresh each time since no convertView is passed.
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams param = lv.getLayoutParams();
        // Adds one divider between each pair of rows; e.g. four 60px rows with the zero divider
        // set in initView give 240px.
        param.height = totalHeight +(lv.getDividerHeight() *(listAdapter.getCount()-1));
        lv.setLayoutParams(param);

    }
}
