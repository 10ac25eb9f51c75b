/*
 * Shows the user's bound bank cards as a stacked preview of at most three, plus a list of
 * recommended banks to add a card from. Card data loads through refresh, which sends a request
 * only while needRefresh is set. The flag is raised on creation, by a local
 * "epaysdk.wallet.refresh" broadcast, and after a successful add-card flow. onResume calls
 * refresh, so changes flagged in the background load when the screen returns. In direct mode,
 * closing the screen reports back to the wallet controller.
 */
package com.netease.epay.sdk.wallet.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base_card.model.QuerySupportAddBanksInfo;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base_card.ui.CardBankListAdapter;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.BizType;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.wallet.R;
import com.netease.epay.sdk.wallet.WalletController;
import com.netease.epay.sdk.wallet.model.QuickpayCardsArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 我的银行卡
 */
public class WalletBankCardHomeActivity extends SdkActivity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra that carries the direct-mode flag from launch to onCreate.
     */
    private static final String EXTRA_KEY_DIRECT_MODE = "is_directMode";
    private static final int FOOT_SPACE_VIEW_HEIGHT_DP = 50;

    private ActivityTitleBar activityTitleBar;
    private ListView listViewBank;
    WalletBankCardListAdapter adapter = null;
    /**
     * Marks the card data as stale. refresh requests only while this is true and clears it first.
     */
    boolean needRefresh = false;
    private TextView tvCardsTitle, tvCardsNext;
    private ImageView ivCardsNext;
    private View vCardEmpty, vAddCard;
    /**
     * When true, onDestroy notifies the wallet controller.
     */
    private boolean directMode = false;

    /**
     * Opens the full card list. Its two triggers are visible only when there are four or more
     * cards.
     */
    View.OnClickListener nextCardClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EpayDaTrackUtil.trackEvent("cardBind", "myCard", "topNavigationBar", "cardManage", "click", null);
            WalletBankCardListActivity.launch(WalletBankCardHomeActivity.this);
        }
    };

    View.OnClickListener addCardClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            EpayDaTrackUtil.trackEvent("cardBind", "myCard", "topNavigationBar", "addButton", "click", null);
            addNewCard(null);
        }
    };

    /**
     * In the background only the flag is set, and onResume later calls refresh so the list loads
     * on return.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "epaysdk.wallet.refresh".equals(intent.getAction())) {
                needRefresh = true;
                if (!isBackground) {
                    refresh();
                }
            }
        }
    };

    /**
     * Starts the add-card flow. bankCode preselects a bank when it comes from the recommended list
     * and is null from the add button.
     */
    private void addNewCard(String bankCode) {
        // The business type is switched to add-card for the routed flow and set back to wallet in
        // the callback, whatever the result.
        CoreData.biz = BizType.BIZ_ADD_CARD;
        JSONObject jsonObject = ControllerJsonBuilder.getCardJson(false, 3, null);
        LogicUtil.jsonPut(jsonObject, "bankStyleId", bankCode);
        ControllerRouter.route("card", this, jsonObject, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                CoreData.biz = BizType.BIZ_WALLET;
                // Only a successful add marks the list stale. A cancelled or failed flow leaves it
                // as is.
                if (controllerResult.isSuccess) {
                    needRefresh = true;
                    if (!isBackground) {
                        refresh();
                    }
                }
            }
        });
    }

    /**
     * directMode travels as an intent extra and is read back in onCreate.
     */
    public static void launch(final Context context, boolean directMode) {
        Intent intent = new Intent(context, WalletBankCardHomeActivity.class);
        intent.putExtra(EXTRA_KEY_DIRECT_MODE, directMode);
        context.startActivity(intent);
    }

    /**
     * Sends one request per stale state, so overlapping calls from onResume, the broadcast and the
     * add-card callback do not repeat the load.
     */
    private synchronized void refresh() {
        if (needRefresh) {
            JSONObject jsonObject = new JsonBuilder().build();
            // Cleared before sending, so a call that arrives while the request is in flight does
            // not start a second one.
            needRefresh = false;
            HttpClient.startRequest("get_user_bank_card_list.htm", jsonObject, false,
                    this, new NetCallback<QuickpayCardsArray>() {
                        @Override
                        public void success(FragmentActivity activity, QuickpayCardsArray entity) {
                            // Passing true for home mode makes the adapter show at most three
                            // cards, even when more are returned.
                            adapter.setDatas(entity.cardInfos, true);
                            adapter.notifyDataSetChanged();

                            String cardsTitle;

                            if (entity.cardInfos != null && entity.cardInfos.size() != 0) {
                                // Four or more cards means some are hidden from the preview, so
                                // the link to the full list appears.
                                if (entity.cardInfos.size() < 4) {
                                    tvCardsNext.setVisibility(View.GONE);
                                    ivCardsNext.setVisibility(View.GONE);
                                } else {
                                    tvCardsNext.setVisibility(View.VISIBLE);
                                    ivCardsNext.setVisibility(View.VISIBLE);
                                }
                                vCardEmpty.setVisibility(View.GONE);
                                cardsTitle = String.format("我的银行卡 (%s张)", entity.cardInfos.size());
                                // The add-card view's original top margin is captured once, on the
                                // first non-empty result, so later results can compute from it and
                                // the empty case can restore it.
                                if (layoutParams == null) {
                                    layoutParams = (ViewGroup.MarginLayoutParams) vAddCard.getLayoutParams();
                                    oringinTopMargin = layoutParams.topMargin;
                                }
                                // Pulls the add-card view up 16dp per visible card after the
                                // first, matching the adapter's stacked translation. For example,
                                // three visible cards give the original margin minus 32dp, the
                                // most possible since the count is capped at three.
                                layoutParams.topMargin = oringinTopMargin - (adapter.getCount() - 1) * UiUtil.dp2px(WalletBankCardHomeActivity.this, 16);
                                vAddCard.setLayoutParams(layoutParams);
                            } else {
                                vCardEmpty.setVisibility(View.VISIBLE);
                                tvCardsNext.setVisibility(View.GONE);
                                ivCardsNext.setVisibility(View.GONE);
                                cardsTitle = "我的银行卡 (0张)";
                                // Restores the margin only if a non-empty result had changed it
                                // earlier.
                                if (layoutParams != null) {
                                    layoutParams.topMargin = oringinTopMargin;
                                    vAddCard.setLayoutParams(layoutParams);
                                }
                            }
                            tvCardsTitle.setText(cardsTitle);
                            UiUtil.updateHeight(listViewBank);
                        }
                    }
            );
        }
    }

    /**
     * Layout params of the add-card view, null until the first non-empty card list arrives.
     */
    ViewGroup.MarginLayoutParams layoutParams;
    /**
     * The add-card view's top margin from the layout, recorded alongside layoutParams.
     */
    int oringinTopMargin = 0;

    /**
     * Loads the banks that support quick-pay signing and lists them under a header. Tapping one
     * starts the add-card flow with that bank's style id.
     */
    private void requestRecommendBankCard() {
        JSONObject jsonObject = new JsonBuilder()
                .addBizType()
                .setBizType("quickPaySign")
                .build();
        HttpClient.startRequest("query_gate_sign_bank_list.htm", jsonObject, false,
                this, new NetCallback<QuerySupportAddBanksInfo>() {
                    @Override
                    public void success(FragmentActivity activity, QuerySupportAddBanksInfo supportAddBanksInfo) {
                        ListView bankListView = findViewById(R.id.lv_banks);
                        if (supportAddBanksInfo != null && supportAddBanksInfo.hasSupportBanks()) {
                            bankListView.setVisibility(View.VISIBLE);
                            // A header is added on each success. The request is made once per
                            // creation, in onCreateSdkActivity.
                            bankListView.addHeaderView(getLayoutInflater().inflate(R.layout.epaysdk_item_bank_header, (ViewGroup) null), null, false);
                            CardBankListAdapter bankListAdapter = new CardBankListAdapter(WalletBankCardHomeActivity.this);
                            bankListAdapter.setData(supportAddBanksInfo.supportBanks, false);
                            bankListAdapter.setOnItemClickListener(new CardBankListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(SupportAddBank supportAddBank) {
                                    EpayDaTrackUtil.trackEvent("cardBind", "addCard", "noCardInputBind", "noCardInputList", "click", null);
                                    addNewCard(supportAddBank.bankStyleId);
                                }

                                @Override
                                public void onItemDelete(SupportAddBank supportAddBank) {
                                }
                            });
                            bankListView.setAdapter(bankListAdapter);
                            //计算推荐银行卡列表高度
                            UiUtil.updateHeight(bankListView);
                        } else {
                            // Hidden when the response is null or lists no supported banks.
                            bankListView.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    @Override
    public void back(View view) {
        EpayDaTrackUtil.trackEvent("cardBind", "myCard", "topNavigationBar", "back", "click", null);
        super.back(view);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra leaves direct mode off.
        if (intent != null) {
            directMode = intent.getBooleanExtra(EXTRA_KEY_DIRECT_MODE, false);
        }
        // Registered with the application context's local broadcast manager and unregistered from
        // the same one in onDestroy.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(refreshReceiver, new IntentFilter("epaysdk.wallet.refresh"));
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        EpayDaTrackUtil.trackEvent("cardBind", "myCard", null, null, "enter", null);
        setContentView(R.layout.epaysdk_actv_wallet_bankcard_home);
        activityTitleBar = findViewById(R.id.atb);
        listViewBank = findViewById(R.id.lv_wallet_bank_card_list);
        tvCardsTitle = findViewById(R.id.tv_cards_title);
        vCardEmpty = findViewById(R.id.ll_wallet_bank_card_empty);
        ivCardsNext = findViewById(R.id.iv_cards_next);
        tvCardsNext = findViewById(R.id.tv_cards_next);
        ivCardsNext.setOnClickListener(nextCardClick);
        tvCardsNext.setOnClickListener(nextCardClick);
        adapter = new WalletBankCardListAdapter(this, null);
        listViewBank.setAdapter(adapter);
        listViewBank.setOnItemClickListener(this);
        vAddCard = findViewById(R.id.v_add_card);
        vAddCard.setOnClickListener(addCardClick);
        // Ensures the first refresh, called from onResume, actually loads the cards.
        needRefresh = true;
        activityTitleBar.setSubtitleShow(false);
        activityTitleBar.setDoneShow(false);
        activityTitleBar.setDividerShow(false);
        requestRecommendBankCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(refreshReceiver);
        // Passes the fixed code "000000" and this activity to the wallet controller. Nothing is
        // sent when no wallet controller is registered.
        if (directMode) {
            WalletController walletController = (WalletController) ControllerRouter.getController("wallet");
            if (walletController != null) {
                walletController.deal(new BaseEvent("000000", null, this));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // getItem returns null for positions past the data, and the check skips those.
        Card card = (Card) adapter.getItem(i);
        if (card != null) {
            Map<String, String> map = new HashMap<>();
            map.put("bankId", card.bankId);
            map.put("bankName", card.bankName);
            map.put("cardType", card.cardType);
            // The tracking payload carries the tapped card's bank id, bank name and card type.
            EpayDaTrackUtil.trackEvent("cardBind", "myCard", "topNavigationBar", "cardInfo", "click", map);
            WalletBankCardDetailActivity.startActivity(this, card);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads any refresh flagged at creation or while the screen was in the background.
        refresh();
    }
}
