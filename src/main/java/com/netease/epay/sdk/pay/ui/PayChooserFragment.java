/*
 * Shows a payment-method picker over the paying screen, with up to three lists: methods the user
 * can pick now, bank cards they can add and pay with, and methods that are not available. A tap is
 * routed by the chosen item's runtime type. Balance and card picks go through a get_pay_amount
 * request and a home-data refresh, then return to the current pay screen; card binding, e-bank,
 * face checks and account switching hand off to other activities or controllers. State is shared
 * through static PayData and BaseData fields, mainly PayData.nowPayChooser, which decides whether
 * the close or the back control shows and which method counts as already chosen.
 */
package com.netease.epay.sdk.pay.ui;

import android.app.Activity;
import android.content.res.Configuration;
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
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.JumpUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.LongCommonButton;
import com.netease.epay.sdk.base_pay.PayConstants;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.PayTableShowConfigHelper;
import com.netease.epay.sdk.base_pay.biz.OtherTrackEventBiz;
import com.netease.epay.sdk.base_pay.biz.PayChooserImpl;
import com.netease.epay.sdk.base_pay.biz.TrackEventBiz;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.FirstBindCardInfo;
import com.netease.epay.sdk.base_pay.model.GetPayAmount;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.LargeAmountPayInfo;
import com.netease.epay.sdk.base_pay.model.NewBindCardInfo;
import com.netease.epay.sdk.base_pay.model.SpecificCardInfo;
import com.netease.epay.sdk.base_pay.model.SwitchAccountInfo;
import com.netease.epay.sdk.base_pay.model.SwitchAccountPermit;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.HomePageRequest;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.PayRetainHelper;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.biz.EBankOpenLogic;
import com.netease.epay.sdk.pay.biz.QuerySwitchAccountPermit;
import com.netease.epay.sdk.pay.listener.BackPressedListener;
import com.netease.epay.sdk.pay.ui.card.CardPayActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment that shows the picker lists and reacts to taps in them. It also acts as the back-press
 * handler for its host activity.
 */
public class PayChooserFragment extends SdkFragment implements AdapterView.OnItemClickListener, IFullScreenDialogFragment, BackPressedListener {

    /**
     * Adapter of the main list. onItemClick reads items from it, and the home-data refreshes call
     * refreshData on it.
     */
    private PayChooserAdapter adapter;
    /**
     * Set by addPaymentsHeader. While true, the click handlers subtract one from the tapped
     * position to skip the header row: the first real method reports position 1 and becomes item
     * 0.
     */
    private boolean hasListViewTitle = false;
    private ListView lvPayments;
    private ListView lvSpecificCardPayments;
    private ListView lvUnUsablePayments;
    /**
     * Null until an Ebank item is tapped. After that, onResume and onDestroy pass their calls on
     * to it.
     */
    private EBankOpenLogic eBankOpenLogic;

    /**
     * Adds a title row to each list that is visible at this point, so it must run after
     * initRecommendPay and initOtherPay have set visibility. A GONE list gets no header. Passing
     * false makes the header row not selectable. The height update runs after the header is added,
     * so the new row is counted.
     */
    private void addPaymentsHeader(LayoutInflater inflater) {
        // Set before the visibility checks, so it is true even if no list received a header. A
        // GONE list takes no taps, so the offset only affects lists that were shown.
        hasListViewTitle = true;
        if (lvPayments.getVisibility() == View.VISIBLE) {
            View headerView = inflater.inflate(R.layout.epaysdk_layout_epay_title, null);
            TextView tv = headerView.findViewById(R.id.epay_pay_method_title);
            tv.setText("支付方式");
            lvPayments.addHeaderView(headerView, null, false);
            UiUtil.updateHeightExactly(lvPayments);
        }
        if (lvSpecificCardPayments.getVisibility() == View.VISIBLE) {
            View headerView = inflater.inflate(R.layout.epaysdk_layout_epay_title, null);
            TextView tv = headerView.findViewById(R.id.epay_pay_method_title);
            tv.setText("添加以下银行卡支付");
            lvSpecificCardPayments.addHeaderView(headerView, null, false);
            UiUtil.updateHeightExactly(lvSpecificCardPayments);
        }
        if (lvUnUsablePayments.getVisibility() == View.VISIBLE) {
            View headerView = inflater.inflate(R.layout.epaysdk_layout_epay_title, null);
            TextView tv = headerView.findViewById(R.id.epay_pay_method_title);
            tv.setText("以下支付方式暂不可用");
            lvUnUsablePayments.addHeaderView(headerView, null, false);
            UiUtil.updateHeightExactly(lvUnUsablePayments);
        }
    }

    /**
     * Does nothing when no "pay" controller is registered. With auto-pop checkout or scan pay, it
     * only finishes the activity. Otherwise it sends a USER_ABORT event to the pay controller.
     */
    private void exitPay() {
        PayController controller = (PayController) ControllerRouter.getController("pay");
        if (controller != null) {
            if (controller.shouldAutoPopCheckoutPage() || controller.isScanPay()) {
                getActivity().finish();
            } else {
                controller.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity()));
            }
        }
    }

    /**
     * Maps Card to "quickPay" and BalanceInfo to "balancePay". Any other type, and null, gives
     * null. The 2-argument trackData uses this value for the isNewUser key.
     */
    private String getPayMethodByPayChooser(IPayChooser payChooser) {
        String selectWay = null;
        if (payChooser instanceof Card) {
            selectWay = "quickPay";
        } else if (payChooser instanceof BalanceInfo) {
            selectWay = "balancePay";
        }
        return selectWay;
    }

    /**
     * When needValidateFree is set and the host is a PayingActivity, home data is reloaded and the
     * method lists rebuilt first. Both the success and the failure callback then open the
     * combined-pay fragment, so the fragment opens whether or not the reload worked.
     */
    private void gotoBalanceCombinePay(final IPayChooser iPayChooser) {
        if (BaseData.needValidateFree && getActivity() instanceof PayingActivity) {
            new HomePageRequest((PayingActivity) getActivity()).refreshHomeData(new NetCallback<HomeData>() {
                @Override
                public void success(FragmentActivity activity, HomeData data) {
                    if (data != null) {
                        data.initPayMethodData();
                        adapter.refreshData();
                    }
                    PayBalanceCombineFragment.showPayBalanceCombineFragment(getActivity(), iPayChooser);
                }

                @Override
                public boolean parseFailureBySelf(NewBaseResponse baseResponse) {
                    PayBalanceCombineFragment.showPayBalanceCombineFragment(getActivity(), iPayChooser);
                    // Returning true reports that this callback has handled the failure response
                    // itself.
                    return true;
                }
            });
        } else {
            PayBalanceCombineFragment.showPayBalanceCombineFragment(getActivity(), iPayChooser);
        }
    }

    /**
     * If password-free pay is already the current method, this returns to the pay screen with no
     * request. Otherwise it goes through queryDiscountWithPayMethod, which also sets the new
     * method.
     */
    private void gotoPasswdFreePayInfo() {
        if (PayData.nowPayChooser instanceof HomeData.PasswdFreePayInfo) {
            ((PayingActivity) getActivity()).showCurrentPayFragment();
        } else {
            queryDiscountWithPayMethod(PayData.passwdFreePayInfo);
        }
    }

    /**
     * Same pattern as gotoPasswdFreePayInfo, for the wallet balance method.
     */
    private void gotoWalletBalanceInfo() {
        if (PayData.nowPayChooser instanceof HomeData.WalletBalanceInfo) {
            ((PayingActivity) getActivity()).showCurrentPayFragment();
        } else {
            queryDiscountWithPayMethod(PayData.walletBalanceInfo);
        }
    }

    /**
     * Builds the add-a-card list and the unavailable list. Each list is hidden when its adapter
     * has no rows, and only shown lists get an adapter.
     */
    private void initOtherPay(View rootView) {
        final PaySpecificCardChooserAdapter specificCardChooserAdapter;

        lvSpecificCardPayments = rootView.findViewById(R.id.lv_payments_specific_card_list);
        specificCardChooserAdapter = new PaySpecificCardChooserAdapter(getActivity());
        if (specificCardChooserAdapter.getCount() == 0) {
            lvSpecificCardPayments.setVisibility(View.GONE);
        } else {
            lvSpecificCardPayments.setVisibility(View.VISIBLE);
            lvSpecificCardPayments.setAdapter(specificCardChooserAdapter);
            lvSpecificCardPayments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same header offset as in onItemClick.
                    if (hasListViewTitle) {
                        position = position - 1;
                    }

                    IPayChooser payChooser = specificCardChooserAdapter.getItem(position);
                    // Rows that are not usable ignore taps.
                    if (!payChooser.isUsable()) {
                        return;
                    }
                    trackData("switchPayMethod", "signPay", "click", null);
                    // For a specific card, its bank style id and gate-sign flag, read through
                    // FirstBindCardInfo, are copied onto the shared pay controller before the
                    // card-pay screen starts.
                    if (payChooser instanceof SpecificCardInfo) {
                        PayController controller = (PayController) ControllerRouter.getController("pay");
                        if (controller != null) {
                            FirstBindCardInfo firstBindCardInfo = (FirstBindCardInfo) payChooser;
                            controller.bankStyleId = firstBindCardInfo.bankStyleId;
                            controller.supportGateSign = firstBindCardInfo.supportGateSign;
                        }
                    } else {
                        // Any other item clears both controller fields, so values from an earlier
                        // tap do not carry over.
                        PayController controller = (PayController) ControllerRouter.getController("pay");
                        if (controller != null) {
                            controller.bankStyleId = null;
                            controller.supportGateSign = false;
                        }
                    }
                    Bundle bundle = new Bundle();
                    // Marks the CardPayActivity launch as coming from this picker.
                    bundle.putBoolean("IS_FROM_PAY_CHOOSER", true);
                    JumpUtil.go2Activity(getActivity(), CardPayActivity.class, bundle);
                }
            });
        }

        lvUnUsablePayments = rootView.findViewById(R.id.lv_payments_unusable_list);
        // No click listener is set on this list, so its rows do nothing when tapped.
        PayChooserAdapter unusableAdapter = new PayUnusableChooserAdapter(getActivity());
        if (unusableAdapter.getCount() == 0) {
            lvUnUsablePayments.setVisibility(View.GONE);
        } else {
            lvUnUsablePayments.setVisibility(View.VISIBLE);
            lvUnUsablePayments.setAdapter(unusableAdapter);
        }
    }

    /**
     * Close mode (see isShowClose) hides the done and expand buttons, shows the footer divider and
     * gives the scroll view a 20dp bottom margin. In the other mode, both buttons act the same as
     * the title-bar back button.
     */
    private void initOtherView(View rootView) {
        LongCommonButton btnDone = rootView.findViewById(R.id.btn_done);
        View btnUpExpand = rootView.findViewById(R.id.rl_paymethod_upexpand);
        View scrollView = rootView.findViewById(R.id.sv_payments_root);
        View divider = rootView.findViewById(R.id.v_divider_footer);

        if (isShowClose()) {
            btnDone.setVisibility(View.GONE);
            btnUpExpand.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
            lp.bottomMargin = UiUtil.dp2px(getActivity(), 20);
            scrollView.setLayoutParams(lp);
            scrollView.requestLayout();
        } else {
            btnDone.setVisibility(View.VISIBLE);
            btnUpExpand.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            btnDone.setOnClickListener(v -> onBackClick());
            btnUpExpand.setOnClickListener(v -> onBackClick());
        }
    }

    private void initRecommendPay(LayoutInflater inflater, View rootView) {
        lvPayments = rootView.findViewById(R.id.lv_payments_list);
        lvPayments.setOnItemClickListener(this);
        // Keeps a divider from being drawn under the header row that addPaymentsHeader adds later.
        lvPayments.setHeaderDividersEnabled(false);
        adapter = new PayChooserAdapter(getActivity());
        lvPayments.setAdapter(adapter);
    }

    /**
     * Exactly one of close and back is shown, depending on isShowClose. This matches the choice in
     * handleBackPressed.
     */
    private void initTitleBar(FragmentTitleBar titleBar) {
        titleBar.setCloseShow(isShowClose());
        titleBar.setBackShow(!isShowClose());
        titleBar.setBackIcon(R.drawable.epaysdk_icon_pay_choose_unfold);
        titleBar.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    /**
     * The chosen card is set on the activity before the pay fragment is shown, so the pay screen
     * opens with it. A host that is not a PayingActivity only gets the tracking event.
     */
    private void onBackClick() {
        trackData("backButtonClicked", null);
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).setPayingCardFromChosen();
            ((PayingActivity) getActivity()).showCurrentPayFragment();
        }
    }

    /**
     * Final step after a method is picked. With needValidateFree, it reloads home data, rebuilds
     * the method lists and the adapter, then updates the current chooser, and then returns to the
     * pay screen. The pay screen is shown even when the reload fails.
     */
    private void refreshHomeData() {
        if (BaseData.needValidateFree && getActivity() instanceof PayingActivity) {
            new HomePageRequest((PayingActivity) getActivity()).refreshHomeData(new NetCallback<HomeData>() {
                @Override
                public void success(FragmentActivity activity, HomeData data) {
                    if (data != null) {
                        data.initPayMethodData();
                        adapter.refreshData();
                        // Runs after the method data and the adapter have been rebuilt from the
                        // new response.
                        data.updateNowPayChooser();
                    }
                    if (getActivity() instanceof PayingActivity) {
                        ((PayingActivity) getActivity()).showCurrentPayFragment();
                    } else {
                        // If the host changed type while the request was running, the pay screen
                        // is not shown. An error code is reported through ExceptionUtil instead.
                        ExceptionUtil.uploadSentry("EP1981", "当前页面类型不符合预期");
                    }
                }

                @Override
                public boolean parseFailureBySelf(NewBaseResponse baseResponse) {
                    ((PayingActivity) getActivity()).showCurrentPayFragment();
                    return true;
                }
            });
        } else {
            ((PayingActivity) getActivity()).showCurrentPayFragment();
        }
    }

    /**
     * Entry point for opening the picker. If a combined balance pay was selected, its card,
     * quick-pay id and balance parts are cleared, and nowPayChooser is reset to a fresh
     * PayChooserImpl. That makes isShowClose true, so the picker opens in close mode.
     */
    public static void showPayChooserFragment(final FragmentActivity activity) {
        if (PayData.selectBalanceCombinePay() || PayData.selectWalletBalanceCombinePay()) {
            PayData.combineCardInfos = null;
            PayData.combineQuickPayId = null;
            PayData.combineBalanceInfo = null;
            PayData.nowPayChooser = PayChooserImpl.newInstance();
        }

        // preAuth and installment orders skip the home-data reload and open the picker at once.
        if ("preAuth".equals(BaseData.payType) || "installment".equals(BaseData.payType)) {
            showPayChooserFragment(activity, null, null);
        } else {
            if (BaseData.needValidateFree && activity instanceof PayingActivity) {
                new HomePageRequest((PayingActivity) activity).refreshHomeData(new NetCallback<HomeData>() {
                    @Override
                    public void success(FragmentActivity activity, HomeData data) {
                        if (data != null) {
                            // Uses initHomeData with the callback's activity, unlike the in-picker
                            // refreshes, which only rebuild pay-method data. The picker opens
                            // whether or not the reload succeeded.
                            data.initHomeData(activity);
                        }
                        showPayChooserFragment(activity, null, null);
                    }

                    @Override
                    public boolean parseFailureBySelf(NewBaseResponse baseResponse) {
                        showPayChooserFragment(activity, null, null);
                        return true;
                    }
                });
            } else {
                showPayChooserFragment(activity, null, null);
            }
        }
    }

    /**
     * Creates the fragment with an empty argument bundle and shows it in the activity.
     */
    private static void showPayChooserFragment(FragmentActivity activity, String payType, String quickPayType) {
        Bundle bundle = new Bundle();
        PayChooserFragment dialog = new PayChooserFragment();
        dialog.setArguments(bundle);
        LogicUtil.showFragmentInActivity(dialog, activity);
    }

    /**
     * Opens the H5 online-bank controller with the given URL. On success, its code and message are
     * sent to the pay controller as a BaseEvent. An unsuccessful result leaves the picker as it
     * is.
     */
    private void startH5OnLineBankController(String url, String payMethod) {
        ControllerRouter.route("h5onlinebank", getContext(), ControllerJsonBuilder.getH5OnLineBankJson(url, payMethod), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                if (controllerResult.isSuccess) {
                    PayController controller = (PayController) ControllerRouter.getController("pay");
                    if (controller != null) {
                        controller.deal(new BaseEvent(controllerResult.code, controllerResult.msg));
                    }
                }
            }
        });
    }

    private void switchAccount() {
        // Captured before the query starts, so the callbacks use this activity even if
        // getActivity() changes later.
        Activity activity = getActivity();
        new QuerySwitchAccountPermit() {

            @Override
            protected void switchAccountControllerResult(ControllerResult result) {
                // A successful switch restarts PayingActivity. Otherwise, the user returns to the
                // current pay screen.
                if (result.isSuccess) {
                    PayingActivity.startActivity(PayChooserFragment.this.getActivity());
                } else {
                    if (activity instanceof PayingActivity) {
                        ((PayingActivity) activity).showCurrentPayFragment();
                    }
                }
            }

            @Override
            protected void result(SwitchAccountPermit permit) {
                // The permit is passed to goSwitchAccount together with this fragment and the
                // captured activity.
                goSwitchAccount(permit, PayChooserFragment.this, activity);
            }

        }.query(getActivity());
    }

    /**
     * Only an Ebank has a bankId; the e-bank list item is tracked with its title only. Because
     * bankId is put into the map, the 4-argument trackData does not overwrite it with the current
     * card's bank. The TrackEventBiz report is skipped when the SDK was invoked from H5.
     */
    private void trackEbankData(IPayChooser payChooser) {
        String bankId = null;
        if (payChooser instanceof HomeData.EbankInfo.Ebank) {
            bankId = ((HomeData.EbankInfo.Ebank) payChooser).bankId;
        }
        Map<String, String> map = new HashMap<>();
        map.put("resourceBitText", payChooser.getTitle());
        if (!TextUtils.isEmpty(bankId)) {
            map.put("bankId", bankId);
        }
        trackData("switchPayMethod", "switchPayMethod", "click", map);
        if (!BaseData.invokeByH5) {
            TrackEventBiz trackEventBiz = new TrackEventBiz();
            trackEventBiz.execute(getActivity(), "ebank", bankId, null, null);
        }
    }

    /**
     * Follows the same close-or-back choice as the title bar. It returns true, so the back press
     * is always consumed here.
     */
    @Override
    public boolean handleBackPressed() {
        if (isShowClose()) {
            onCloseClick();
        } else {
            onBackClick();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry events are sent once per fragment creation: one through trackData and one as the
        // ENTER_PAYTYPE_SWITCH business event.
        trackData("enter", null);
        {
            OtherTrackEventBiz biz = new OtherTrackEventBiz("ENTER_PAYTYPE_SWITCH");
            biz.execute(getActivity(), null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the e-bank listener when the fragment is destroyed, if a bank was ever opened.
        if (eBankOpenLogic != null) {
            eBankOpenLogic.unListen(getContext());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips the header row; see hasListViewTitle.
        if (hasListViewTitle) {
            position = position - 1;
        }
        IPayChooser payChooser = adapter.getItem(position);
        if (!payChooser.isUsable()) {
            return;
        }

        // Runs for every usable tap, before the branch for the item's type.
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).setPayingCardFromChosen();
        }
        if (payChooser instanceof BalanceInfo) {
            Map<String, String> map = new HashMap<>();
            map.put("resourceBitText", payChooser.getTitle());
            trackData("switchPayMethod", "switchPayMethod", "click", map);
            // Picking the balance that is already current only refreshes home data; there is no
            // amount request.
            if (PayData.nowPayChooser instanceof BalanceInfo) {
                refreshHomeData();
            } else {
                queryDiscountWithPayMethod(PayData.balanceInfo);
            }
        } else if (payChooser instanceof Card) {
            Card cardInfo = (Card) payChooser;
            if (cardInfo.isUsable()) {
                // Cards are matched by quick-pay id. The same card only refreshes; a different one
                // requests the amount first. Here, unlike the balance branch, tracking happens
                // after the routing call.
                if (PayData.nowPayChooser instanceof Card && cardInfo.getBankQuickPayId().equals(((Card) PayData.nowPayChooser).getBankQuickPayId())) {
                    refreshHomeData();
                } else {
                    queryDiscountWithPayMethod(cardInfo);
                }
            }
            Map<String, String> map = new HashMap<>();
            map.put("resourceBitText", payChooser.getTitle());
            trackData("switchPayMethod", "switchPayMethod", "click", map);
        } else if (payChooser instanceof HomeData.PromoteLimitDto) {
            ControllerRouter.route("face", getActivity(), ControllerJsonBuilder.getFaceJson("promote_limit", null), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult controllerResult) {
                    // A result code of FC0000 leaves the picker open. Any other code restarts
                    // PayingActivity.
                    if (!TextUtils.equals(controllerResult.code, "FC0000")) {
                        PayingActivity.startActivity(getActivity());
                    }
                }
            });

        } else if (payChooser instanceof NewBindCardInfo) {
            // Bind-card items that are not enabled ignore taps, even though they passed the usable
            // check.
            if (((NewBindCardInfo) payChooser).isEnable()) {
                trackData("switchPayMethod", "signPay", "click", null);
                if (payChooser instanceof FirstBindCardInfo) {
                    PayController controller = (PayController) ControllerRouter.getController("pay");
                    if (controller != null) {
                        FirstBindCardInfo firstBindCardInfo = (FirstBindCardInfo) payChooser;
                        controller.bankStyleId = firstBindCardInfo.bankStyleId;
                        controller.supportGateSign = firstBindCardInfo.supportGateSign;
                    }
                } else {
                    PayController controller = (PayController) ControllerRouter.getController("pay");
                    if (controller != null) {
                        controller.bankStyleId = null;
                        controller.supportGateSign = false;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_FROM_PAY_CHOOSER", true);
                JumpUtil.go2Activity(getActivity(), CardPayActivity.class, bundle);
            }
        } else if (payChooser instanceof SwitchAccountInfo) {
            switchAccount();
        } else if (payChooser instanceof HomeData.EbankInfo.EbankListItem) {
            // The e-bank list opens only when a list URL exists. Tracking runs in either case.
            if (PayData.ebankInfo != null && !TextUtils.isEmpty(PayData.ebankInfo.ebankListUrl)) {
                startH5OnLineBankController(PayData.ebankInfo.ebankListUrl, null);
            }
            trackEbankData(payChooser);
        } else if (payChooser instanceof HomeData.EbankInfo.Ebank) {
            HomeData.EbankInfo.Ebank ebankInfo = (HomeData.EbankInfo.Ebank) payChooser;
            // Taps on the same Ebank reuse its logic object; another bank gets a new one, and the
            // previous one stops listening. The object is told about resume and destroy so it can
            // track the round trip to the bank app.
            eBankOpenLogic = EBankOpenLogic.forBank(eBankOpenLogic, this, ebankInfo);
            eBankOpenLogic.open(getContext());
            trackEbankData(payChooser);
        } else if (payChooser instanceof LargeAmountPayInfo) {
            // Large-amount pay opens its redirect URL in the H5 online-bank controller with no pay
            // method.
            startH5OnLineBankController(((LargeAmountPayInfo) payChooser).redirectUrl, null);
        } else if (payChooser instanceof HomeData.PasswdFreePayInfo) {
            gotoPasswdFreePayInfo();
        } else if (payChooser instanceof HomeData.WalletBalanceInfo) {
            gotoWalletBalanceInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the e-bank logic that the host has come back to the foreground.
        if (eBankOpenLogic != null) {
            eBankOpenLogic.hostResume(getActivity());
        }
    }

    /**
     * Makes newPayMethod the current method. A combined-pay balance or wallet balance is set at
     * once and refreshed, with no request. Every other method first asks get_pay_amount. For
     * example, a card with quick-pay id X is sent as paymethod "quickpay" with cardId X, and an
     * unknown type also falls back to "quickpay".
     */
    void queryDiscountWithPayMethod(IPayChooser newPayMethod) {
        if (newPayMethod instanceof BalanceInfo && ((BalanceInfo) newPayMethod).balanceCombinePay) {
            PayData.nowPayChooser = newPayMethod;
            refreshHomeData();
        } else if (newPayMethod instanceof HomeData.WalletBalanceInfo && ((HomeData.WalletBalanceInfo) newPayMethod).balanceCombinePay) {
            PayData.nowPayChooser = newPayMethod;
            refreshHomeData();
        } else {
            JSONObject data = new JsonBuilder().build();
            if (newPayMethod instanceof Card) {
                LogicUtil.jsonPut(data, "paymethod", "quickpay");
                LogicUtil.jsonPut(data, "cardId", ((Card) newPayMethod).getBankQuickPayId());
            } else if (newPayMethod instanceof BalanceInfo) {
                LogicUtil.jsonPut(data, "paymethod", "balance");
            } else if (newPayMethod instanceof HomeData.WalletBalanceInfo) {
                LogicUtil.jsonPut(data, "paymethod", "walletBalance");
            } else if (newPayMethod instanceof HomeData.PasswdFreePayInfo) {
                LogicUtil.jsonPut(data, "paymethod", "passwdFreePay");
            } else {
                LogicUtil.jsonPut(data, "paymethod", "quickpay");
            }
            // Only preAuth orders send their payType with the amount request.
            if ("preAuth".equals(BaseData.payType)) {
                LogicUtil.jsonPut(data, "payType", BaseData.payType);
            }
            PayController.addPasswordFreePayInfo(data);
            // Only success is handled here. If the request fails, nowPayChooser keeps the previous
            // method and no refresh runs.
            HttpClient.startRequest("get_pay_amount.htm", data, false, getActivity(), new NetCallback<GetPayAmount>() {
                @Override
                public void success(FragmentActivity activity, GetPayAmount amountInfo) {
                    // The amount data is applied before the new method is stored and the mark flag
                    // is reset. refreshHomeData then returns to the pay screen.
                    amountInfo.initAmountData();
                    PayData.nowPayChooser = newPayMethod;
                    PayConstants.resetMarkFlag();
                    refreshHomeData();
                }
            });
        }
    }

    /**
     * Adds real-name status and the order id to the parameters. When a map is passed in, these
     * keys are written into that same map. The event is sent under the cashier category.
     */
    public void trackData(String eventName, String eventType, String eventValueType, Map<String, String> params) {
        Map<String, String> newParams;
        if (params == null) {
            newParams = new HashMap<>();
        } else {
            newParams = params;
        }
        newParams.put("isRealName", String.valueOf(BaseData.isRealName()));
        newParams.put("bizNo", BaseData.getBus().orderId);
        // Card details of the current method are added only when the caller has not already
        // supplied a bankId, so the bank of a tapped e-bank item is kept.
        if (PayData.nowPayChooser instanceof Card && !newParams.containsKey("bankId")) {
            newParams.put("bankId", ((Card) PayData.nowPayChooser).bankId);
            newParams.put("bankName", ((Card) PayData.nowPayChooser).bankName);
            newParams.put("cardType", ((Card) PayData.nowPayChooser).cardType);
        }

        EpayDaTrackUtil.trackEvent("cashier", "cashier", eventName, eventType, eventValueType, newParams);
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.epaysdk_frag_pay_selector, null);

        initTitleBar((FragmentTitleBar) rootView.findViewById(R.id.ftb));

        initOtherView(rootView);

        PayTableShowConfigHelper.Params configHelperParam = new PayTableShowConfigHelper.Params();
        configHelperParam.activity = getActivity();
        PayTableShowConfigHelper.calculate(configHelperParam);
        PayUiHelper.wrapSwitchAccountConfig((SdkActivity) getActivity(), configHelperParam.config);
        PayUiHelper.initOrderInfoView(this, rootView, configHelperParam.config);
        PayUiHelper.initSwitchAccountView(this, rootView, configHelperParam.config);

        initRecommendPay(inflater, rootView);

        initOtherPay(rootView);

        addPaymentsHeader(inflater);

        Configuration configuration = getResources().getConfiguration();
        // A null configuration counts as day mode. Otherwise, only the night bits of uiMode are
        // compared.
        int nightModel = configuration == null ? Configuration.UI_MODE_NIGHT_NO : (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        if (nightModel == Configuration.UI_MODE_NIGHT_YES) {
            // In night mode, all three lists get the same tint, taken from the "epaysdk_cell_bg"
            // theme color with epaysdk_v3_BG as the fallback.
            int color = LightDarkSupport.getColor(getContext(), "epaysdk_cell_bg", R.color.epaysdk_v3_BG);
            LightDarkSupport.handleSuffixTint(lvPayments, color);
            LightDarkSupport.handleSuffixTint(lvSpecificCardPayments, color);
            LightDarkSupport.handleSuffixTint(lvUnUsablePayments, color);
        }

        // Returns the root wrapped in a MockDialogFragmentLayout instead of the plain inflated
        // view.
        return new MockDialogFragmentLayout(getActivity(), rootView);
    }

    /**
     * Fills isNewUser from the current method's type unless the caller already set it; a current
     * method that is neither a card nor a balance gives null. cardStatus is always overwritten
     * with "4". The event is sent under the pay and payMethod categories.
     */
    public void trackData(String eventName, @Nullable Map<String,String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (!params.containsKey("isNewUser")) {
            String selectWay = getPayMethodByPayChooser(PayData.nowPayChooser);
            params.put("isNewUser", selectWay);
        }
        params.put("cardStatus", "4");
        DATrackUtil.trackEvent(eventName, "pay", "payMethod", params);
    }

    /**
     * True while no concrete method is chosen, meaning nowPayChooser is a bare PayChooserImpl, as
     * after showPayChooserFragment clears a combined pay. Title bar, buttons and back press all
     * switch on this value.
     */
    private static boolean isShowClose() {
        return PayData.nowPayChooser instanceof PayChooserImpl;
    }

    private void onCloseClick() {
        // exitPay runs as the callback passed to PayRetainHelper.check.
        PayRetainHelper.check(getActivity(), false, () -> exitPay());
    }

}
