/*
 * Shows a full-screen list of card types for one bank and reports which one the user picks.
 * onCreateView parses a JSON array passed through newInstance into SupportBankCard objects and
 * inflates one row per card. Tapping a row sends a local broadcast with the chosen card type, bank
 * id and bank name, calls the stored Callback's onExit, and then closes through
 * onDialogBackPressed. The callback lives in a static field, so all instances share it;
 * newInstance sets it and closing clears it.
 */
package com.netease.epay.sdk.base_card.ui;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base_card.R;
import com.netease.epay.sdk.base.model.SupportBankCard;

import java.util.ArrayList;

/**
 * 选择借记卡\贷记卡类型
 **/


public class ChooseCardTypeDialogFragment extends SdkFragment implements IFullScreenDialogFragment {

    /**
     * Static, so the latest newInstance call replaces it for every instance; onDialogBackPressed
     * sets it back to null.
     */
    private static Callback callback;

    public interface Callback {
        void onExit();
    }

    private final static String KEY_CARD_INFOS = "cardInfos";
    private ArrayList<SupportBankCard> cards;

    private void addCardTypeInfoView(LinearLayout llContent, SupportBankCard card) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.epaysdk_item_card_type, null);
        TextView cardName = (TextView) view.findViewById(R.id.tv_item_cards_card_name);
        cardName.setText(card.getBankTypeName());
        //整个条目点击
        view.setOnClickListener(view1 -> {
            // With no callback, for example after an earlier close cleared it, no broadcast is
            // sent, but the tap still closes the page.
            if (callback != null) {
                Intent intent = new Intent("com.netease.epaysdk.addcard.change.bank");
                intent.putExtra("addcard_card_type", card.cardType);
                intent.putExtra("addcard_bank_id", card.bankId);
                intent.putExtra("addcard_bank_name", card.bankName);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                callback.onExit();
            }
            onDialogBackPressed();
        });
        llContent.addView(view);
    }

    private void initCardTypeInfo(View view) {
        // A missing or empty argument string leaves cards null, so the page shows only its title
        // bar.
        if (cards == null || cards.isEmpty()) {
            return;
        }
        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        for (SupportBankCard card : cards) {
            addCardTypeInfoView(llContent, card);
        }
    }

    public static ChooseCardTypeDialogFragment newInstance(Callback callback, String cardInfos) {
        ChooseCardTypeDialogFragment.callback = callback;
        ChooseCardTypeDialogFragment fragment = new ChooseCardTypeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CARD_INFOS, cardInfos);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public boolean onDialogBackPressed() {
        // Dismisses the dialog, also finishes the hosting activity, and then drops the static
        // callback; returning true marks the back press as handled.
        dismissAllowingStateLoss();
        getActivity().finish();
        callback = null;
        return true;
    }

    @Nullable
    @Override
    public MockDialogFragmentLayout onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String json = bundle.getString(KEY_CARD_INFOS);
            // Parsing is skipped for a null or empty string; a non-empty string is read as a JSON
            // array of SupportBankCard.
            if (!TextUtils.isEmpty(json)) {
                cards = LogicUtil.json2Array(json, SupportBankCard.class);
            }
        }
        View view = inflater.inflate(R.layout.epaysdk_frag_card_type, null);
        ActivityTitleBar title = view.findViewById(R.id.atb);
        title.setCloseListener(v -> onDialogBackPressed());
        initCardTypeInfo(view);
        return new MockDialogFragmentLayout(getContext(), view);
    }

}
