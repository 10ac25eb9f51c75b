/*
 * Shows a dialog-style screen that lists the accounts that can be bound to the current payment,
 * lets the user pick one, and switches the order to that account before returning to the pay flow.
 * showPayBindAccountFragment is the entry point. It reuses PayData.toBindAccounts when the first
 * account already has homeData; otherwise it fetches the account list and the first account's pay
 * methods before showing the fragment. refreshView builds one PayBindAccountItemLayout per
 * account, at most two until the more row is tapped. The confirm button runs switchAccountAndPay,
 * which reads the selected flag that the items keep on each BindAccount. Back, close and the
 * title-bar back button all abort the payment through exitPay.
 */
package com.netease.epay.sdk.pay.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.BindAccount;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.SwitchOrderInfo;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.biz.GetAccountPayMethodBiz;
import com.netease.epay.sdk.pay.listener.BackPressedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayBindAccountFragment extends SdkFragment implements IFullScreenDialogFragment, BackPressedListener {

    /**
     * Number of accounts shown before the more row is tapped; the more handler's loop starts at
     * the literal index 2, which matches this value.
     */
    private final static int MAX_SHOW_COUNT = 2;

    /**
     * Item views currently in the list, in display order; the item click handler walks it to keep
     * a single item selected, and refreshView clears it together with the views.
     */
    private List<PayBindAccountItemLayout> payItemLayoutList = new ArrayList<>();

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.epaysdk_frag_pay_bind_account, null);
        initTitleBar((FragmentTitleBar) v.findViewById(R.id.ftb));
        // refreshView reads PayData.toBindAccounts.get(0), so the list must already be non-empty;
        // showPayBindAccountFragment checks this before it creates this fragment.
        refreshView(v);
        trackData(null, null, "enter", null);
        // Set on every view creation, not only on the first entry.
        PayData.paySubBizType = "bindAccountPay";
        return new MockDialogFragmentLayout(getActivity(), v);
    }

    @Override
    public boolean handleBackPressed() {
        exitPay();
        // Returning true consumes the back press, so only exitPay runs.
        return true;
    }

    private void initTitleBar(FragmentTitleBar ftb) {
        ftb.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPay();
            }
        });
        ftb.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPay();
            }
        });
    }

    /**
     * Aborts the whole payment: when a pay controller is registered it receives a USER_ABORT event
     * with the current activity; otherwise the failure callback is sent directly with a fixed
     * code.
     */
    private void exitPay() {
        PayController payController = (PayController) ControllerRouter.getController("pay");
        if (payController != null) {
            payController.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity()));
        } else {
            ExitUtil.failCallback("FC0000", "用户手动退出该业务");
        }
    }

    private void refreshView(View v) {
        // Agreement links come only from the first account's homeData, where
        // showPayBindAccountFragment copies the list response's agreementInfos; a null value just
        // skips the protocol text.
        HomeData currentAccountHomeData = PayData.toBindAccounts.get(0).homeData;

        final LinearLayout llAccounts = v.findViewById(R.id.ll_account_list);
        // Both the views and payItemLayoutList are reset, so repeated calls keep no stale items in
        // the selection loop.
        llAccounts.removeAllViews();
        payItemLayoutList.clear();
        // Example: 5 accounts give a showCount of 2 plus a more row; 1 account gives 1 and no more
        // row.
        int showCount = Math.min(PayData.toBindAccounts.size(), MAX_SHOW_COUNT);
        for (int i = 0; i < showCount; i++) {
            addAccountView(llAccounts, i);
        }

        if (PayData.toBindAccounts.size() > MAX_SHOW_COUNT) {
            final View moreView = LayoutInflater.from(getActivity()).inflate(R.layout.epaysdk_layout_account_more, llAccounts, false);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more row removes itself and appends accounts from index 2 onward, so
                    // with 5 accounts items 2, 3 and 4 follow the first two; it cannot be tapped
                    // twice because the view is gone afterwards.
                    llAccounts.removeView(moreView);
                    for (int i = 2; i < PayData.toBindAccounts.size(); i++) {
                        addAccountView(llAccounts, i);
                    }

                }
            });
            llAccounts.addView(moreView);
        }

        // 添加授权协议 展示
        if (currentAccountHomeData != null) {
            if (currentAccountHomeData.agreementInfos != null && currentAccountHomeData.agreementInfos.size() > 0) {
                TextView tvProtocol = v.findViewById(R.id.tv_protocol);
                tvProtocol.setText(
                        SignAgreementInfo.toLinkableText(getContext(), getString(R.string.epaysdk_read_and_agree), currentAccountHomeData.agreementInfos)
                );
                // LinkMovementMethod makes the spans from toLinkableText clickable, and the
                // transparent highlight hides the tap flash on a link.
                tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
                tvProtocol.setHighlightColor(Color.TRANSPARENT);
            }
        }

        v.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccountAndPay();
            }
        });
    }

    /**
     * Creates the item for account i, binds it and registers it in payItemLayoutList; clicking any
     * item selects it and deselects every other listed item through setSelect, which also writes
     * BindAccount.selected.
     */
    private void addAccountView(LinearLayout llAccounts, int i) {
        PayBindAccountItemLayout itemLayout = new PayBindAccountItemLayout(getContext(), null);
        itemLayout.bind(PayData.toBindAccounts.get(i));
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (PayBindAccountItemLayout payItemLayout : payItemLayoutList) {
                    payItemLayout.setSelect(v == payItemLayout);
                }
            }
        });
        llAccounts.addView(itemLayout);
        payItemLayoutList.add(itemLayout);
    }


    public static void showPayBindAccountFragment(FragmentActivity activity) {
        if (PayData.toBindAccounts != null && PayData.toBindAccounts.size() > 0 && PayData.toBindAccounts.get(0).homeData != null) {
            // 已经拉取到账号列表 且第一个账号已经拉取过homeData
            LogicUtil.showFragmentInActivity(new PayBindAccountFragment(), activity);
        } else {
            // Cleared before loading, and set again only in switchAccountAndPay after a successful
            // switch; this path needs PayData.checkBindMobileInfo to be non-null because its
            // mobile is sent.
            BaseData.currentAccountId = null;

            // load data from get_to_bind_account_list.htm, and then refresh to PayBindAccountFragment
            JSONObject args = new JsonBuilder().build();
            LogicUtil.jsonPut(args, "mobile", PayData.checkBindMobileInfo.mobile);
            LogicUtil.jsonPut(args, "orderId", BaseData.getBus().originOrderId);
            // payType is sent only for preAuth orders; other pay types omit it.
            if ("preAuth".equals(BaseData.payType)) {
                LogicUtil.jsonPut(args, "payType", BaseData.payType);
            }
            HttpClient.startRequest("get_to_bind_account_list.htm", args, true, activity, new NetCallback<HomeData>() {
                @Override
                public void success(FragmentActivity activity, HomeData response) {
                    // A missing or empty list only uploads an error report; no fragment is shown.
                    if (response == null || response.toBindAccounts == null || response.toBindAccounts.size() == 0) {
                        ExceptionUtil.uploadSentry("EP1966", "账号绑定，获取账号列表失败");
                        return;
                    }

                    // Replaces any earlier account list, including its selected flags and loaded
                    // homeData.
                    PayData.toBindAccounts = response.toBindAccounts;

                    // Only the first account's pay methods are loaded now; the others are fetched
                    // when their item is selected.
                    new GetAccountPayMethodBiz().execute(activity, PayData.toBindAccounts.get(0), new NetCallback<HomeData>() {
                        @Override
                        public void success(final FragmentActivity activity, HomeData homeData) {

                            // Agreement infos come from the list response, not from the pay-method
                            // response, and are kept on the first account for refreshView.
                            homeData.agreementInfos = response.agreementInfos;

                            PayData.toBindAccounts.get(0).homeData = homeData;
                            PayData.toBindAccounts.get(0).selected = true; // 默认选择第一个
                            // A single account starts with all of its pay methods expanded; with
                            // two or more accounts only its first method shows until more is
                            // tapped.
                            PayData.toBindAccounts.get(0).expandPayMethod = response.toBindAccounts.size() < 2;

                            LogicUtil.showFragmentInActivity(new PayBindAccountFragment(), activity);
                        }
                    });
                }
            });
        }
    }


    private void switchAccountAndPay() {
        if (PayData.toBindAccounts == null) {
            return;
        }

        BindAccount selectedBindAccount = null;
        // Takes the first account that is both selected and loaded, so a selected account whose
        // pay methods are still loading is skipped; if none is found, an error report is uploaded
        // and nothing is sent.
        for (int i = 0; i < PayData.toBindAccounts.size(); i++) {
            if (PayData.toBindAccounts.get(i).selected && PayData.toBindAccounts.get(i).homeData != null) {
                selectedBindAccount = PayData.toBindAccounts.get(i);
                break;
            }
        }
        if (selectedBindAccount == null || selectedBindAccount.homeData == null) {
            ExceptionUtil.uploadSentry("EP1967", "账号绑定，选择绑定账号参数错误");
            return;
        }

        // Copied into a final local so the anonymous callback can capture it.
        final BindAccount finalSelectedBindAccount = selectedBindAccount;

        JSONObject args = new JsonBuilder().build();
        LogicUtil.jsonPut(args, "switchAccountId", selectedBindAccount.toBindAccount);
        LogicUtil.jsonPut(args, "orderId", BaseData.getBus().originOrderId);
        HttpClient.startRequest("switch_account_and_pay.htm", args, false, getActivity(),
                new NetCallback<SwitchOrderInfo>() {
                    @Override
                    public void success(FragmentActivity activity, SwitchOrderInfo swtichOrderInfo) {
                        // A null switch result leaves the screen and all shared state unchanged.
                        if (swtichOrderInfo == null) {
                            return;
                        }

                        // The shared account id, order id and cookie are all switched before
                        // showCurrentPayFragment runs; the cast requires the host activity to be a
                        // PayingActivity.
                        BaseData.currentAccountId = finalSelectedBindAccount.toBindAccount;
                        finalSelectedBindAccount.homeData.initHomeData(getActivity());
                        BaseData.getBus().orderId = swtichOrderInfo.switchOrderId;
                        BaseData.getBus().epayCookie = swtichOrderInfo.switchAccountEpayCookie;

                        ((PayingActivity) getActivity()).showCurrentPayFragment();
                    }
                });

        // The click is tracked as soon as the request starts, whatever its outcome.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pay_method", getSelectedAccountInfo(selectedBindAccount));
        trackData(null, "accessAuth", "click", paramsMap);
    }

    /**
     * 获取账号数据 json结构
     */
    private String getSelectedAccountInfo(BindAccount bindAccount) {

        // Returns an empty string rather than null for a missing or unloaded account, so the
        // tracking map gets a value on this path.
        if (bindAccount == null || bindAccount.homeData == null) {
            return "";
        }

        JSONObject argsJo = new JSONObject();

        // 账号信息
        JSONObject toBindAccountJo = new JSONObject();
        LogicUtil.jsonPut(toBindAccountJo, "toBindAccount", bindAccount.toBindAccount);
        LogicUtil.jsonPut(toBindAccountJo, "toBindAccountName", bindAccount.toBindAccountName);
        LogicUtil.jsonPut(toBindAccountJo, "toBindCoreAccountId", bindAccount.toBindCoreAccountId);
        LogicUtil.jsonPut(toBindAccountJo, "toBindCoreAccountType", bindAccount.toBindCoreAccountType);
        LogicUtil.jsonPut(argsJo, "toBindAccounts", toBindAccountJo);

        //支付方式信息
        LogicUtil.jsonPut(argsJo, "defaultPayMethod", bindAccount.homeData.defaultPayMethod);
        if (bindAccount.homeData.balanceInfo != null) {
            JSONObject balanceInfoJo = new JSONObject();
            LogicUtil.jsonPut(balanceInfoJo, "amount", bindAccount.homeData.balanceInfo.amount);
            LogicUtil.jsonPut(balanceInfoJo, "useable", bindAccount.homeData.balanceInfo.useable);
            LogicUtil.jsonPut(argsJo, "balanceInfo", balanceInfoJo);
        }

        // Balance and card objects are added only when present, and only the first entry of
        // cardInfos is reported.
        if (bindAccount.homeData.cardInfos != null && bindAccount.homeData.cardInfos.size() > 0) {
            JSONObject cardInfoJo = new JSONObject();
            LogicUtil.jsonPut(cardInfoJo, "bankId", bindAccount.homeData.cardInfos.get(0).bankId);
            LogicUtil.jsonPut(cardInfoJo, "cardNoIndex", bindAccount.homeData.cardInfos.get(0).cardNoIndex);
            LogicUtil.jsonPut(cardInfoJo, "cardType", bindAccount.homeData.cardInfos.get(0).cardType);
            LogicUtil.jsonPut(cardInfoJo, "couponInfo", bindAccount.homeData.cardInfos.get(0).couponInfo);
            // limitDay and limitDeal are written under the keys limitPerDay and limitPerDeal.
            LogicUtil.jsonPut(cardInfoJo, "limitPerDay", bindAccount.homeData.cardInfos.get(0).limitDay);
            LogicUtil.jsonPut(cardInfoJo, "limitPerDeal", bindAccount.homeData.cardInfos.get(0).limitDeal);
            LogicUtil.jsonPut(cardInfoJo, "quickPayId", bindAccount.homeData.cardInfos.get(0).getBankQuickPayId());
            LogicUtil.jsonPut(cardInfoJo, "useable", bindAccount.homeData.cardInfos.get(0).useable);
            LogicUtil.jsonPut(argsJo, "cardInfos", cardInfoJo);
        }

        return argsJo.toString();

    }


    /**
     * Every event from this screen is sent under the authBindAccountList name with greyGroup
     * added; a map passed in is modified in place, and PayData.checkBindMobileInfo must be
     * non-null.
     */
    public void trackData(String page, String action, String state, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("greyGroup", PayData.checkBindMobileInfo.getGreyGroup());
        EpayDaTrackUtil.trackEvent("authBindAccountList", "authBindAccountList", page, action, state, params);
    }
}
