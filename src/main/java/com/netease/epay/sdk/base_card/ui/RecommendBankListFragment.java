/*
 * Shows recommended entries for adding a card in two lists: previously unbound cards that can be
 * re-added, and recommended banks. onCreate reads a JSON array from the arguments, or from saved
 * state, and splits it by isRecommendCard; onCreateView builds only the non-empty lists, or backs
 * out when the JSON was missing. A card entry can be deleted through a confirmation dialog, a
 * server request and a local removal that rewrites the arguments and broadcasts the remaining
 * list. Row taps go to the protected hooks jumpToReSignCardPage and jumpToBankPage, which do
 * nothing here, and every user action is reported through trackData.
 */
package com.netease.epay.sdk.base_card.ui;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.simpleimpl.TwoBtnFragCallback;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.util.inbar.InnerBarUtils;
import com.netease.epay.sdk.base_card.R;
import com.netease.epay.sdk.base_card.biz.AddCardLogic;
import com.netease.epay.sdk.base_card.model.QueryBankInfo;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecommendBankListFragment extends FullSdkFragment {

    /**
     * Key under which onSaveInstanceState stores the arguments bundle; onCreate reads it back only
     * when getArguments returns null.
     */
    protected static final String KEY_CHOOSE_BANK_SAVE_DATA = "epay_bundle_chooseBank_onSaveInstanceState";
    public static final String KEY_BANK_JSON = "epay_bundle_bank_json";


    private ListView lvBanks;
    private ListView lvCards;

    private boolean allowEdite = false;
    /**
     * Counts the list views still waiting for their first post; showBottomLogo decrements it so
     * that the logo check runs once both lists are laid out.
     */
    private int listViewCount = 2;//2个listview，全部绘制完毕后，统一显示logo

    /**
     * Set when the bank JSON string is missing or empty, which makes onCreateView back out instead
     * of building lists.
     */
    private boolean dataLost = false;

    /**
     * The full parsed list; cards and banks hold its entries split by isRecommendCard, and
     * deleting a card removes it from both originalList and cards.
     */
    private ArrayList<SupportAddBank> originalList = null;
    private ArrayList<SupportAddBank> banks = new ArrayList<>();
    private ArrayList<SupportAddBank> cards = new ArrayList<>();


    /**
     * Returns null for a null fragment; otherwise it gives any FullSdkFragment a new arguments
     * Bundle that holds only banksJson under KEY_BANK_JSON.
     */
    public static FullSdkFragment setArguments(FullSdkFragment frag, String banksJson) {
        if (frag == null) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString(KEY_BANK_JSON, banksJson);
        frag.setArguments(bundle);
        return frag;
    }

    public static FullSdkFragment getInstance(String banksJson) {
        return setArguments(new RecommendBankListFragment(), banksJson);
    }

    /**
     * Hook for a tap on a recommended card row; it is empty here, so a subclass supplies the
     * navigation.
     */
    protected void jumpToReSignCardPage(SupportAddBank bank) {
    }

    /**
     * Hook for a tap on a recommended bank row; it does nothing in this class.
     */
    protected void jumpToBankPage(SupportAddBank bank) {
    }

    @Override
    protected int epayLogoBg() {
        return 0;
    }

    @Override
    protected void initStatusBarColor() {
        int epaysdkNavBg = LightDarkSupport.getColor(getContext(), "epaysdk_nav_bg", R.color.epaysdk_v3_BG_Low);
        InnerBarUtils.initStatusBarColor(getActivity(), epaysdkNavBg);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments take priority; the saved bundle is used only when there are none. If neither
        // exists, dataLost stays false and onCreateView shows no list.
        if (bundle == null && savedInstanceState != null) {
            bundle = savedInstanceState.getBundle(KEY_CHOOSE_BANK_SAVE_DATA);
        }
        dataLost = false;
        if (bundle != null) {
            String json = bundle.getString(KEY_BANK_JSON);
            // An empty string returns before parsing and leaves both lists empty.
            if (TextUtils.isEmpty(json)) {
                dataLost = true;
                return;
            }
            originalList = LogicUtil.json2Array(json, SupportAddBank.class);
            // Each entry goes into exactly one list. For example, three entries with one
            // recommended card give cards a size of 1 and banks a size of 2.
            for (SupportAddBank bank : originalList) {
                if (bank.isRecommendCard()) {
                    cards.add(bank);
                } else {
                    banks.add(bank);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current arguments, which deleteLocalCard keeps in step with the remaining
        // list, so a restored fragment does not show deleted cards.
        outState.putBundle(KEY_CHOOSE_BANK_SAVE_DATA, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.epaysdk_frag_recommend_card_bank_list, null);
        if (dataLost) {
            // Builds no list and passes the back button view to the base class's back.
            super.back(view.findViewById(R.id.ivBack));
        } else {
            if (!cards.isEmpty()) {
                initCardsView(inflater, view);
            }

            if (!banks.isEmpty()) {
                initBanksView(inflater, view);
            }

            // The enter event is sent only when the data was present.
            trackData(null, null, "enter", null);
        }
        return view;
    }

    public void trackData(String page, String modNm, String acType, Map<String, String> mapData) {
        // Adds to the caller's map in place, or to a new map when it is null; every event carries
        // both recommend lists, the order id, the real-name flag and the bind-card business type.
        if (mapData == null) {
            mapData = new HashMap<>();
        }
        mapData.put("bindRecommendBankList", AddCardLogic.getRecommendBankData(banks));
        mapData.put("bindRecommendCardList", AddCardLogic.getRecommendCardData(cards));
        mapData.put("bizNo", BaseData.getBus().orderId);
        mapData.put("isRealName", String.valueOf(BaseData.isRealName()));
        mapData.put("epayBizType", CoreData.biz.getBindCardEpayBizType());
        EpayDaTrackUtil.trackEvent("cardBind", "recommendBankBind", page, modNm, acType, mapData);
    }

    private void initCardsView(LayoutInflater inflater, View view) {
        lvCards = view.findViewById(R.id.lv_cards);
        lvCards.setVisibility(View.VISIBLE);
        CardBankListAdapter lrAdapter = new CardBankListAdapter(getActivity());
        lrAdapter.setData(cards, false);
        lrAdapter.setOnItemClickListener(new CardBankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SupportAddBank data) {
                trackData("recommendCard", "recommendAddCard", "click", null);
                jumpToReSignCardPage(data);
            }

            @Override
            public void onItemDelete(final SupportAddBank card) {
                trackData("recommendCard", "recommendDeleteCard", "click", null);
                // Only the dialog's right button (确认) goes on to deleteRecommendCard; the left
                // button just tracks the cancel.
                LogicUtil.showFragmentWithHide(TwoButtonMessageFragment.getInstance(new TwoBtnFragCallback() {
                    @Override
                    public void leftClick() {
                        super.leftClick();
                        trackData("cancelRecommendPop", "quitButton", "click", null);
                    }

                    @Override
                    public void rightClick() {
                        trackData("cancelRecommendPop", "continueButton", "click", null);
                        deleteRecommendCard(card, lrAdapter);
                    }

                    @Override
                    public String getLeft() {
                        return "取消";
                    }

                    @Override
                    public String getMsg() {
                        return "确定不再推荐添加该银行卡？";
                    }

                    @Override
                    public String getRight() {
                        return "确认";
                    }
                }), getActivity(), false);
                trackData("cancelRecommendPop", null, "enter", null);
            }
        });
        lvCards.setAdapter(lrAdapter);
        // Posted so that the check runs after layout, when the list's height is known.
        lvCards.post(new Runnable() {
            @Override
            public void run() {
                showBottomLogo(view);
            }
        });

        View headerView = inflater.inflate(R.layout.epaysdk_layout_addcard_recomend_header, null);
        TextView recommendTitle = headerView.findViewById(R.id.recommend_banks_cards_title);

        TextView recommendManage = headerView.findViewById(R.id.recommend_banks_manage);
        recommendManage.setVisibility(View.VISIBLE);
        recommendManage.setText("管理");
        // Toggles edit mode. The tracked event is picked from the state before the toggle, the
        // label flips between 管理 and 完成, and the adapter gets the new mode and redraws.
        recommendManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!allowEdite) {
                    trackData("recommendCard", "recommendManageCard", "click", null);
                } else {
                    trackData("recommendCard", "recommendFinishManageCard", "click", null);
                }
                allowEdite = !allowEdite;
                recommendManage.setText(allowEdite ? "完成" : "管理");
                lrAdapter.setAllowEdite(allowEdite);
                lrAdapter.notifyDataSetChanged();
            }
        });
        recommendTitle.setText("推荐添加已解绑银行卡，或管理推荐");
        // Added with isSelectable false, so the list treats the header as a non-selectable row.
        lvCards.addHeaderView(headerView, null, false);

    }

    private void initBanksView(LayoutInflater inflater, View view) {
        lvBanks = view.findViewById(R.id.lv_banks);
        lvBanks.setVisibility(View.VISIBLE);
        View headerView = inflater.inflate(R.layout.epaysdk_layout_addcard_recomend_header, null);
        TextView recommendTitle = headerView.findViewById(R.id.recommend_banks_cards_title);
        recommendTitle.setText("推荐银行");
        lvBanks.addHeaderView(headerView, null, false);
        CardBankListAdapter adapter = new CardBankListAdapter(getActivity());
        adapter.setData(banks, false);
        // Deletion applies only to cards, so onItemDelete is empty here.
        adapter.setOnItemClickListener(new CardBankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SupportAddBank data) {
                // Navigation runs before the click is tracked; the map adds the bank name as
                // recommendInfo.
                jumpToBankPage(data);
                HashMap<String, String> map = new HashMap<>();
                map.put("recommendInfo", data.bankName);
                trackData("recommendBank", "recommendBank", "click", map);
            }

            @Override
            public void onItemDelete(SupportAddBank data) {
            }
        });
        lvBanks.setAdapter(adapter);
        lvBanks.post(new Runnable() {
            @Override
            public void run() {
                showBottomLogo(view);
            }
        });

    }


    /**
     * Base request body with the business type; it is protected so a subclass can add fields
     * before deleteRecommendCard puts in quickPayId.
     */
    protected JSONObject getJsonForCard() {
        return new JsonBuilder().addBizType().build();
    }

    private void deleteRecommendCard(SupportAddBank bankCard, CardBankListAdapter adapter) {
        JSONObject param = getJsonForCard();
        LogicUtil.jsonPut(param, "quickPayId", bankCard.quickPayId);
        // On success the card is removed locally first, and then the result is tracked with the
        // callback's clientRequestId. On failure the default handling runs first, and then the
        // server's retcode and retdesc are tracked.
        HttpClient.startRequest("delete_recommend_bankCard.htm", param, false, getActivity(),
                new NetCallback<QueryBankInfo>() {
                    @Override
                    public void success(FragmentActivity activity, QueryBankInfo result) {
                        deleteLocalCard(bankCard, adapter);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("result", "SUCCESS");
                        map.put("frid", clientRequestId);
                        trackData("recommendCard", "recommendDeleteCard", "callResult", map);
                    }

                    @Override
                    public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                        super.onUnhandledFail(activity, response);
                        Map<String, String> map = new HashMap<>();
                        map.put("result", "FAILED");
                        map.put("errorSource", "after");
                        map.put("errorCode", response.retcode);
                        map.put("errorMsg", response.retdesc);
                        map.put("frid", clientRequestId);
                        trackData("recommendCard", "recommendDeleteCard", "callResult", map);
                    }
                });
    }

    /**
     * 本地移除该卡
     */
    private void deleteLocalCard(SupportAddBank deleteCard, CardBankListAdapter adapter) {
        // The card is removed from both lists by equality, and then the adapter is asked to
        // redraw.
        cards.remove(deleteCard);
        originalList.remove(deleteCard);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent("com.netease.epaysdk.addcard.change.recommend.card");
        // The remaining entries, banks included, are written back into the arguments and
        // broadcast, so saved state and any listener see the reduced list.
        String remainJson = SdkGson.getGson().toJson(originalList);
        intent.putExtra(KEY_BANK_JSON, remainJson);
        Bundle args = getArguments();
        if (args != null) {
            args.putString(KEY_BANK_JSON, remainJson);
        }
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        // With nothing left at all the page closes; if only banks remain, the emptied card list is
        // hidden.
        if (originalList.isEmpty()) {
            back(null);
        } else {
            if (cards.isEmpty()) {
                lvCards.setVisibility(View.GONE);
            }
        }
    }


    private void showBottomLogo(View rootView) {
        // With both lists present, the first posted call only decrements the count from 2 to 1 and
        // returns, and the second call reaches 0 and measures. With one list, the other field is
        // null, so the first call measures.
        if (--listViewCount > 0 && lvBanks != null && lvCards != null) {
            return;
        }
        int rootViewHeigth = rootView.getHeight();
        int banksHeigth = lvBanks == null ? 0 : lvBanks.getHeight();
        int cardHeigth = lvCards == null ? 0 : lvCards.getHeight();
        int epayIgoHeigth = UiUtil.dp2px(getContext(), 44);
        int dp70 = UiUtil.dp2px(getContext(), 70);
        // Example at a density where 1dp is 2px: banks 400px + cards 300px + 88px + 140px = 928px
        // fits a 1000px root, so the logo shows. With 1100px of lists the total is 1328px and the
        // logo stays hidden.
        if (banksHeigth + cardHeigth + epayIgoHeigth + dp70 <= rootViewHeigth) {
            View logo = findV(R.id.iv_bottom_logo);
            if (logo != null) {
                logo.setVisibility(View.VISIBLE);
            }

        }
        // Runs whether or not the logo was shown.
        updateViews(getView());
    }
}
