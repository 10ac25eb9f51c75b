package com.netease.epay.sdk.base_card.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base_card.R;

import java.util.ArrayList;

/**
 * The banks a card can be added at (the list the server gave, as JSON); picking one asks for the
 * card type ({@link ChooseCardTypeDialogFragment}), whose choice the add-card page receives as a
 * broadcast, and this page closes.
 */
public class ChooseCardBankFragment extends FullSdkFragment {
    private static final String KEY_BANKS = "addcard_choose_banks";

    private ArrayList<SupportAddBank> banks;

    /** The bank picker of the add-card page ("select" mode). */
    public static ChooseCardBankFragment getInstance_SeclectMode(String banksJson) {
        ChooseCardBankFragment fragment = new ChooseCardBankFragment();
        Bundle args = new Bundle();
        args.putString(KEY_BANKS, banksJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getArguments() != null ? getArguments().getString(KEY_BANKS) : null;
        if (!TextUtils.isEmpty(json)) {
            banks = LogicUtil.json2Array(json, SupportAddBank.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.epaysdk_frag_choose_card_bank, container, false);
        ActivityTitleBar atb = rootView.findViewById(R.id.atb);
        atb.setTitle("选择银行");
        atb.setBackListener(this::back);
        ListView lvBanks = rootView.findViewById(R.id.lv_banks);
        CardBankListAdapter adapter = new CardBankListAdapter(getContext());
        adapter.setData(banks != null ? new ArrayList<>(banks) : new ArrayList<SupportAddBank>(), true);
        adapter.setOnItemClickListener(new CardBankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SupportAddBank bank) {
                chooseCardType(bank);
            }

            @Override
            public void onItemDelete(SupportAddBank bank) {
                // the list is not editable (as in RecommendBankListFragment), so no bank is removed
            }
        });
        lvBanks.setAdapter(adapter);
        return rootView;
    }

    private void chooseCardType(SupportAddBank bank) {
        if (bank == null || bank.bankCardList == null || bank.bankCardList.isEmpty()) {
            return;
        }
        String cards = SdkGson.getGson().toJson(bank.bankCardList);
        AddCardDialogActivity.startActivity(getActivity(), ChooseCardTypeDialogFragment.newInstance(() -> back(rootView), cards));
    }
}
