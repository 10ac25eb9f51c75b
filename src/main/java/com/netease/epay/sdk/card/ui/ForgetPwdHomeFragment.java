/*
 * Shows the first page of the forgot-password card check. It lists the user's bound cards from the
 * fragment arguments above an add-card row and passes the chosen card to
 * ForgetPwdValidateFragment. Page texts come from an AddCardConfig supplied by a hosting activity
 * that implements ICardConfigMade; without it no view is set up. Which card is chosen is kept in
 * adapter.lastChecked, and choosing the add-card row sets it to -1. Each tracked action goes to
 * payPasswordFind/cardInfoVerify with isRealName added.
 */
package com.netease.epay.sdk.card.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.R;
import com.netease.epay.sdk.card.adapter.CardListAdapter;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.tconfig.AddCardConfig;
import com.netease.epay.sdk.tconfig.ICardConfigMade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForgetPwdHomeFragment extends FullSdkFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View viewAddcard;
    private ImageView viewAddCardCheck;
    private CardListAdapter adapter;

    public static final String KEY_BUNDLE_CARDS = "cards_list";

    private TextView tvAddCardItemTip, tvGuide;
    private View footerView;
    private AddCardConfig config;
    /**
     * Cards after the fifth, held back until the footer is tapped.
     */
    private List<Card> remainingCards;
    ListView lvCardList;

    /**
     * A null or empty list leaves the cards key absent, which initCardList reads as "no bound
     * card". The isSmsVerified flag is always stored and later handed to the validate page.
     */
    public static ForgetPwdHomeFragment newInstance(ArrayList<Card> payCards, boolean isSmsVerified) {
        Bundle bundle = new Bundle();
        if (payCards != null && !payCards.isEmpty()) { //pay cards可能为null
            bundle.putParcelableArrayList(KEY_BUNDLE_CARDS, payCards);
        }
        bundle.putBoolean("isSmsVerified", isSmsVerified);
        ForgetPwdHomeFragment fragment = new ForgetPwdHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initCardList() {
        if (getArguments() == null) {
            return;
        }
        List<Card> cards = getArguments().getParcelableArrayList(KEY_BUNDLE_CARDS);
        //没绑过卡则cards_list为null，否则不为null
        if (cards == null) {
            // With no bound card, the guide, the list and the divider are hidden and the add-card
            // row is marked as chosen, so Next takes the no-card route.
            tvGuide.setVisibility(View.GONE);
            lvCardList.setVisibility(View.GONE);
            findV(R.id.middle_divider).setVisibility(View.GONE);
            viewAddCardCheck.setImageResource(R.drawable.epaysdk_icon_choose);
        } else {
            int originSize = cards.size();
            // For example, with 8 cards, positions 0 to 4 are shown and positions 5 to 7 become
            // remainingCards. Both subList views share the same backing list.
            if (originSize > 5) {
                remainingCards = cards.subList(5, originSize);
                cards = cards.subList(0, 5);
                adapter = new CardListAdapter(getActivity(), cards, true);
                lvCardList.setAdapter(adapter);

                footerView = LayoutInflater.from(getContext()).inflate(R.layout.epaysdk_item_bank_card_footer, null);
                ImageView ivExpand = footerView.findViewById(R.id.iv_expand);
                LightDarkSupport.handleSuffixTint(ivExpand, ContextCompat.getColor(getContext(), R.color.epaysdk_v2_low_primary));
                // Copied into a final local so the delayed Runnable can read the original count.
                final int size = originSize;
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appends the held-back cards and removes the footer, so the expand action
                        // can run only once.
                        adapter.addData(remainingCards, false);
                        lvCardList.removeFooterView(footerView);
                        lvCardList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // With 8 cards, (8 - 6) * 51 = 102, which is converted from dp to
                                // pixels and scrolled over 1500 ms after a 160 ms delay.
                                int itemHeight = (size - 6) * 51;
                                lvCardList.smoothScrollBy(UiUtil.dp2px(getContext(), itemHeight), 1500);
                            }
                        }, 160);
                    }
                });
                lvCardList.addFooterView(footerView);
            } else {
                adapter = new CardListAdapter(getActivity(), cards, false);
                lvCardList.setAdapter(adapter);
            }
        }
    }

    /**
     * Returns with every view unset when there is no config. initCardList must run last because it
     * uses tvGuide, lvCardList and viewAddCardCheck, which are assigned above it.
     */
    private void initViews() {
        if (config == null) {
            return;
        }
        viewAddcard = findV(R.id.rl_addnew_card);
        viewAddcard.setOnClickListener(this);
        viewAddCardCheck = (ImageView) findV(R.id.iv_addcard_checked);
        tvAddCardItemTip = (TextView) findV(R.id.tv_addcard_tips);
        tvAddCardItemTip.setText(config.tipsFirstVerifyHomeAddCard);
        ActivityTitleBar atb = rootView.findViewById(R.id.atb);
        atb.setTitle(config.titleFirstPage);

        setVerifyChangeVisible(atb);

        tvGuide = (TextView) findV(R.id.tv_forgetpwdhome_top_guide_x);
        tvGuide.setText(config.tipsFirstPage);
        lvCardList = (ListView) findV(R.id.lv_forgetpwdhome_card_list);
        lvCardList.setOnItemClickListener(this);
        Button bnNext = (Button) findV(R.id.btn_forgetpwdhome_next_c);
        bnNext.setOnClickListener(this);
        initCardList();
    }

    private void setVerifyChangeVisible(ActivityTitleBar titleBar) {
        if (titleBar == null) {
            return;
        }
        AddOrVerifyCardController addOrVerifyCardController = (AddOrVerifyCardController) ControllerRouter.getController("card");
        // The change-verification option appears only when the "card" controller exists and allows
        // it. Tapping it sends event FC2603 to that controller.
        if (addOrVerifyCardController != null && addOrVerifyCardController.isSupportChangeWay) {
            titleBar.setDoneShow(true);
            titleBar.setDoneText("更换验证方式");
            titleBar.setDoneTextColor(getActivity(), R.color.epaysdk_v2_text_link);
            titleBar.setDoneTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            titleBar.setDoneListener(view -> {
                addOrVerifyCardController.deal(new BaseEvent("FC2603", "更换验证方式", getActivity()));
            });
        }
    }

    @Override
    protected void back(View view) {
        super.back(view);
        trackData(null, "back", "click", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_forgetpwdhome_next_c) {
            // Takes the card at the checked position. When there is no adapter, which means no
            // bound card, the card is null and the no-card branch runs.
            Card card = adapter == null ? null : (Card) adapter.getItem(adapter.lastChecked);
            if (card != null) {
                boolean isCreditCard = "credit".equals(card.cardType);
                // Reads the flag with a default of false if it is missing from the arguments.
                boolean isSmsVerified = getArguments().getBoolean("isSmsVerified", false);
                addNextFragment2Activity(ForgetPwdValidateFragment.newInstance(card.bankId, card.getBankQuickPayId(), isCreditCard, adapter.getCardInfoDesp(card), card.bankAccountName, isSmsVerified));
            } else {
                //没绑银行卡，填加卡
                if (getActivity() instanceof ValidateCardActivity) {
                    ((ValidateCardActivity) getActivity()).gotoForgetPwdHasNoCard();
                } else {
                    // Only ValidateCardActivity can switch to the no-card flow. Any other host
                    // gets a toast and a Sentry report under EP0409.
                    ToastUtil.show(getActivity(), "银行卡列表信息异常");
                    ExceptionUtil.uploadSentry("EP0409", "银行卡列表信息异常");
                }
            }
        } else if (v == viewAddcard) {
            // Setting -1 clears the list selection and the redraw unchecks every card row, leaving
            // only the add-card row marked.
            if (adapter != null) {
                adapter.lastChecked = -1;
                adapter.notifyDataSetChanged();
            }
            viewAddCardCheck.setImageResource(R.drawable.epaysdk_icon_choose);
            trackData(null, "addCard", "click", null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackData(null, null, "enter", null);
        FragmentActivity activity = getActivity();
        // config stays null for any other activity, and initViews then leaves the page unset.
        if (activity instanceof ICardConfigMade) {
            config = ((ICardConfigMade) activity).getConfig();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_actv_forget_pwd_home, null);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Redraws only when the selection really changes. The add-card icon is unchecked in every
        // case, since a card row is now chosen.
        if (adapter.lastChecked != position) {
            adapter.lastChecked = position;
            adapter.notifyDataSetChanged();
        }
        viewAddCardCheck.setImageResource(R.drawable.epaysdk_icon_not_choose);
        Map<String, String> trackMap = null;
        // Adds the tapped card's bank id, type and name to the click event. The map stays null
        // when the adapter returns no card.
        Card card = (Card) adapter.getItem(position);
        if (card != null) {
            trackMap = new HashMap<>();
            trackMap.put("bankId", card.bankId);
            trackMap.put("cardType", card.cardType);
            trackMap.put("bankName", card.bankName);
        }
        trackData(null, "bindCardList", "click", trackMap);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * A null map is replaced by an empty one so that isRealName can always be added. Any
     * isRealName entry from the caller is overwritten.
     */
    public void trackData(String page, String eventId, String action, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("isRealName", String.valueOf(BaseData.isRealName()));
        EpayDaTrackUtil.trackEvent("payPasswordFind", "cardInfoVerify", page, eventId, action, map);
    }
}
