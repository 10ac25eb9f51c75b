/*
 * Lists the payment methods the user can switch to. The adapter supplies the choosers, a footer
 * offers paying with a new card, and an optional header shows either the logged-in account with a
 * switch link or a marketing title. loadMarketing fetches marketing data and builds the fragment
 * with those values as arguments, which onCreate reads back. Taps are routed by chooser type.
 * Balance and cards go through switchPayChooser, which requests the pay amount before it stores
 * PayData.nowPayChooser and returns to PayingActivity, or opens CardPayActivity for a new card.
 * Online-bank items go to the H5 controller or EBankOpenLogic, and limit promotion goes to the
 * face controller.
 */
package com.netease.epay.sdk.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base_kl.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.util.JumpUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.PayConstants;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.biz.PayChooserImpl;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.GetPayAmount;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.MarketData;
import com.netease.epay.sdk.base_pay.model.SwitchAccountPermit;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.biz.EBankOpenLogic;
import com.netease.epay.sdk.pay.biz.QuerySwitchAccountPermit;
import com.netease.epay.sdk.pay.ui.card.CardPayActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付选择界面
 */
public class PaySelectorFragment extends SdkFragment implements AdapterView.OnItemClickListener {
    /**
     * 带营销的入口
     */
    public static void loadMarketing(final FragmentActivity fragmentActivity) {
        final JSONObject jsonObject = new JsonBuilder().build();
        LogicUtil.jsonPut(jsonObject, "position", "1");
        // Success and failure both end in showMarketing, so the selector appears even when the
        // request fails, only without marketing.
        HttpClient.startRequest("get_market_position.htm", jsonObject, false, fragmentActivity, new NetCallback<MarketData>() {
            @Override
            public void success(FragmentActivity activity, MarketData marketData) {
                showMarketData(activity, marketData);
            }

            public void showMarketData(FragmentActivity activity, MarketData marketData) {
                // Uses the outer fragmentActivity captured by loadMarketing, not the activity
                // parameter.
                showMarketing(fragmentActivity, marketData.title, marketData.desc);
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse baseResponse) {
                showMarketing(fragmentActivity, null, null);
                return true;
            }
        });
    }

    private static void showMarketing(FragmentActivity fragmentActivity, String title, String desc) {
        Bundle bundle = new Bundle();
        // The marketing header depends only on the title. A null or empty title gives has_market
        // false even if desc is set.
        bundle.putBoolean("has_market", !TextUtils.isEmpty(title));
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        PaySelectorFragment paySelectorFragment = new PaySelectorFragment();
        paySelectorFragment.setArguments(bundle);
        // Each call adds a new fragment instance to the activity.
        LogicUtil.showFragmentInActivity(paySelectorFragment, fragmentActivity);
    }

    private boolean hasMarket = false; // 是否有优惠
    /**
     * Set once a header view is added. ListView counts that header as row 0, so onItemClick shifts
     * positions by one to reach adapter items.
     */
    private boolean headerAdded = false; //是否添加头部
    private String marketTitle;
    private String marketDesc;
    PayChooserAdapter adapter;
    /**
     * Created on the first tap of a bank item. Tapping the same bank again reuses it, and another
     * bank replaces it.
     */
    private EBankOpenLogic ebankHelper;

    public PaySelectorFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hasMarket = getArguments().getBoolean("has_market");
            marketTitle = getArguments().getString("title");
            marketDesc = getArguments().getString("desc");
        }
        // Tracked before the view exists. The isNewUser tag comes from whichever chooser is
        // current at entry.
        trackEvent("enter", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ebankHelper != null) {
            ebankHelper.hostResume(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ebankHelper != null) {
            ebankHelper.unListen(getContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.epaysdk_frag_pay_selector, null);
        FragmentTitleBar fragmentTitleBar = (FragmentTitleBar) fragmentView.findViewById(R.id.ftb);
        setupTitleBar(fragmentTitleBar);

        ListView listView = (ListView) fragmentView.findViewById(R.id.lv_payments_list);

        // Footer and header are added before setAdapter, which older ListView versions require.
        addNewCardFooter(listView);//pay.footer
        addMarketHeader(listView, inflater);//pay.header

        listView.setOnItemClickListener(this);
        listView.setHeaderDividersEnabled(false);

        adapter = new PayChooserAdapter(getActivity());
        listView.setAdapter(adapter);
        return fragmentView;
    }

    private void setupTitleBar(FragmentTitleBar fragmentTitleBar) {
        //是否展示关闭X
        fragmentTitleBar.setCloseShow(PayData.nowPayChooser instanceof PayChooserImpl);
        //是否展示返回箭头
        fragmentTitleBar.setBackShow(!(PayData.nowPayChooser instanceof PayChooserImpl));
        fragmentTitleBar.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayController payController = (PayController) ControllerRouter.getController("pay");
                if (payController != null) {
                    // Closing ends the whole pay flow as a user abort, not just this page.
                    payController.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity()));
                }
            }
        });
        fragmentTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("backButtonClicked", null);
                // Back only does something when hosted by PayingActivity.
                if (getActivity() instanceof PayingActivity) {
                    ((PayingActivity) getActivity()).backToPaying();
                }
            }
        });
    }

    /**
     * Maps the chooser type to the tag stored under isNewUser: Card gives quickPay, BalanceInfo
     * gives balancePay, and anything else gives null.
     */
    private String getUserTypeTag(IPayChooser chooser) {
        if (chooser instanceof Card) {
            return "quickPay";
        } else if (chooser instanceof BalanceInfo) {
            return "balancePay";
        } else {
            return null;
        }
    }

    public void trackEvent(String eventValue, @Nullable Map<String, String> extras) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        // A caller-supplied isNewUser wins. onItemClick uses this to tag the tapped item rather
        // than the current chooser. cardStatus is always overwritten.
        if (!extras.containsKey("isNewUser")) {
            extras.put("isNewUser", getUserTypeTag(PayData.nowPayChooser));
        }
        extras.put("cardStatus", "4");

        DATrackUtil.trackEvent(eventValue, "pay", "payMethod", extras);
    }

    private void addMarketHeader(ListView listView, LayoutInflater inflater) {
        // The header appears for marketing or a switchable account. When both apply, the account
        // view wins and the marketing title is not shown.
        boolean switchable = isAccountSwitchable();
        if (hasMarket || switchable) {
            final View marketHeader = inflater.inflate(R.layout.epaysdk_view_advertisement, null);
            TextView tvDesc = (TextView) marketHeader.findViewById(R.id.tvDesc);
            TextView tvDetail = (TextView) marketHeader.findViewById(R.id.tvDetail);
            if (switchable) {
                setupAccountView(tvDesc, tvDetail);
            } else {
                tvDesc.setText(marketTitle); //海报名
                tvDetail.setText(R.string.epaysdk_expand); //查看详情
                tvDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMarketDetail();
                    }
                });
                // The detail link is hidden when there is no description, since showMarketDetail
                // would do nothing then.
                if (TextUtils.isEmpty(marketDesc)) {
                    marketHeader.findViewById(R.id.tvDetail).setVisibility(View.GONE);
                }
            }
            headerAdded = true;
            // Added as not selectable, so taps on the header don't reach onItemClick. The header's
            // own link handles them.
            listView.addHeaderView(marketHeader, "header", false);
        }
    }

    private boolean isAccountSwitchable() {
        if (PayData.switchAccountPermit == null) {
            return false;
        }
        // Switching requires both a permit marked switchable and the new-card chooser being
        // current. A missing permit means not switchable.
        return PayData.switchAccountPermit.switchable && PayData.nowPayChooser instanceof PayChooserImpl;
    }

    private void setupAccountView(TextView accountDesc, TextView tvSwitch) {
        String displayAccountId = BaseData.getBus().displayAccountId;
        // Ids containing "@" are shown as they are, and any other id is formatted as a phone
        // number.
        if (!displayAccountId.contains("@")) {
            displayAccountId = LogicUtil.formatPhoneNumber(displayAccountId);
        }
        accountDesc.setText(getString(R.string.epaysdk_current_login_account, displayAccountId));
        tvSwitch.setText(R.string.epaysdk_switch);
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccount();
            }
        });
    }

    private void switchAccount() {
        final Activity activity = getActivity();
        // The activity is captured before the query starts. The permit result goes to
        // goSwitchAccount. When that finishes, success restarts PayingActivity, and failure
        // returns to the paying page if it is the host.
        new QuerySwitchAccountPermit() {

            @Override
            protected void result(SwitchAccountPermit permit) {
                goSwitchAccount(permit, PaySelectorFragment.this, activity);
            }

            @Override
            protected void switchAccountControllerResult(ControllerResult result) {
                if (result.isSuccess) {
                    PayingActivity.start(PaySelectorFragment.this.getActivity());
                } else if (activity instanceof PayingActivity) {
                    ((PayingActivity) activity).backToPaying();
                }
            }

        }.query(getActivity());

    }

    private void showMarketDetail() { // 活动详情
        trackEvent("checkMarketingInfo", null);
        // Without a description this only records the click.
        if (!TextUtils.isEmpty(marketDesc)) {
            final FragmentActivity activity = getActivity();
            LogicUtil.showFragmentWithHide(new TitleMessageFragment.Builder().setTitle("活动详情").setMsg(marketDesc).setCallback(new TitleMessageFragment.ITitleMsgCallback() {
                @Override
                public void doneClick() {
                    // Done shows a fresh selector with the same marketing values, since the detail
                    // page hid this one.
                    showMarketing(activity, marketTitle, marketDesc);
                }
            }).build(), activity, false);
        }
    }

    private void addNewCardFooter(ListView listView) {
        final PayChooseItemLayout newCardItem = new PayChooseItemLayout(getContext(), null);//pay.footer
        // The tag identifies the footer in onItemClick, because the footer's position lies past
        // the adapter items.
        newCardItem.setTag("TAB_USENEWCARD");
        newCardItem.setTitle(getString(R.string.epaysdk_pay_with_new_card));
        newCardItem.setImageResource(null, R.drawable.epaysdk_icon_payaddcard);

        // Without new-card info, the footer is enabled. Otherwise it follows isEnable, and its
        // message shows only when non-empty.
        if (PayData.newBindCardInfo != null) {
            newCardItem.setEnabled(PayData.newBindCardInfo.isEnable());
            newCardItem.setMessage(PayData.newBindCardInfo.msg);
            newCardItem.setMessageVisibility(!TextUtils.isEmpty(PayData.newBindCardInfo.msg));
        } else {
            newCardItem.setEnabled(true);
        }
        // Added as selectable so taps on it reach onItemClick.
        listView.addFooterView(newCardItem, "footer", true); // 新卡支付
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getTag() != null && "TAB_USENEWCARD".equals(view.getTag())) { // 使用新卡支付
            // A disabled footer ignores taps, by the same rule that set its enabled state.
            if (PayData.newBindCardInfo == null || PayData.newBindCardInfo.isEnable()) {
                trackEvent("addNewCard", null);
                switchPayChooser(PayChooserImpl.newInstance());
            }
            return;
        }
        // For example, with a header present, a tap at position 3 reads adapter item 2.
        if (headerAdded) {
            position = position - 1;
        }
        final IPayChooser chooser = adapter.getItem(position);
        // Unusable items ignore taps without tracking.
        if (!chooser.isUsable()) {
            return;
        }
        if (chooser instanceof BalanceInfo) {
            Map<String, String> extras = new HashMap<>();
            extras.put("isNewUser", "balancePay");
            trackEvent("payMethodClick", extras);
            // 再次选择当前的余额支付时直接返回支付页
            if (PayData.nowPayChooser instanceof BalanceInfo) {
                if (getActivity() instanceof PayingActivity) {
                    ((PayingActivity) getActivity()).backToPaying();
                }
            } else {
                // Switches to the shared PayData.balanceInfo, not the tapped adapter object.
                switchPayChooser(PayData.balanceInfo);
            }
        } else if (chooser instanceof Card) {
            Map<String, String> extras = new HashMap<>();
            extras.put("isNewUser", "quickPay");
            trackEvent("payMethodClick", extras);
            final Card theCard = (Card) chooser;
            if (theCard.isUsable()) {
                // 再次选择当前银行卡时直接返回支付页，不重新切换
                if (PayData.nowPayChooser instanceof Card &&
                        theCard.getBankQuickPayId().equals(((Card) PayData.nowPayChooser).getBankQuickPayId())) {
                    if (getActivity() instanceof PayingActivity) {
                        ((PayingActivity) getActivity()).backToPaying();
                    }
                } else {
                    switchPayChooser(theCard);
                }
            }
            // bankClick is tracked after either branch, including when the same card was picked
            // again.
            HashMap<String, String> extraValues = new HashMap<>();
            extraValues.put("bankid", theCard.bankId);
            extraValues.put("quickpayid", theCard.getBankQuickPayId());
            trackEvent("bankClick", extraValues);
            // 网页网银
        } else if (chooser instanceof HomeData.EbankInfo.EbankListItem) {
            // The bank list entry opens the H5 online-bank list page without a product number, and
            // only when a list URL is present.
            if (PayData.ebankInfo != null && !TextUtils.isEmpty(PayData.ebankInfo.ebankListUrl)) {
                payByOnlineBank(PayData.ebankInfo.ebankListUrl, null);
            }
        } else if (chooser instanceof HomeData.EbankInfo.Ebank) {
            HomeData.EbankInfo.Ebank ebank = (HomeData.EbankInfo.Ebank) chooser;
            // Picking the same bank again reuses its helper; another bank gets a new one. onResume
            // proceeds it again when the user comes back.
            ebankHelper = EBankOpenLogic.forBank(ebankHelper, this, ebank);
            // Opens the bank through the helper, which is reused when the same bank is tapped
            // again.
            ebankHelper.open(getContext());
        } else if (chooser instanceof HomeData.PromoteLimitDto) {
            ControllerRouter.route("face", getActivity(),
                    ControllerJsonBuilder.getFaceJson("promote_limit", null), new ControllerCallback() {
                        @Override
                        public void dealResult(ControllerResult result) {
                            // Any result code other than FC0000 restarts PayingActivity. FC0000
                            // leaves this page as it is.
                            if (!TextUtils.equals(result.code, "FC0000")) {
                                PayingActivity.start(getActivity());
                            }
                        }
                    });
        }
    }

    /**
     * 网页网银
     *
     * @param ebankListUrl
     */
    private void payByOnlineBank(String ebankListUrl, String productNo) {
        ControllerRouter.route("h5onlinebank",
                getContext(), ControllerJsonBuilder.getH5OnLineBankJson(ebankListUrl, productNo),
                new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult result) {
                        // Only a successful H5 result is forwarded, with its code and message.
                        // Otherwise the user stays on this selector.
                        if (result.isSuccess) {
                            PayController payController = (PayController) ControllerRouter.getController("pay");
                            if (payController != null) {
                                payController.deal(new BaseEvent(result.code, result.msg));
                            }
                        }
                    }
                });
    }

    void switchPayChooser(final IPayChooser chooser) {
        final JSONObject jsonObject = new JsonBuilder().build();
        // Card sends quickpay with its cardId, and BalanceInfo sends balance. Anything else, such
        // as the new-card chooser, sends quickpay with no cardId.
        if (chooser instanceof Card) {
            LogicUtil.jsonPut(jsonObject, "paymethod", "quickpay");
            LogicUtil.jsonPut(jsonObject, "cardId", ((Card) chooser).getBankQuickPayId());
        } else if (chooser instanceof BalanceInfo) {
            LogicUtil.jsonPut(jsonObject, "paymethod", "balance");
        } else {
            LogicUtil.jsonPut(jsonObject, "paymethod", "quickpay");
        }
        HttpClient.startRequest("get_pay_amount.htm", jsonObject, false, getActivity(), new NetCallback<GetPayAmount>() {
            @Override
            public void success(FragmentActivity activity, GetPayAmount response) {
                applyPayAmount(activity, response);
            }

            public void applyPayAmount(final FragmentActivity activity, final GetPayAmount response) {
                // The amount data is prepared from the response before the chooser changes.
                response.initAmountData();
                // For a new card, CardPayActivity opens and the host activity finishes, leaving
                // PayData.nowPayChooser unchanged.
                if (chooser instanceof PayChooserImpl) {
                    JumpUtil.go2Activity(getActivity(), CardPayActivity.class, null);
                    PaySelectorFragment.this.getActivity().finish();
                } else {
                    // Stored only after the amount request succeeds, so on a failed request the
                    // previous chooser stays current.
                    PayData.nowPayChooser = chooser;
                    PayConstants.resetMarkFlag(); //切换银行卡类型时应该清除之前选中的打折标记
                    if (getActivity() instanceof PayingActivity) {
                        ((PayingActivity) getActivity()).backToPaying();
                    }
                }
            }
        });
    }
}
