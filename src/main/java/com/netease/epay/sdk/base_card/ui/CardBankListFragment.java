/*
 * Shows a list of banks parsed from a JSON string passed in the fragment arguments. onCreate
 * parses the list or flags it as missing. onCreateView then builds the list with
 * CardBankListAdapter, or leaves at once when data is missing, and posts a task that places the
 * bottom logo after layout. Tapping a bank records an analytics event and opens the bank detail
 * through CardBankDetailHelper. Every event goes through trackData, which adds shared fields and
 * lets subclasses add more through appendAttrs.
 */
package com.netease.epay.sdk.base_card.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.util.inbar.InnerBarUtils;
import com.netease.epay.sdk.base_card.R;
import com.netease.epay.sdk.base_card.biz.CardBankDetailHelper;
import com.netease.epay.sdk.base.model.SupportAddBank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardBankListFragment extends FullSdkFragment {
    protected static final String KEY_BANK_JSON = "epay_bundle_bank_json";
    protected static final String KEY_CHOOSE_BANK_SAVE_DATA = "epay_bundle_chooseBank_onSaveInstanceState";

    private ArrayList<SupportAddBank> banks = null;
    private boolean dataLost = false;
    private CardBankListAdapter adapter;

    /**
     * The bank JSON goes into the arguments, which onSaveInstanceState also copies so onCreate can
     * read it back.
     */
    public static CardBankListFragment getInstance(String bankJson) {
        CardBankListFragment fragment = new CardBankListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_BANK_JSON, bankJson);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示底部logo：空间足够时显示页面自带的logo，否则在列表底部追加logo
     */
    private void showBottomLogo(View parentView, ListView bankListView) {
        // Heights are only valid after layout, which is why the caller posts this. If the list
        // height plus 44dp and 70dp fits in the parent, the layout's own logo is shown; otherwise
        // a logo footer is added to the list. At 2x density 44dp+70dp is 228px: a 600px list in an
        // 800px parent gives 828 > 800, so the footer is added, while a 500px list gives 728 and
        // shows the page logo.
        int parentHeight = parentView.getHeight();
        int listViewHeight = bankListView.getHeight();
        if (listViewHeight + UiUtil.dp2px(getContext(), 44) + UiUtil.dp2px(getContext(), 70) <= parentHeight) {

            View bottomLogo = findV(R.id.iv_bottom_logo);
            if (bottomLogo != null) {
                bottomLogo.setVisibility(View.VISIBLE);
            }
        } else {
            LinearLayout footerLayout = new LinearLayout(getContext());
            ImageView logoView = new ImageView(getContext());
            logoView.setImageResource(R.drawable.epaysdk_actv_bg_withlogo_nocolor);
            LinearLayout.LayoutParams logoViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            logoViewLp.gravity = Gravity.CENTER;
            logoView.setPadding(0, UiUtil.dp2px(getContext(), 25), 0, 0);
            footerLayout.addView(logoView, logoViewLp);
            bankListView.addFooterView(footerLayout);
        }
    }

    @Override
    protected void back(View backBtn) {
        super.back(backBtn);
        // The back tap is tracked after the back action runs.
        trackData("topNavigationBar", "back", "click", null);
    }

    @Override
    protected void initStatusBarColor() {
        int colorInt = LightDarkSupport.getColor(getContext(), "epaysdk_nav_bg", R.color.epaysdk_v3_BG_Low);
        InnerBarUtils.initStatusBarColor(getActivity(), colorInt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackData(null, null, "enter", null);
        Bundle args = getArguments();
        // When the arguments are missing, falls back to the bundle saved by onSaveInstanceState.
        if (args == null && savedInstanceState != null) {
            args = savedInstanceState.getBundle(KEY_CHOOSE_BANK_SAVE_DATA);
        }
        dataLost = false;
        if (args != null) {
            String bankJson = args.getString(KEY_BANK_JSON);
            // An empty JSON marks the data as lost, and onCreateView then goes back straight away.
            // With no arguments at all, banks stays null and the adapter shows an empty list.
            if (TextUtils.isEmpty(bankJson)) {
                dataLost = true;
                return;
            }
            banks = LogicUtil.json2Array(bankJson, SupportAddBank.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View mainView = inflater.inflate(R.layout.epaysdk_frag_card_bank_list, null);

        if (dataLost) {
            super.back(mainView.findViewById(R.id.ivBack));
            return mainView;
        }
        final ListView bankListView = mainView.findViewById(R.id.lv_banks);
        adapter = new CardBankListAdapter(getActivity());
        // false means no footer divider after the last row. setData does not refresh, so it is
        // called before setAdapter.
        adapter.setData(banks, false);
        adapter.setOnItemClickListener(new CardBankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SupportAddBank bank) {
                Map<String, String> map = new HashMap<>();
                map.put("bankName", bank.bankName);
                trackData(null, "noCardInputList", "click", map);
                // The bank's toString() result is passed on as the detail argument.
                jumpToCardBankDetail(bank.toString());
            }

            @Override
            public void onItemDelete(SupportAddBank bank) {

            }
        });
        bankListView.setAdapter(adapter);

        // Posted so it runs after the first layout pass, when the heights are measured.
        bankListView.post(new Runnable() {
            @Override
            public void run() {
                showBottomLogo(mainView, bankListView);
                updateViews(getView());
            }
        });

        return mainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the arguments, which onCreate reads back when the arguments are missing.
        outState.putBundle(KEY_CHOOSE_BANK_SAVE_DATA, getArguments());
    }

    public void trackData(String module, String page, String event, Map<String, String> map) {
        // A map passed in by the caller is modified in place with the shared fields.
        Map<String, String> param = map;
        if (param == null) {
            param = new HashMap<>();
        }
        param.put("isRealName", String.valueOf(BaseData.isRealName()));
        param.put("epayBizType", CoreData.biz.getBindCardEpayBizType());
        appendAttrs(param);
        EpayDaTrackUtil.trackEvent("cardBind", "noCardInputList", module, page, event, param);
    }

    /**
     * Empty hook where subclasses add extra tracking fields before the event is sent.
     */
    protected void appendAttrs(Map<String, String> param) {

    }

    @Override
    protected int epayLogoBg() {
        return 0;
    }

    protected void jumpToCardBankDetail(String jsonStr) {
        CardBankDetailHelper helper = new CardBankDetailHelper();
        helper.jumpToCardBankDetail((FragmentLayoutActivity) getActivity(), jsonStr);
    }
}
